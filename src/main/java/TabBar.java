/*
 * A tab strip that is also a CardLayout container: each added component becomes one card, and the
 * bar is painted by hand into a 24-pixel strip at the top or bottom that getInsets keeps clear of
 * the cards. Titles live in componentNames, keyed by component, while tabColors and tabBounds are
 * vectors indexed like the component list; addTab grows them, drawTabs recomputes the bounds on
 * every paint, and mouse presses hit-test against them. selectIndex shows a card and pushes a
 * status line built from the tab's type to chat, and removeTab runs type-specific cleanup before
 * dropping a tab. A right-button press over a tab opens a popup whose commands actionPerformed
 * handles.
 */
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.PopupMenu;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Hashtable;
import java.util.Vector;

class TabBar extends Panel implements MouseListener, ActionListener {
    private final esChat chat;
    public PopupMenu popupMenu;
    MenuItem closeItem;
    MenuItem closeAllItem;
    protected Image activeIcon;
    protected Image inactiveIcon;
    private Color highlightColor;
    private Color shadowColor;
    public boolean tabsOnTop;
    /**
     * Offscreen buffer for the bar, rebuilt by paint whenever the panel size changes.
     */
    private transient Image offscreenImage;
    private transient Graphics offscreenGraphics;
    private int panelWidth;
    private int panelHeight;
    private int tabTextX;
    private int tabHeight;
    /**
     * Index of the shown card; removeTab keeps it in range as tabs go away.
     */
    public int selectedIndex;
    private Color background;
    /**
     * One color per tab, in component order; red marks unread text and the selected tab is reset
     * to the foreground on each paint.
     */
    private Vector tabColors;
    /**
     * One hit rectangle per tab, in component order, rewritten by drawTabs and read by the mouse
     * handlers.
     */
    private Vector tabBounds;
    private String[] tabTitles;
    private Font plainFont;
    private Font boldFont;
    private FontMetrics plainMetrics;
    private FontMetrics boldMetrics;
    private int fontHeight;
    /**
     * Maps each component to its tab title; getTabTitles reads it in component order.
     */
    private Hashtable componentNames;
    private boolean visible;
    private static String[] strings;

    public TabBar(esChat c) {
        super();
        chat = c;
        tabsOnTop = false;
        visible = true;
        tabsOnTop = c.tabsOnTop;
        highlightColor = c.accentColor;
        shadowColor = c.highlightColor;
        tabTextX = 4;
        panelHeight = 0;
        panelWidth = 0;
        selectedIndex = 0;
        background = c.accentColor;
        tabColors = new Vector();
        tabTitles = null;
        tabHeight = 4;
        componentNames = new Hashtable();
        addMouseListener(this);
        tabBounds = new Vector();
        setBackground(c.accentColor);
        setForeground(c.foreground);
        setLayout(new CardLayout());
        // The popup's title comes from strings[2]; its two items take their labels from
        // chat.getText(102) and (103), which actionPerformed later compares against.
        popupMenu = new PopupMenu(strings[2]);
        closeItem = new MenuItem(c.getText(102));
        closeAllItem = new MenuItem(c.getText(103));
        popupMenu.add(closeItem);
        popupMenu.addSeparator();
        popupMenu.add(closeAllItem);
        // The popup is added as a child of this bar so mousePressed can show it relative to the
        // bar.
        add(popupMenu);
        Font menuItemFont = new Font("", Font.BOLD, 11);
        closeItem.setFont(menuItemFont);
        popupMenu.addActionListener(this);
    }

    public void closeWindows() {
        // Walks from the last index down so removals do not shift indices still to be visited; the
        // loop stops before index 0, so the first tab is never removed here.
        for (int i = getComponentCount() - 1; i > 0; i--) {
            Component theTab = getTab(i);
            if (theTab instanceof ChannelPanel)
                removeTab(theTab, i);
        }
    }

    public void closeChannels() {
        // Same descending walk as closeWindows, but for ChannelTab components.
        for (int i = getComponentCount() - 1; i > 0; i--) {
            Component theTab = getTab(i);
            if (theTab instanceof ChannelTab)
                removeTab(theTab, i);
        }
    }

    public void actionPerformed(ActionEvent e) {
        // Only events whose source is a PopupMenu are handled, and commands are matched by their
        // label text from chat.getText.
        if (e.getSource() instanceof PopupMenu)
            if (e.getActionCommand().equals(chat.getText(102))) {
                Component theTab = getTab(selectedIndex);
                // Close refuses to remove a ChatPanel tab.
                if (theTab instanceof ChatPanel)
                    return;
                removeTab(theTab, selectedIndex);
            } else if (e.getActionCommand().equals(chat.getText(103))) {
                // Close All picks its kind from the selected tab: a ChannelPanel closes every
                // ChannelPanel tab, anything else closes every ChannelTab.
                Component theTab = getTab(selectedIndex);
                if (theTab instanceof ChannelPanel)
                    closeWindows();
                else
                    closeChannels();
            } else if (e.getActionCommand().equals(chat.getText(119))) {
                // Moving the bar changes getInsets, so layout is redone before repainting.
                tabsOnTop = true;
                invalidate();
                validate();
                repaint();
            } else if (e.getActionCommand().equals(chat.getText(120))) {
                tabsOnTop = false;
                invalidate();
                validate();
                repaint();
            }
    }

    protected void addImpl(Component tab, Object constraints, int index) {
        // The reference comparison stores a distinct title under the component, while the card
        // itself is registered under the component's own name, which selectIndex uses to show it.
        if (constraints != tab.getName())
            componentNames.put(tab, constraints);
        super.addImpl(tab, tab.getName(), index);
        repaint();
    }

    public void addTab(String title, Component component) {
        java.lang.Runtime.getRuntime().gc();
        // While channels are locked, a ChannelTab is refused with message 180; all other
        // components are still added. The color and bounds entries are pushed before add so the
        // vectors already match when addImpl repaints.
        if (!chat.channelsLocked) {
            tabColors.addElement(chat.foreground);
            tabBounds.addElement(new Rectangle());
            add(component, title);
        } else if ((component instanceof ChannelTab)) {
            chat.showMessage(chat.getText(180));
        } else {
            tabColors.addElement(chat.foreground);
            tabBounds.addElement(new Rectangle());
            add(component, title);
        }
    }

    protected void drawTabs(Graphics g) {
        // Icons are loaded lazily; outside mode 0 only the inactive icon is loaded, and only while
        // activeIcon is still null.
        if (Config.mode == 0) {
            if (activeIcon == null)
                activeIcon = chat.loadImage(strings[0]);
            if (inactiveIcon == null)
                inactiveIcon = chat.loadImage(strings[1]);
        } else if (activeIcon == null) {
            inactiveIcon = chat.loadImage(strings[1]);
        }
        final int n = getComponentCount();
        if (n == 0) {
            return;
        }
        String[] titles = getTabTitles();
        Dimension d = getSize();
        // The bar occupies y 0 to 24 when on top, otherwise the last 24 pixels of the panel.
        int top = tabsOnTop ? 0 : d.height - 24;
        int x = 3;
        int tw = 100;
        // shrink the tabs when they no longer fit the bar
        if (100 * n >= d.width - 22) {
            // Example: width 522 with 6 tabs gives 600 >= 500, so tw = 500 / 6 = 83; with 30 tabs
            // 500 / 30 = 16 is raised to the 22-pixel floor.
            tw = (d.width - 22) / n;
            if (tw < 22)
                tw = 22;
        }
        for (int i = 0; i < n; i++) {
            ((Rectangle) tabBounds.elementAt(i)).setBounds(x, top + 2, tw - 2, 21);
            x += tw;
        }
        int th = 17;
        g.setColor(chat.accentColor);
        g.fill3DRect(0, top, d.width, th + 7, true);
        g.setColor(chat.highlightColor);
        g.draw3DRect(0, top, d.width, th + 7, true);
        g.setColor(chat.accentColor);
        for (int i = 0; i < n; i++) {
            Rectangle currentRect = (Rectangle) tabBounds.elementAt(i);
            if (i == selectedIndex) {
                // Viewing a tab resets its color to the foreground, which clears a red unread
                // mark.
                tabColors.setElementAt(getForeground(), i);
                g.setFont(boldFont);
                g.setColor(chat.highlightColor);
                g.fill3DRect(currentRect.x, top + 2, currentRect.width, currentRect.height, false);
            } else {
                g.setFont(plainFont);
                g.setColor(chat.accentColor);
                g.fill3DRect(currentRect.x, top + 2, currentRect.width, currentRect.height, true);
            }
            g.setColor((Color) tabColors.elementAt(i));
            int textWidth = tabTextX;
            int len = 0;
            FontMetrics metrics = i != selectedIndex ? plainMetrics : boldMetrics;
            // cut the title where it would run past the tab
            while (len < titles[i].length()) {
                // Width starts at tabTextX and grows per character; the first character that
                // brings it to within 16 pixels of the tab's width is cut, leaving room for the
                // icon at x + 3 and the text at x + 19.
                textWidth += metrics.charWidth(titles[i].charAt(len));
                if (textWidth >= currentRect.width - 16)
                    break;
                len++;
            }
            String theLabel = titles[i].substring(0, len);
            if (activeIcon != null && !theLabel.startsWith(""))
                g.drawImage(activeIcon, currentRect.x + 3, top + currentRect.height / 2 - 4, this);
            else if (inactiveIcon != null && theLabel.startsWith(""))
                g.drawImage(inactiveIcon, currentRect.x + 3, top + currentRect.height / 2 - 4, this);
            // Red is compared by reference, matching the Color.red that ChatPanel.appendText
            // passes; any other tab color is drawn as chat.foreground.
            if (g.getColor() != Color.red)
                g.setColor(chat.foreground);
            g.drawString(theLabel, currentRect.x + tabTextX + 15, top + 17);
        }
        g.setFont(plainFont);
    }

    public String[] getTabTitles() {
        // Entry i is the title stored for component i, or null for a component whose title was not
        // stored in addImpl.
        final int n = getComponentCount();
        String[] titles = new String[n];
        Component[] components = getComponents();
        for (int i = 0; i < n; i++)
            titles[i] = (String) componentNames.get(components[i]);
        return titles;
    }

    public Component getTab(int index) {
        return getComponent(index);
    }

    public Insets getInsets() {
        // The 24-pixel inset matches the drawn bar height of th + 7, so cards never cover the
        // tabs.
        return tabsOnTop ? new Insets(24, 1, 1, 1) : new Insets(1, 1, 24, 1);
    }

    protected int indexOfComponent(Object component) {
        final int n = getComponentCount();
        Component[] components = getComponents();
        int i = 0;
        // Components are matched by identity; -1 means the component is not a child.
        while (i < n && components[i] != component) {
            i++;
        }
        return i == n ? -1 : i;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public Component getSelectedTab() {
        return getComponent(selectedIndex);
    }

    public int indexOfTitle(String title) {
        final String[] names = getTabTitles();
        for (int i = 0; i < names.length; i++) {
            // The first title matching without regard to case wins; -1 when none does.
            if (title.equalsIgnoreCase(names[i]))
                return i;
        }
        return -1;
    }

    public void mouseClicked(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    public void mousePressed(MouseEvent e) {
        // A press first selects the tab under the pointer, then returns focus to the controls'
        // default target.
        selectTabAt(e);
        chat.controls.focus(chat.controls.defaultFocus);
        // Only a right-button press that lands inside a tab's rectangle shows the popup, after its
        // labels are refreshed from chat.getText.
        if ((e.getModifiers() & InputEvent.BUTTON3_MASK) > 0) {
            final int n = getComponentCount();
            for (int i = 0; i < n; i++) {
                if (((Rectangle) tabBounds.elementAt(i)).contains(e.getX(), e.getY())) {
                    closeItem.setLabel(chat.getText(102));
                    closeAllItem.setLabel(chat.getText(103));
                    popupMenu.show(this, e.getX(), e.getY());
                    return;
                }
            }
            return;
        }
    }

    public void mouseReleased(MouseEvent e) {
    }

    public void paint(Graphics g) {
        // The font is compared by reference; on change the bold variant and both metrics are
        // rebuilt so drawTabs measures with the current font.
        if (plainFont != getFont()) {
            plainFont = getFont();
            boldFont = new Font(plainFont.getName(), Font.BOLD, plainFont.getSize());
            plainMetrics = getFontMetrics(plainFont);
            boldMetrics = getFontMetrics(boldFont);
            fontHeight = plainMetrics.getHeight();
        }
        Dimension d = getSize();
        // The buffer is recreated on resize, and the old Graphics is disposed before the new one
        // is taken.
        if ((d.width != panelWidth) || (d.height != panelHeight) || (offscreenImage == null)) {
            offscreenImage = createImage(d.width, d.height);
            if (offscreenGraphics != null) {
                offscreenGraphics.dispose();
            }
            offscreenGraphics = offscreenImage.getGraphics();
            panelWidth = d.width;
            panelHeight = d.height;
        }
        // Tabs are drawn offscreen and copied in one step, then super.paint draws the child cards
        // over the remaining area.
        drawTabs(offscreenGraphics);
        g.drawImage(offscreenImage, 0, 0, this);
        super.paint(g);
    }

    public void removeTab(Component component, int index) {
        // The title is dropped first, then each known type gets its own cleanup: a ChannelPanel
        // sends a part message, a ChannelTab is closed, and a ChatWindow clears chat's two window
        // references.
        componentNames.remove(component);
        if ((component instanceof ChannelPanel)) {
            ((ChannelPanel) component).sendPartMessage();
        } else if ((component instanceof ChannelTab)) {
            ((ChannelTab) component).close();
        } else if ((component instanceof ChatWindow)) {
            chat.chatWindow = null;
            chat.chatWindowPanel = null;
        }
        // Example: selected 3 with tab 2 removed becomes 2; removing the selected tab moves
        // selection one left, and 0 stays 0.
        if ((selectedIndex >= index) && (selectedIndex > 0)) {
            selectedIndex--;
        }
        super.remove(index);
        // Reselecting after removal shows the right card and refreshes the status line.
        if ((selectedIndex > -1) && (getComponentCount() > 0))
            selectIndex(selectedIndex);
        tabColors.removeElementAt(index);
        invalidate();
        validate();
        repaint();
    }

    protected void selectTabAt(MouseEvent e) {
        final int n = getComponentCount();
        // With no tabs there is nothing to hit-test.
        if (n < 1) {
            return;
        }
        for (int i = 0; i < n; i++) {
            if (((Rectangle) tabBounds.elementAt(i)).contains(e.getX(), e.getY())) {
                selectIndex(i);
                return;
            }
        }
    }

    public void setTabColor(int tabIndex, Color newColor) {
        // tabIndex must be a valid tab index, since Vector.setElementAt throws
        // ArrayIndexOutOfBoundsException otherwise.
        tabColors.setElementAt(newColor, tabIndex);
        invalidate();
        repaint();
    }

    public void selectTab(Component tabComponent) {
        int i = 0;
        Component[] components = getComponents();
        while (components[i] != tabComponent) {
            i++;
        }
        if (i < getComponentCount()) {
            selectIndex(i);
        }
    }

    public void selectIndex(int index) {
        // The card is shown by the component's name, the same key addImpl registered it under.
        selectedIndex = index;
        Component tab = getComponent(index);
        ((CardLayout) getLayout()).show(this, tab.getName());
        invalidate();
        validate();
        repaint();
        if ((tab instanceof ChannelPanel)) {
            ((ChannelPanel) tab).chatView.requestFocus();
            // The status reads channel name, strings[5], nick count, strings[4], then topic; a
            // null name or topic is left out.
            String text = "";
            String name = ((ChannelPanel) tab).channelName;
            int count = ((ChannelPanel) tab).nickCount;
            String t = ((ChannelPanel) tab).topic;
            if (name != null)
                text = text + name;
            text = text + strings[5] + count + strings[4];
            if (t != null)
                text = text + t;
            chat.setStatus(text);
            chat.updateStatus();
        }
        if ((tab instanceof ChannelTab)) {
            ((ChannelTab) tab).input.requestFocus();
            chat.setStatus(((ChannelTab) tab).title + ((ChannelTab) tab).info);
            chat.updateStatus();
        }
        if ((tab instanceof ChatPanel)) {
            ((ChatPanel) tab).input.requestFocus();
            // A ChatPanel's status joins its title, chat.nickname and chat.server, separated by
            // strings[3] and strings[6].
            chat.setStatus(((ChatPanel) tab).name + strings[3] + chat.nickname + strings[6] + chat.server);
            chat.updateStatus();
        }
    }

    /**
     * Calling paint directly skips AWT's default background clear, so the double-buffered bar does
     * not flicker.
     */
    public void update(Graphics g) {
        paint(g);
    }

    // XOR-decodes an obfuscated string literal
    private static String decode(String encoded) {
        // Same scheme as in ChatPanel, with its own five keys cycling by position modulo 5, and an
        // interned result.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 38;
                    break;
                case 1:
                    key = 89;
                    break;
                case 2:
                    key = 120;
                    break;
                case 3:
                    key = 79;
                    break;
                default:
                    key = 3;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    static {
        // Seven entries: 0 and 1 are icon names for drawTabs, 2 is the popup title, and 3 to 6 are
        // status-line separators used by selectIndex.
        String[] tmp = new String[7];
        tmp[0] = decode("");
        tmp[1] = decode("");
        tmp[2] = decode("");
        tmp[3] = decode("");
        tmp[4] = decode("");
        tmp[5] = decode("");
        tmp[6] = decode("");
        strings = tmp;
    }

}
