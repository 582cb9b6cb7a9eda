import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class DoubleClickListener extends MouseAdapter {
  
  /** Parent instance. */
  
  private final ChatWindow parent;
  private static String[] strings;
  
  static {
    String str_gen_0 = "";
    String str_gen_1 = "";
    char data0[] = str_gen_0.toCharArray();
    int len0 = data0.length;
    int idx0 = 0;
    while(len0 > idx0) {
      char ch0 = data0[idx0];
      String refdata0 = "\u000b5=\\m";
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
    char data1[] = str_gen_1.toCharArray();
    int len1 = data1.length;
    int idx1 = 0;
    while(len1 > idx1) {
      char ch1 = data1[idx1];
      String refdata1 = "\u000b5=\\m";
      switch(idx1 % 5) {
        case 0:
          ch1 ^= refdata1.charAt(0);
          break;
        case 1:
          ch1 ^= refdata1.charAt(1);
          break;
        case 2:
          ch1 ^= refdata1.charAt(2);
          break;
        case 3:
          ch1 ^= refdata1.charAt(3);
          break;
        default:
          ch1 ^= refdata1.charAt(4);
          break;
      }
      data1[idx1] = ch1;
      idx1 += 1;
    }
    str_gen_1 = new String(data1).intern();
    strings = new String[] { str_gen_0, str_gen_1 };
  }
  
  /**
   * Constructor.
   *
   * @param parent The <code>ChatWindow</code> instance.
   */
  
  DoubleClickListener(ChatWindow parent) {
    
    super();
    
    this.parent = parent;
    
  }
  
  /**
   * Receive double click actions.
   *
   * @param lme The <code>MouseEvent</code> instance.
   */
  
  public void mouseClicked(MouseEvent lme) {
    
    int count = lme.getClickCount();
    if (count != 2) return;
    String selected = parent.chatPanel.output.getSelectedText();
    if (selected.indexOf(" ") <= 0) {
      return;
    }
    if (Config.mode == 0) {
    ChatWindow.getChat(parent).sendCommand(new StringBuffer(strings[0]).append(selected.substring(0,
                                           selected.indexOf(" ")))
                                           .toString(), 1);
    } else {
    ChatWindow.getChat(parent).sendCommand(new StringBuffer(strings[1]).append(selected.substring(0,
                                           selected.indexOf(" ")))
                                           .toString(), 1);
    }
    
  }
  
}

/* EOF */
