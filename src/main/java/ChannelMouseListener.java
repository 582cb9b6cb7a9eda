/*
 * Handles clicks on a channel tab: in mode 0 a double click inside the tab's input display sends a
 * command made of a static prefix followed by the tab name. Then, depending on mode, a right
 * button click (mode 0) or a click count with bit 1 set (other modes) opens the chat's shared
 * popup menu near the pointer. The prefix is built once when the class loads.
 */
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class ChannelMouseListener extends MouseAdapter {
  
  /** Parent instance. */
  
  private final ChannelTab parent;
  private static String strings;
  
  static {
    // Each character is XORed with the key character at position index mod 5, so index 7 uses key
    // character 2; the result is interned and kept as the command prefix.
    String str_gen_0 = "";
    char data0[] = str_gen_0.toCharArray();
    int len0 = data0.length;
    int idx0 = 0;
    while(len0 > idx0) {
      char ch0 = data0[idx0];
      String refdata0 = "/8\bR:";
      switch(idx0 % 5) {
        case 0:
          ch0 ^= refdata0.charAt(0);
          break;
        case 1:
          ch0 ^= refdata0.charAt(1);
          break;
        case 2:
          ch0 ^= refdata0.charAt(2);
          break;
        case 3:
          ch0 ^= refdata0.charAt(3);
          break;
        default:
          ch0 ^= refdata0.charAt(4);
          break;
      }
      data0[idx0] = ch0;
      idx0 += 1;
    }
    str_gen_0 = new String(data0).intern();
    strings = str_gen_0;
  }
  
  /**
   * Constructor.
   *
   * @param parent The <code>ChannelTab</code> instance.
   */
  
  ChannelMouseListener(ChannelTab parent) {
    
    super();
    
    this.parent = parent;
    
  }
  
  /**
   * Receive mouse clicks.
   *
   * @param lme The <code>MouseEvent</code> instance.
   */
  
  public void mouseClicked(MouseEvent lme) {
    
    int mode = Config.mode;
    if ((mode == 0) && (lme.getClickCount() == 2) && parent.input.display.contains(lme.getX(), lme.getY())) {
      ChannelTab.getChat(parent).sendCommand(new StringBuffer(strings)
                                             .append(parent.name)
                                             .toString(), 1);
    }
    // Both tests run for the same click, so in mode 0 one right-button double click over the
    // display can send the command and also open the menu. In other modes, counts 2, 3, 6 and 7
    // all pass the mask of 2.
    int value = (mode != 0) ? lme.getClickCount() : lme.getModifiers();
    int mask = (mode != 0) ? 2 : InputEvent.BUTTON3_MASK;
    if ((value & mask) > 0) {
      // The menu is handed to attachMenu on the chat before it is shown over that same chat
      // component.
      ChannelTab.getChat(parent).attachMenu(
                                      ChannelTab.getChat(parent).menu);
      
      // The menu appears 50 pixels left of and 5 pixels above the click point.
      ChannelTab.getChat(parent).menu.show(
                                            ChannelTab.getChat(parent), lme.getX() - 50,
                                            lme.getY() - 5);
    }
    
  }
  
}

/* EOF */
