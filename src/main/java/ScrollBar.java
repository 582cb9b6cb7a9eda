/*
 * Draws a 15-pixel-wide vertical scroll bar with a 14-pixel up arrow at the top, a 14-pixel down
 * arrow at the bottom and a 14-pixel thumb between them, and keeps value as an index from 0 to
 * count - 1. Pressing an arrow steps value by one and sets the ScrollTimer direction, pressing the
 * track beside the thumb jumps by height / divisor, and dragging the thumb maps the pointer y to a
 * value. Changes are reported through fireChange to the parent, which must be a ColorChooser. The
 * thumb and down-arrow rectangles are repositioned only in paint, so mouse hit tests use the
 * layout from the last paint.
 */
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

class ScrollBar extends Canvas implements MouseListener, MouseMotionListener{

	private final esChat			chat;
	/**
	 * 43 is the 15-pixel offset of the thumb's top position plus the 14-pixel thumb and the
	 * 14-pixel down arrow, and the thumb travels within what is left of the height.
	 */
	final Dimension		size;
	final Color trackColor;
	final Color thumbColor;
	final Color background;
	ChatInputPanel  		focusComponent;
	/**
	 * count is the number of positions, value is the current index and divisor sets how far a
	 * track click jumps.
	 */
	int	  		count, value, divisor;
	Image 		upImage, downImage, thumbImage;
	Image			upPressedImage, downPressedImage, thumbPressedImage;
	Polygon			upArrow, downArrow;
	final Rectangle upButton;
	Rectangle		downButton, thumb, track;
	boolean			dragging, arrowHeld, upPressed, downPressed, thumbPressed;
	ScrollTimer 		scroller;

	ScrollBar(esChat chatapplet, int divs) {
		upButton = new Rectangle(0, 0, 15, 14);
		size = new Dimension(15, 43);
		trackColor = new Color(222, 222, 222);
		thumbColor = new Color(222, 222, 222);
		chat = chatapplet;
		setBackground(chatapplet.frameColor);
		background = chatapplet.frameColor;
		thumbImage = null;
		divisor = divs;
		value = 0;
		count = 1;
		arrowHeld = false;
		dragging = false;
		downButton = new Rectangle(0, 0, 15, 14);
		thumb = new Rectangle(0, 0, 15, 14);
		track = new Rectangle(0, 14, 15, 2);
		// The timer is created with this bar and started at once. Thread.interrupted() clears the
		// calling thread's interrupt flag.
		scroller = new ScrollTimer(this);
		scroller.start();
		Thread.interrupted();
		addMouseListener(this);
		addMouseMotionListener(this);
	}

	public int getCount() {
		return count;
	}

	public Dimension getMinimumSize() {
		return size;
	}

	public Dimension getPreferredSize() {
		return size;
	}

	public int getValue() {
		return value;
	}

	public void mouseClicked(MouseEvent mouseevent) {
	}

	public void mouseDragged(MouseEvent mouseevent) {
	// The height check keeps the divisor in the next line above zero.
	if(dragging && getSize().height > 43) {
    	// For example, with a height of 143 the travel is 100; with count 11, a drag to y = 64
    	// gives (10 * 50) / 100 = 5. Results of -1 or less, or of count or more, are discarded.
    	int newValue = ((count - 1) * (mouseevent.getY() - 14)) / (getSize().height - 43);
		if(newValue != value && newValue > -1 && newValue < count) {
			value = newValue;
			repaint();
			fireChange();
		}
	}
	}

	public void mouseEntered(MouseEvent mouseevent) {
	}

	public void mouseExited(MouseEvent mouseevent) {
	}

	public void mouseMoved(MouseEvent mouseevent) {
	}

	/**
	 * The first chain only sets the pressed and drag flags; the second chain then changes value
	 * for arrow and track presses.
	 */
	public void mousePressed(MouseEvent mouseevent) {
		Point point = mouseevent.getPoint();
		if(upButton.contains(point)) {
			arrowHeld = true;
			upPressed = true;
			scroller.setDirection(-1);
			Thread.interrupted();
			repaint();
		} else
		if(downButton.contains(point)) {
			arrowHeld = true;
			downPressed = true;
			scroller.setDirection(1);
			Thread.interrupted();
			repaint();
		} else
		if(thumb.contains(point)) {
			dragging = true;
			thumbPressed = true;
			repaint();
		}
	
		if(upButton.contains(mouseevent.getX(), mouseevent.getY())) {
			// At value 0 the press still sets the flags above but changes nothing and fires no
			// change.
			if(value > 0) {
				value--;
				repaint();
				fireChange();
				return;
			}
		} else
		if(downButton.contains(mouseevent.getX(), mouseevent.getY())) {
			if(value < count - 1) {
				value++;
				repaint();
				fireChange();
				return;
			}
		} else
		if(track.contains(mouseevent.getX(), mouseevent.getY()) && count > 1) {
			if(mouseevent.getY() < thumb.y) {
				// For example, with a height of 143 and divisor 10 the jump is 14 positions, and
				// the result is clamped at 0.
				value -= getSize().height / divisor;
				if(value < 0) value = 0;
					repaint();
				fireChange();
				return;
			}
		// thumb.y + 14 is the thumb's bottom edge, so presses on the thumb itself do not page.
		if(mouseevent.getY() > thumb.y + 14) {
			value += getSize().height / divisor;
			if(value > count - 1) value = count - 1;
				repaint();
			fireChange();
			}
		}
	}

	/**
	 * Releasing clears every press and drag flag and hands focus back to focusComponent;
	 * fireChange is called even when value did not change.
	 */
	public void mouseReleased(MouseEvent mouseevent) {
    arrowHeld = false;
    upPressed = false;
    downPressed = false;
    thumbPressed = false;
    dragging = false;
    Thread.interrupted();
    if(focusComponent != null) {
			focusComponent.requestFocus();
		}
    repaint();
    fireChange();
	}

	public void paint(Graphics graphics) {
		int mode = Config.mode;
		if(mode == 0) {
			// The six images are built once, on the first paint, because createImage can only be
			// used after the component is displayable.
			if(thumbImage == null)	{
				upImage = createImage(15, 14);
				downImage = createImage(15, 14);
				thumbImage = createImage(15, 14);
				upPressedImage = createImage(15, 14);
				downPressedImage = createImage(15, 14);
				thumbPressedImage = createImage(15, 14);
				int ai[] = new int[3];
				int ai1[] = new int[3];
				// The arrows share x points 7, 4 and 10; the pressed versions are shifted one
				// pixel further toward the arrow's tip and drawn in a brighter color.
				ai[0] = 7;
				ai[1] = 4;
				ai[2] = 10;
				ai1[0] = 5;
				ai1[1] = 8;
				ai1[2] = 8;
				upArrow = new Polygon(ai, ai1, 3);
				Graphics graphics1 = upImage.getGraphics();
				graphics1.setColor(chat.frameColor);
				graphics1.fill3DRect(0, 0, 15, 14, true);
				graphics1.setColor(chat.buttonForeground);
				graphics1.drawPolygon(upArrow);
				Graphics graphics2 = upPressedImage.getGraphics();
				graphics2.setColor(chat.frameColor);
				graphics2.fill3DRect(0, 0, 15, 14, false);
				ai1[0] = 4;
				ai1[1] = 7;
				ai1[2] = 7;
				upArrow = new Polygon(ai, ai1, 3);
				graphics2.setColor(chat.buttonForeground.brighter());
				graphics2.drawPolygon(upArrow);
				ai1[0] = 8;
				ai1[1] = 5;
				ai1[2] = 5;
				downArrow = new Polygon(ai, ai1, 3);
				Graphics graphics3 = downImage.getGraphics();
				graphics3.setColor(chat.frameColor);
				graphics3.fill3DRect(0, 0, 15, 14, true);
				graphics3.setColor(chat.buttonForeground);
				graphics3.drawPolygon(downArrow);
				ai1[0] = 9;
				ai1[1] = 6;
				ai1[2] = 6;
				downArrow = new Polygon(ai, ai1, 3);
				Graphics graphics4 = downPressedImage.getGraphics();
				graphics4.setColor(chat.frameColor);
				graphics4.fill3DRect(0, 0, 15, 14, false);
				graphics4.setColor(chat.buttonForeground.brighter());
				graphics4.drawPolygon(downArrow);
				Graphics graphics5 = thumbImage.getGraphics();
				graphics5.setColor(chat.frameColor);
				graphics5.fill3DRect(0, 0, 15, 14, true);
				Graphics graphics6 = thumbPressedImage.getGraphics();
				graphics6.setColor(chat.frameColor);
				graphics6.fill3DRect(0, 0, 15, 14, false);
			}
		graphics.setColor(chat.buttonHighlight);
		}
		int height = getSize().height;
		// Fills the track between the two arrows, from y = 14 to height - 14.
		graphics.fillRect(0, 14, 15, height - 28);
		graphics.setColor(chat.frameColor);
		// The track rectangle used by mousePressed is resized here to match the current height.
		track.setSize(15, height - 29);
		if(mode == 0) {
			if(upPressed) {
				graphics.drawImage(upPressedImage, 0, 0, this);
				if(mode != 0) {
					graphics.drawImage(upImage, 0, 0, this);
				}
			} else {
				graphics.drawImage(upImage, 0, 0, this);
			}
		}
		// After the mode 0 block this holds 1 when the down arrow is drawn pressed and 0
		// otherwise.
		int pressed = count;
		if(mode == 0) {
			if(count > 0) {
				int thumbY = 14;
				if(mode == 0) {
					if(count > 1)  {
						// For example, with a height of 143, count 11 and value 5 the thumb top is
						// 15 + (5 * 100) / 10 = 65; the last value puts it at height - 28, just
						// above the down arrow.
						thumbY = 15 + ((value * (height - 43)) / (count - 1));
					    if(mode != 0) {
							thumbY = 14;
	                    }
					}
				}
				// Storing the drawn position lets mousePressed and the track paging test against
				// the thumb as it was last drawn.
				thumb.setLocation(0, thumbY);
				if(thumbPressed) {
					graphics.drawImage(thumbPressedImage, 0, thumbY, this);
					if(mode != 0) {
						graphics.drawImage(thumbImage, 0, thumbY, this);
					}
				} else {
					graphics.drawImage(thumbImage, 0, thumbY, this);
				}
			}
			pressed = downPressed ? 1 : 0;
		}
		if(mode == 0) {
			if(pressed != 0) {
				graphics.drawImage(downPressedImage, 0, height - 14, this);
				if(mode != 0) {
					graphics.drawImage(downImage, 0, height - 14, this);
				}
			} else {
				graphics.drawImage(downImage, 0, height - 14, this);
			}
		}
		// The down button's hit area is placed here each paint, so it follows the current height.
		downButton.setLocation(0, height - 15);
	}

	/**
	 * Casts the parent, so a ScrollBar placed in any container other than a ColorChooser throws
	 * ClassCastException on the first change.
	 */
	public void fireChange() {
		((ColorChooser)getParent()).scrollChanged();
	}

	public void setCount(int count) {
		this.count = count;
		repaint();
	}

	public void setValues(int value, int visible, int minimum, int count) {
    this.value = value;
    this.count = count;
    repaint();
		// A change is fired only when the parent's autoScroll is on and value is not already at
		// the last position.
		if(((ColorChooser)getParent()).autoScroll && this.value < this.count - 1) {
			fireChange();
		}
	}

	/**
	 * The default update would clear the background first; painting directly draws over the old
	 * frame.
	 */
	public void update(Graphics graphics) {
		paint(graphics);
	}
}
