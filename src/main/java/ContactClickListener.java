import java.awt.MenuItem;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class ContactClickListener extends MouseAdapter {

    private final Account window;

    private static String[] labels = {
            "",
            ""
    };

    ContactClickListener(Account contact) {
        window = contact;
    }

    @Override
    public void mouseClicked(MouseEvent event) {
        if ((event.getClickCount() == 2 && window.list.contains(event.getX(), event.getY()))) {

            // drop the leading marker character from the selected name
            String name = window.list.getSelectedText();
            if (name.startsWith("") || name.startsWith("")) {
                name = name.substring(1);
            }

            ChannelTab tab = Account.chatOf(window).findTab(name);
            if (tab == null) {
                tab = new ChannelTab(Account.chatOf(window), name);
                Account.chatOf(window).mainPanel.header.addTab(name, tab);
            }
            Account.chatOf(window).mainPanel.header.selectTab(tab);

        }
        if ((event.getModifiers() & MouseEvent.BUTTON3_MASK) > 0) {
            window.popupMenu.removeAll();
            window.popupMenu.add(new MenuItem(Account.chatOf(window).getText(97)));
            window.popupMenu.addSeparator();
            window.popupMenu.add(new MenuItem(Account.chatOf(window).getText(149)));
            window.popupMenu.add(new MenuItem(Account.chatOf(window).getText(98)));
            window.popupMenu.add(new MenuItem(labels[1]));
            window.popupMenu.add(new MenuItem(labels[0]));
            window.popupMenu.add(new MenuItem(Account.chatOf(window).getText(100)));
            window.popupMenu.addSeparator();
            window.popupMenu.add(new MenuItem(Account.chatOf(window).getText(104)));
            window.popupMenu.add(new MenuItem(Account.chatOf(window).getText(105)));
            window.popupMenu.addSeparator();
            window.popupMenu.add(window.menuItem);
            window.popupMenu.show(window.list, event.getX(), event.getY());
        }
    }
}
