import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

class ChatButton extends Canvas {
  
  /** Chat instance. */
  
  private final esChat chat;
  
  /** Text label. */
  
  private String label;
  
  /** Pressed indicator. */
  
  boolean armed = false;
  
  /** Mouse over indicator. */
  
  boolean hovered = false;
  
  /** Draws an outline inside the button when set. */
  
  boolean highlighted = false;
  
  /** Draws a bar at the top of the button when set. */
  
  boolean focused = false;
  
  boolean active = false;
  
  /** Button action listener. */
  
  ActionListener actionListener;
  
  /** Command to send with action event. */
  
  String actionCommand;
  
  /**
   * Constructor.
   *
   * @param chat The <code>esChat</code> instance.
   * @param label The label to show on the button.
   */
  
  ChatButton(esChat chat, String label) {
    
    super();
    
    this.chat = chat;
    this.label = label;
    this.actionCommand = label;
    
    this.enableEvents(AWTEvent.MOUSE_EVENT_MASK);
    
  }
  
  /**
   * Add a new action listener.
   *
   * @param al The new listener.
   */
  
  public void addActionListener(ActionListener al) {
    actionListener = AWTEventMulticaster.add(actionListener, al);
  }
  
  /**
   * Broadcast an action event.
   */
  
  private void fireAction() {
    if (actionListener != null) {
      ActionEvent ae = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, actionCommand);
      actionListener.actionPerformed(ae);
    }
  }
  
  /**
   * Return the minimum size required by this component.
   *
   * @return The minimum size required by this component.
   */
  
  public Dimension getMinimumSize() {
    
    Font font = new Font(chat.fontName, Font.PLAIN, chat.fontSize);
    FontMetrics fm = this.getFontMetrics(font);
    int width = fm.charWidth('a') * (label.length() + 2);
    int height = fm.getHeight() + 4;
    
    return(new Dimension(width, height));
    
  }
  
  /**
   * Return the preferred size required by this component. 
   *
   * @return The preferred size required by this component.
   */
  
  public Dimension getPreferredSize() {
    
    Font font = new Font(chat.fontName, Font.PLAIN, chat.fontSize);
    FontMetrics fm = this.getFontMetrics(font);
    int width = fm.charWidth('a') * (label.length() + 2);
    int height = fm.getHeight() + 4;
    
    return(new Dimension(width, height));
    
  }
  
  /**
   * Paint the component.
   *
   * @param g The <code>Graphics</code> context.
   */
  
  public void paint(Graphics g) {
    
    int mode = Config.mode;
    int width = this.getSize().width;
    int height = this.getSize().height;
    int position = this.armed ? 1 : 0;
    if (mode == 0) {
      position = this.armed ? 1 : 0;
    }
    FontMetrics fm;
    g.setColor(chat.buttonBackground);
    fm = this.getFontMetrics(g.getFont());
    int stringWidth = label.length() * fm.charWidth('a');
    int stringHeight = fm.getHeight();
    g.fill3DRect(1, 1, width - 2, height - 2, (!hovered)); 
    if (mode != 0) {
    g.setColor(chat.foreground);
    } else {
    if (this.hovered) {
    g.setColor(chat.foreground.darker());
    } else {
    g.setColor(chat.foreground);
    }
    }
    g.drawString(label, (width / 2) - (stringWidth / 2), (height / 2) + (stringHeight / 3) + position);
    if (mode != 0) {
    if (highlighted) g.fillRect(7, 6, width - 14, 3);
    } else {
    if (highlighted) g.drawRect(7, 6, width - 14, height - 13);
    }
    if (mode == 0) {
    if (focused) g.fillRect(7, 6, width - 14, 3);
    }
    
  }
  
  /**
   * Mouse event processing method.
   *
   * @param ae The mouse event.
   */
  
  public void processEvent(AWTEvent ae) {
    
    if (ae.getID() == MouseEvent.MOUSE_PRESSED) {
      armed = true;
      this.repaint();
    }
    else if (ae.getID() == MouseEvent.MOUSE_RELEASED) {
      armed = false;
      final String join = chat.getText(75);
      if (!actionCommand.equals(join)) {
        chat.settings.playSound(chat.settings.joinSound);
      }
      this.repaint();
      fireAction();
    }
    else if (ae.getID() == MouseEvent.MOUSE_ENTERED) {
      this.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
      hovered = true;
      this.repaint();
    }
    else if (ae.getID() == MouseEvent.MOUSE_EXITED) {
      this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
      hovered = false;
      this.repaint();
    }
    
    super.processEvent(ae);
    
  }
  
  /**
   * Set the label on the button.
   *
   * @param label The label on the button.
   */
  
  public void setLabel(String label) {
    this.label = label;
    this.repaint();
  }
  
}

/* EOF */
