/*
 * Shows one colour square in the settings frame. Releasing the mouse on it writes its colour into
 * the chat colour field picked by the editor's theme choice, then repaints the main window so the
 * change shows at once. A hover flag set by the enter and exit handlers is read by paint to draw
 * the square pressed in while the pointer is over it.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

class ColorSwatch extends Panel implements MouseListener {
    private final SettingsFrame editor;
    Color color;
    boolean hovered;
    int size;

    /**
     * The size is fixed at 20 and reported as both the minimum and the preferred size, so layouts
     * keep the square at 20 by 20 pixels.
     */
    ColorSwatch(SettingsFrame editor, Color color) {
        this.editor = editor;
        this.hovered = false;
        this.size = 20;
        this.color = color;
        this.addMouseListener(this);
    }

    public Dimension getMinimumSize() {
        return new Dimension(this.size, this.size);
    }

    public Dimension getPreferredSize() {
        return new Dimension(this.size, this.size);
    }

    public void paint(Graphics g) {
        g.setColor(this.color);
        // fill3DRect draws raised when its last argument is true, so the square looks raised
        // normally and sunken while hovered.
        g.fill3DRect(0, 0, this.size, this.size, !this.hovered);
    }

    public void mouseClicked(MouseEvent e) {
    }

    /**
     * The enter and exit handlers switch the cursor and the hover flag, then repaint so the 3D
     * effect follows the pointer.
     */
    public void mouseEntered(MouseEvent e) {
        this.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        this.hovered = true;
        this.repaint();
    }

    public void mouseExited(MouseEvent e) {
        this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        this.hovered = false;
        this.repaint();
    }

    public void mousePressed(MouseEvent e) {
    }

    /**
     * Theme indexes 0 to 12 each map to one colour field; for example, index 5 sets frameColor.
     * Any other index changes no field, but the repaints below still run.
     */
    public void mouseReleased(MouseEvent e) {
        if (this.editor.themeChoice.getSelectedIndex() == 0) {
            SettingsFrame.getChat(this.editor).background = this.color;
        } else if (this.editor.themeChoice.getSelectedIndex() == 1) {
            SettingsFrame.getChat(this.editor).foreground = this.color;
        } else if (this.editor.themeChoice.getSelectedIndex() == 2) {
            SettingsFrame.getChat(this.editor).secondaryBackground = this.color;
        } else if (this.editor.themeChoice.getSelectedIndex() == 3) {
            SettingsFrame.getChat(this.editor).textBackground = this.color;
        } else if (this.editor.themeChoice.getSelectedIndex() == 4) {
            SettingsFrame.getChat(this.editor).textForeground = this.color;
        } else if (this.editor.themeChoice.getSelectedIndex() == 5) {
            SettingsFrame.getChat(this.editor).frameColor = this.color;
        } else if (this.editor.themeChoice.getSelectedIndex() == 6) {
            SettingsFrame.getChat(this.editor).accentColor = this.color;
        } else if (this.editor.themeChoice.getSelectedIndex() == 7) {
            SettingsFrame.getChat(this.editor).highlightColor = this.color;
        } else if (this.editor.themeChoice.getSelectedIndex() == 8) {
            SettingsFrame.getChat(this.editor).toolbarBackground = this.color;
        } else if (this.editor.themeChoice.getSelectedIndex() == 9) {
            SettingsFrame.getChat(this.editor).toolbarForeground = this.color;
        } else if (this.editor.themeChoice.getSelectedIndex() == 10) {
            SettingsFrame.getChat(this.editor).buttonBackground = this.color;
        } else if (this.editor.themeChoice.getSelectedIndex() == 11) {
            SettingsFrame.getChat(this.editor).buttonHighlight = this.color;
        } else if (this.editor.themeChoice.getSelectedIndex() == 12) {
            SettingsFrame.getChat(this.editor).buttonForeground = this.color;
        }
        // The fields are set before these repaints so the header, toolbar and main panel paint
        // with the new colour. This step needs chat.mainPanel to be built already.
        SettingsFrame.getChat(this.editor).mainPanel.header.repaint();
        SettingsFrame.getChat(this.editor).mainPanel.leftPane.refresh();
        SettingsFrame.getChat(this.editor).mainPanel.repaint();
        // Only the selected tab gets the direct background updates below; other tabs are left as
        // they are.
        Component selected = SettingsFrame.getChat(this.editor).mainPanel.header.getSelectedTab();
        if (selected instanceof ChannelPanel) {
            ((ChannelPanel) selected).repaintAll();
            // Index 3 is textBackground, so it also becomes the background of the input display.
            if (this.editor.themeChoice.getSelectedIndex() == 3) {
                ((ChannelPanel) selected).input.display.setBackground(this.color);
            }

            // Index 5 is frameColor: the user list takes it as it is, and the scroll bar takes a
            // brighter() shade of it.
            if (this.editor.themeChoice.getSelectedIndex() == 5) {
                ((ChannelPanel) selected).toolbar.list.setBackground(this.color);
                ((ChannelPanel) selected).input.scrollBar.setBackground(this.color.brighter());
            }
        } else if (selected instanceof ChannelTab) {
            if (this.editor.themeChoice.getSelectedIndex() == 3) {
                ((ChannelTab) selected).input.display.setBackground(this.color);
            }

            if (this.editor.themeChoice.getSelectedIndex() == 5) {
                ((ChannelTab) selected).input.scrollBar.setBackground(this.color.brighter());
            }

            ((ChannelTab) selected).refresh();
        } else if (selected instanceof ChatPanel) {
            // For the main chat panel, the same two indexes go to its output display and output
            // scroll bar instead of an input area.
            if (this.editor.themeChoice.getSelectedIndex() == 3) {
                ((ChatPanel) selected).output.display.setBackground(this.color);
            }

            if (this.editor.themeChoice.getSelectedIndex() == 5) {
                ((ChatPanel) selected).output.scrollBar.setBackground(this.color.brighter());
            }
            ((ChatPanel) selected).refresh();
        }
    }
}
