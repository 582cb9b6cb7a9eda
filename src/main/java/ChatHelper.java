/*
 * A canvas split into two halves, each showing one of the two strings. A click appends the string
 * under the pointer to the given text area, moves the caret to the end and gives the area focus.
 * The cursor becomes a hand while over the canvas.
 */
import java.awt.Canvas;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.TextArea;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

// The strip that Alt shows above the input: a click on one of its two texts puts it into the input.
class ChatHelper extends Canvas implements MouseListener {
    private final esChat chat;
    private final String first;
    private final String second;
    TextArea textArea;

    ChatHelper(esChat chat, String first, String second, TextArea textArea) {
        this.chat = chat;
        this.first = first;
        this.second = second;
        this.textArea = textArea;
        addMouseListener(this);
    }

    public void paint(Graphics g) {
        Dimension d = getSize();
        g.setColor(chat.secondaryBackground);
        g.fill3DRect(0, 0, d.width / 2, d.height, true);
        // The right half takes the rest of the width, so an odd width leaves no gap: a width of
        // 101 gives halves of 50 and 51.
        g.fill3DRect(d.width / 2, 0, d.width - d.width / 2, d.height, true);
        g.setColor(chat.foreground);
        g.drawString(first, 4, d.height - 5);
        g.drawString(second, d.width / 2 + 4, d.height - 5);
    }

    public void mouseClicked(MouseEvent e) {
        // A click left of the middle picks the first string; a click from the middle on picks the
        // second.
        textArea.append(e.getX() < getSize().width / 2 ? first : second);
        textArea.setCaretPosition(textArea.getText().length());
        textArea.requestFocus();
    }

    public void mouseEntered(MouseEvent e) {
        setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    }

    public void mouseExited(MouseEvent e) {
        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    public void mousePressed(MouseEvent e) {
    }

    public void mouseReleased(MouseEvent e) {
    }
}
