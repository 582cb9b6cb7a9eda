/*
 * Draws a strip of sixteen colored cells and, on a click, appends the number of the clicked cell
 * to the text area, but only while Config.mode is 0. The cell number is the click x divided by a
 * sixteenth of the width. For example, with a width of 400 each cell is 25 pixels wide, so a click
 * at x = 130 appends 5. When the second-to-last character of the text is the color code \003, the
 * number is preceded by a comma.
 */
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.TextArea;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

class ColorPalette extends Canvas implements MouseListener {
    private final esChat chat;
    TextArea textArea;
    /**
     * The array index of a color is both where paint draws it (cell z starts at z times the cell
     * width) and the number a click on it appends.
     */
    protected final Color[] palette;

    ColorPalette(esChat chatapplet, TextArea textarea) {
        chat = chatapplet;
        textArea = textarea;
        palette = (new Color[]{
                Color.white, Color.black, new Color(0, 0, 127), new Color(0, 143, 0), Color.red, new Color(127, 0, 0), new Color(158, 0, 158), new Color(255, 127, 0),
                Color.yellow, Color.green, new Color(0, 143, 143), Color.cyan, Color.blue, Color.magenta, new Color(127, 127, 127), new Color(206, 206, 206)
        });
        addMouseListener(this);
    }

    public Dimension getMinimumSize() {
        return new Dimension(400, 9);
    }

    public Dimension getPreferredSize() {
        return new Dimension(400, 9);
    }

    public void mouseClicked(MouseEvent mouseevent) {
        int mode = Config.mode;
        String text = textArea.getText();
        String comma = "";
        if(mode == 0) {
            // a comma goes before the index when a color code (\003) and its foreground digit were just typed
            comma = ((text.length() > 1) && (text.charAt(text.length() - 2) == '\003')) ? "," : "";
            if(mode != 0) {
                comma = "";
            }
            // For example, if the text ends with \003 followed by 4 and the user clicks cell 12,
            // ",12" is appended.
            textArea.append(comma + mouseevent.getX() / (getSize().width / 16));
            // Moving the caret to the end and returning focus lets the user keep typing right
            // after the inserted number.
            textArea.setCaretPosition(textArea.getText().length());
            textArea.requestFocus();
        }
    }

    public void mouseEntered(MouseEvent mouseevent) {
        setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    }

    public void mouseExited(MouseEvent mouseevent) {
        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    public void mousePressed(MouseEvent mouseevent) {
    }

    public void mouseReleased(MouseEvent mouseevent) {
    }

    public void paint(Graphics g) {
        Dimension d = getSize();
        // Cells are width/16 pixels wide, so when the width is not a multiple of 16 the leftover
        // pixels at the right get no color cell.
        int x = d.width / 16;
        int y = d.height;
        int z = 0;
        do {
            g.setColor(palette[z]);
            g.fill3DRect(z * x, 0, x, y, true);
        } while(++z < 16);
        g.setColor(Color.white);
        g.draw3DRect(0, 0, d.width, d.height, false);
    }
}
