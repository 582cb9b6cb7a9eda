/*
 * A canvas that keeps nicks in a NodeList of ItemDescriptor entries and draws one row for each,
 * with the op or voice mark in front. Every insert goes through place, which walks the list to
 * keep it ordered. For that reason add, rename and setLevel first unlink an entry and then place
 * it again. A mouse press turns a y position into a row index using the line height measured by
 * the last paint. ctrlDown, which CtrlKeyListener is attached to drive, works with multipleMode to
 * let several rows stay selected. esChat feeds the list from server messages, and Account reads
 * the selection.
 */
import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

// The nick list of a channel: ItemDescriptor entries (level 2 op, 1 voice) by level, then name.
class ChatPane extends Canvas {
    private final esChat chat;
    private final NodeList items;
    private final int rows;
    private final boolean multipleMode;
    private int lineHeight;
    boolean ctrlDown;

    ChatPane(esChat chat, int rows, boolean multipleMode) {
        this.chat = chat;
        this.rows = rows;
        this.multipleMode = multipleMode;
        items = new NodeList(chat);
        // Starting value until the first paint measures the font; the preferred height and click
        // rows use it.
        lineHeight = 15;
        setBackground(chat.frameColor);
        addKeyListener(new CtrlKeyListener(this));
        addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                // Row under the press. A press below the last row gives an index no entry has,
                // which in single selection clears every row.
                select(e.getY() / lineHeight);
            }
        });
    }

    public Dimension getPreferredSize() {
        return new Dimension(110, rows * lineHeight);
    }

    // a nick as NAMES gives it, with @ for an op or + for a voice before it
    void add(String name) {
        int level = name.startsWith("@") ? 2 : name.startsWith("+") ? 1 : 0;
        if (level > 0)
            name = name.substring(1);
        // Removing first keeps each name once, so a repeated entry replaces the old one along with
        // its level.
        remove(name);
        ItemDescriptor item = new ItemDescriptor(this, name);
        item.level = level;
        place(item);
    }

    // puts the item where its level and name sort it
    private void place(ItemDescriptor item) {
        int index = 0;
        // Stops before the first entry of lower level, or of equal level with a later name. For
        // example, inserting voiced bob into [op amy, voice carl, dave] stops at carl, index 1.
        // Reaching the end appends.
        for (ListNode node = items.head; node != null; node = node.next, index++) {
            ItemDescriptor other = (ItemDescriptor) node.value;
            if (other.level < item.level || other.level == item.level && other.name.compareToIgnoreCase(item.name) > 0)
                break;
        }
        items.insert(item, index);
        repaint();
    }

    boolean remove(String name) {
        ListNode node = find(name);
        if (node != null) {
            items.remove(node);
            repaint();
        }
        return node != null;
    }

    boolean rename(String name, String newName) {
        ListNode node = find(name);
        if (node != null) {
            // Unlinked before the rename because the new name may sort elsewhere.
            items.remove(node);
            ((ItemDescriptor) node.value).name = newName;
            place((ItemDescriptor) node.value);
        }
        return node != null;
    }

    // a mode change such as +o or -v for the nick
    void setLevel(String name, String mode) {
        ListNode node = find(name);
        // Only the last letter counts: +o or -o gives 2, +v or -v gives 1, and any other mode is
        // ignored.
        int level = mode.endsWith("o") ? 2 : mode.endsWith("v") ? 1 : -1;
        if (node == null || level < 0)
            return;
        ItemDescriptor item = (ItemDescriptor) node.value;
        items.remove(node);
        // Granting never lowers the level: +v on an op keeps 2. Any removal sets 0, so -v on an op
        // also clears the op mark.
        item.level = mode.startsWith("+") ? Math.max(level, item.level) : 0;
        place(item);
    }

    Vector names() {
        Vector names = new Vector();
        for (ListNode node = items.head; node != null; node = node.next)
            names.addElement(((ItemDescriptor) node.value).name);
        return names;
    }

    String getSelectedText() {
        for (ListNode node = items.head; node != null; node = node.next) {
            ItemDescriptor item = (ItemDescriptor) node.value;
            if (item.active)
                return mark(item.level) + item.name;
        }
        return "";
    }

    private void select(int index) {
        int i = 0;
        for (ListNode node = items.head; node != null; node = node.next, i++) {
            ItemDescriptor item = (ItemDescriptor) node.value;
            if (i == index)
                item.active = !(item.active && (ctrlDown || multipleMode));
            else if (!ctrlDown && !multipleMode)
                item.active = false;
        }
        repaint();
    }

    private ListNode find(String name) {
        ListNode node = items.head;
        // Names match ignoring case, and the first match wins.
        while (node != null && !((ItemDescriptor) node.value).name.equalsIgnoreCase(name))
            node = node.next;
        return node;
    }

    private static String mark(int level) {
        return level == 2 ? "@" : level == 1 ? "+" : "";
    }

    public void paint(Graphics g) {
        FontMetrics metrics = g.getFontMetrics();
        // Stored so click mapping and the preferred size follow the real font.
        lineHeight = metrics.getHeight();
        int y = 0;
        for (ListNode node = items.head; node != null; node = node.next, y += lineHeight) {
            ItemDescriptor item = (ItemDescriptor) node.value;
            if (item.active) {
                g.setColor(chat.highlightColor);
                g.fillRect(0, y, getSize().width, lineHeight);
            }
            g.setColor(chat.foreground);
            g.drawString(mark(item.level) + item.name, 3, y + metrics.getAscent());
        }
    }
}
