/*
 * Handles clicks on a channel panel. In mode 0 a double click on the nick list opens or selects a
 * tab for that nick. A double click on the input display, tested 100 pixels left of the pointer,
 * opens a 400 by 250 info dialog. Other mode 0 clicks open the shared popup menu only when the
 * right button is held over the input panel; in other modes any click count with bit 1 set opens
 * it.
 */
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class PopupMouseListener extends MouseAdapter {
  
  /** Parent instance. */
  
  private final ChannelPanel parent;
  
  /**
   * Constructor.
   *
   * @param parent The <code>ChannelPanel</code> instance.
   */
  
  PopupMouseListener(ChannelPanel parent) {
    
    super();
    
    this.parent = parent;
    
  }
  
  /**
   * Handles double clicks and pop-up requests for the channel panel.
   *
   * @param lme The <code>MouseEvent</code> instance.
   */
  
  public void mouseClicked(MouseEvent lme) {
    
    int mode = Config.mode;
    int value = lme.getClickCount();
    int mask = 2;
    if (mode == 0) {
      if (value == mask) {
        if (parent.toolbar.list.contains(lme.getX(), lme.getY())) {
          String nick = parent.toolbar.list.getSelectedText();
          // Strip a leading @ or + from the selected name
          if (nick.startsWith("@")) {
            nick = nick.substring(1);
          } else if (nick.startsWith("+")) {
            nick = nick.substring(1);
          }
          // An existing tab for the nick is reused when findTab returns one; only a null result
          // creates a new tab and adds it to the header before it is selected.
          ChannelTab tab = ChannelPanel.getChat(parent).findTab(nick);
          if (tab == null) {
            tab = new ChannelTab(ChannelPanel.getChat(parent), nick);
            ChannelPanel.getChat(parent).mainPanel.header.addTab(nick, tab);
          }
          ChannelPanel.getChat(parent).mainPanel.header.selectTab(tab);
          return;
        }
        // The x coordinate is shifted 100 pixels left before the test, so a click at x=150 is
        // checked as x=50.
        if (!parent.input.display.contains(lme.getX() - 100, lme.getY())) {
          return;
        }
        parent.infoDialog = new ChildDialog(parent, ChannelPanel.getChat(parent).getText(124));
        parent.infoDialog.toFront();
        parent.infoDialog.setSize(400, 250);
        return;
      }
      // Only mode 0 clicks other than double clicks reach here; from this point the test uses the
      // right-button modifier bit instead of the click count.
      value = lme.getModifiers();
      mask = InputEvent.BUTTON3_MASK;
    }
    int flags = value & mask;
    if (mode == 0) {
      if (flags <= 0) {
        return;
      }
      // The flag is replaced by whether the pointer lies inside the input panel, so a right click
      // elsewhere returns at the next check.
      flags = parent.inputPanel.contains(lme.getX(), lme.getY()) ? 1 : 0;
    }
    if (flags == 0) {
      return;
    }
    ChannelPanel.getChat(parent).attachMenu(
                                      ChannelPanel.getChat(parent).menu);
    
    ChannelPanel.getChat(parent).menu.show(
                                           ChannelPanel.getChat(parent), lme.getX() - 50,
                                           lme.getY() - 5);
    
  }
  
}

/* EOF */
