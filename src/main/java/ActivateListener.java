import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class ActivateListener extends MouseAdapter {
  
  /** Parent instance. */
  
  private final ChatInputPanel parent;
  
  /**
   * Constructor.
   *
   * @param parent The <code>ChatInputPanel</code> instance.
   */
  
  ActivateListener(ChatInputPanel parent) {
    
    super();
    
    this.parent = parent;
    
  }
  
  /**
   * Calls activate on every mouse click.
   *
   * @param lme The <code>MouseEvent</code> instance.
   */
  
  public void mouseClicked(MouseEvent lme) {
    ChatInputPanel.getChat(parent).activate();
  }
  
}

/* EOF */
