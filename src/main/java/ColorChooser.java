/*
 * A panel with a drawing canvas and a ScrollBar; it keeps every appended line in a Vector and
 * paints the slice that fits. appendText splits text at newlines, writes it to esChat's log when
 * one is open, and resizes the bar. paintLines picks the first visible line from the end while
 * autoScroll holds, or else from the bar's value. drawLine paints each run of text between colour
 * codes. rows, top and lineHeight are measured during paint and reused by clicks and later
 * appends.
 */
import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

// The scrolling text display of a tab: draws its lines, IRC colour codes (\003fg[,bg]) as colours.
class ColorChooser extends Panel {
    private final esChat chat;
    Canvas display;
    ScrollBar scrollBar;
    boolean autoScroll;
    final Vector lines;
    private int rows;
    private int top;
    private int lineHeight;
    private int selectedLine;

    ColorChooser(esChat chat, ChatInputPanel focusPanel, boolean hideScrollBar) {
        super(new BorderLayout());
        this.chat = chat;
        lines = new Vector();
        autoScroll = true;
        rows = 1;
        lineHeight = 15;
        selectedLine = -1;
        display = new Canvas() {
            public void paint(Graphics g) {
                paintLines(g);
            }

            // Skips the default clear, since paintLines fills the background itself.
            public void update(Graphics g) {
                paint(g);
            }
        };
        display.setBackground(chat.textBackground);
        display.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                // Index into lines of the clicked row, using top and lineHeight from the last
                // paint. It may point past the end, which getSelectedText treats as no selection.
                selectedLine = top + e.getY() / lineHeight;
            }
        });
        scrollBar = new ScrollBar(chat, lineHeight);
        scrollBar.focusComponent = focusPanel;
        scrollBar.setVisible(!hideScrollBar);
        add(display, BorderLayout.CENTER);
        add(scrollBar, BorderLayout.EAST);
    }

    void appendText(String text) {
        if (chat.log != null)
            chat.log.println(text);
        int start = 0;
        for (int end; (end = text.indexOf('\n', start)) >= 0; start = end + 1)
            lines.addElement(text.substring(start, end));
        lines.addElement(text.substring(start));
        // Number of scroll positions: 10 lines and 4 rows give 7, values 0 to 6. Fewer lines than
        // rows still give one position.
        int count = Math.max(1, lines.size() - rows + 1);
        // Jumps to the last position while following; otherwise keeps the reader's place.
        scrollBar.setValues(autoScroll ? count - 1 : scrollBar.getValue(), rows, 0, count);
        display.repaint();
    }

    String getSelectedText() {
        return selectedLine >= 0 && selectedLine < lines.size() ? (String) lines.elementAt(selectedLine) : "";
    }

    // the reader moved the scroll bar: new lines follow only while it stands at the end
    void scrollChanged() {
        autoScroll = scrollBar.getValue() >= scrollBar.getCount() - 1;
        display.repaint();
    }

    private void paintLines(Graphics g) {
        Dimension d = display.getSize();
        FontMetrics metrics = g.getFontMetrics();
        lineHeight = metrics.getHeight();
        rows = Math.max(1, d.height / lineHeight);
        top = autoScroll ? Math.max(0, lines.size() - rows) : scrollBar.getValue();
        g.setColor(chat.textBackground);
        g.fillRect(0, 0, d.width, d.height);
        // Each baseline sits one descent above the bottom edge of its row.
        for (int i = top; i < lines.size() && i < top + rows; i++)
            drawLine(g, (String) lines.elementAt(i), (i - top + 1) * lineHeight - metrics.getDescent());
    }

    private void drawLine(Graphics g, String text, int y) {
        FontMetrics metrics = g.getFontMetrics();
        Color foreground = chat.textForeground;
        Color background = null;
        int x = 2;
        int i = 0;
        while (i < text.length()) {
            int end = text.indexOf('\003', i);
            // Text up to the next \003 code, or to the end, drawn in the current colours.
            String run = text.substring(i, end < 0 ? text.length() : end);
            int width = metrics.stringWidth(run);
            if (background != null) {
                g.setColor(background);
                g.fillRect(x, y - metrics.getAscent(), width, lineHeight);
            }
            g.setColor(foreground);
            g.drawString(run, x, y);
            x += width;
            if (end < 0)
                return;
            i = end + 1;
            int length = digitCount(text, i);
            // A bare \003 with no digits resets both colours to the defaults.
            if (length == 0) {
                foreground = chat.textForeground;
                background = null;
                continue;
            }
            // One or two digits pick a palette entry modulo 16, so 3, 03 and 19 all give entry 3.
            foreground = chat.settings.palette[Integer.parseInt(text.substring(i, i + length)) % 16];
            i += length;
            // A comma counts only when digits follow it. Otherwise it stays in the text as the
            // next run, and the background is kept.
            length = i < text.length() && text.charAt(i) == ',' ? digitCount(text, i + 1) : 0;
            if (length > 0) {
                background = chat.settings.palette[Integer.parseInt(text.substring(i + 1, i + 1 + length)) % 16];
                i += 1 + length;
            }
        }
    }

    // how many digits (two at most) stand at index
    private static int digitCount(String text, int index) {
        int length = 0;
        while (length < 2 && index + length < text.length() && Character.isDigit(text.charAt(index + length)))
            length++;
        return length;
    }
}
