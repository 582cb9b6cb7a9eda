/*
 * Handles mouse clicks on an account's list. A double click inside the list opens a channel tab
 * named after the selected entry, or reuses an existing one, and selects it. A right-button click
 * rebuilds the account's popup menu and shows it at the click point. Menu labels come from the
 * chat's numbered text lookup and from the static labels array.
 */
import java.awt.MenuItem;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class ContactClickListener extends MouseAdapter {

    private final Account account;

    private static String[] labels = {
            "",
            ""
    };

    ContactClickListener(Account account) {
        this.account = account;
    }

    @Override
    public void mouseClicked(MouseEvent event) {
        // Needs a click count of exactly two and a point inside the list bounds, so a triple click
        // opens nothing.
        if ((event.getClickCount() == 2 && account.list.contains(event.getX(), event.getY()))) {

            // drop the leading marker character from the selected name
            String name = account.list.getSelectedText();
            if (name.startsWith("") || name.startsWith("")) {
                name = name.substring(1);
            }

            // A tab already found under this name is reused; a new tab is created and added to the
            // header only when findTab returns null.
            ChannelTab tab = Account.chatOf(account).findTab(name);
            if (tab == null) {
                tab = new ChannelTab(Account.chatOf(account), name);
                Account.chatOf(account).mainPanel.header.addTab(name, tab);
            }
            Account.chatOf(account).mainPanel.header.selectTab(tab);

        }
        // Checked separately from the double click, so a right-button double click inside the list
        // opens the tab and also shows the menu.
        if ((event.getModifiers() & MouseEvent.BUTTON3_MASK) > 0) {
            // The menu is rebuilt on every right click, so it is cleared first to keep earlier
            // entries from piling up.
            account.popupMenu.removeAll();
            account.popupMenu.add(new MenuItem(Account.chatOf(account).getText(97)));
            account.popupMenu.addSeparator();
            account.popupMenu.add(new MenuItem(Account.chatOf(account).getText(149)));
            account.popupMenu.add(new MenuItem(Account.chatOf(account).getText(98)));
            account.popupMenu.add(new MenuItem(labels[1]));
            account.popupMenu.add(new MenuItem(labels[0]));
            account.popupMenu.add(new MenuItem(Account.chatOf(account).getText(100)));
            account.popupMenu.addSeparator();
            account.popupMenu.add(new MenuItem(Account.chatOf(account).getText(104)));
            account.popupMenu.add(new MenuItem(Account.chatOf(account).getText(105)));
            account.popupMenu.addSeparator();
            // The account's own menu item always goes last, after the final separator.
            account.popupMenu.add(account.menuItem);
            account.popupMenu.show(account.list, event.getX(), event.getY());
        }
    }
}
