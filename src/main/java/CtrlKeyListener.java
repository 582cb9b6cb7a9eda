import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class CtrlKeyListener extends KeyAdapter {
  
  /** Parent instance. */
  
  private final ChatPane parent;
  
  /**
   * Constructor.
   *
   * @param parent The <code>ChatPane</code> instance.
   */
  
  CtrlKeyListener(ChatPane parent) {
    
    super();
    
    this.parent = parent;
    
  }
  
  /**
   * Indicates when the CONTROL key is being pressed.
   *
   * @param ke The <code>KeyEvent</code>.
   */
  
  public void keyPressed(KeyEvent ke) {
    if (ke.getKeyCode() == KeyEvent.VK_CONTROL) parent.ctrlDown = true;
  }
  
  /**
   * Indicates when the CONTROL key being pressed is released.
   *
   * @param ke The <code>KeyEvent</code>.
   */
  
  public void keyReleased(KeyEvent ke) {
    if (ke.getKeyCode() == KeyEvent.VK_CONTROL) parent.ctrlDown = false;
  }
  
}

/* EOF */
