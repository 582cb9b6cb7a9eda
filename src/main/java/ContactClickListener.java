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
        if ((event.getClickCount() == 2 && window.panel.list.contains(event.getX(), event.getY()))) {

            // drop the leading marker character from the selected name
            String name = window.panel.list.selectedItem();
            if (name.startsWith("") || name.startsWith("")) {
                name = name.substring(1);
            }

            esChat.ChannelTab tab = Account.chatOf(window).findTab(name);
            if (tab == null) {
                tab = Account.chatOf(window).new ChannelTab(name);
                Account.chatOf(window).mainPanel.tabPanel.addTab(name, tab);
            }
            Account.chatOf(window).mainPanel.tabPanel.showTab(tab);

        }
        if ((event.getModifiers() & MouseEvent.BUTTON3_MASK) > 0) {
            window.popupMenu.removeAll();
            window.popupMenu.add(new MenuItem(Account.chatOf(window).getString(97)));
            window.popupMenu.addSeparator();
            window.popupMenu.add(new MenuItem(Account.chatOf(window).getString(149)));
            window.popupMenu.add(new MenuItem(Account.chatOf(window).getString(98)));
            window.popupMenu.add(new MenuItem(labels[1]));
            window.popupMenu.add(new MenuItem(labels[0]));
            window.popupMenu.add(new MenuItem(Account.chatOf(window).getString(100)));
            window.popupMenu.addSeparator();
            window.popupMenu.add(new MenuItem(Account.chatOf(window).getString(104)));
            window.popupMenu.add(new MenuItem(Account.chatOf(window).getString(105)));
            window.popupMenu.addSeparator();
            window.popupMenu.add(window.menuItem);
            window.popupMenu.show(window.panel, event.getX(), event.getY());
        }
    }
}
