/*
 * A panel wrapping a ChatPane of nicks; the chosen entry of its popup menu becomes an action on
 * the selected nick. ContactClickListener is handed this panel. actionPerformed compares the menu
 * command with labels from esChat.getText. It then either opens or brings forward a ChannelTab for
 * the nick, or sends a WHOIS, MODE or KICK line through esChat.sendCommand. The channel name comes
 * from the enclosing ChannelPanel.
 */
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.PopupMenu;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// The nick list panel beside a channel's display; its right-click menu acts on the selected nick.
class Account extends Panel implements ActionListener {
    private final esChat chat;
    ChatPane list;
    PopupMenu popupMenu;
    MenuItem menuItem;

    Account(esChat chat) {
        super(new BorderLayout());
        this.chat = chat;
        // Twenty rows tall and single-selection (multipleMode false), so a click leaves at most
        // one nick selected.
        list = new ChatPane(chat, 20, false);
        popupMenu = new PopupMenu();
        menuItem = new MenuItem(chat.getText(124));
        add(list, BorderLayout.CENTER);
        add(popupMenu);
        popupMenu.addActionListener(this);
        list.addMouseListener(new ContactClickListener(this));
    }

    /**
     * Static accessor for the private chat field, for code that holds only this panel.
     */
    static esChat chatOf(Account account) {
        return account.chat;
    }

    public void actionPerformed(ActionEvent event) {
        String command = event.getActionCommand();
        // The selected line keeps its @ or + mark, which is stripped so commands get the bare
        // nick. With nothing selected the text is empty and the method returns below.
        String nick = list.getSelectedText();
        if (nick.startsWith("@") || nick.startsWith("+"))
            nick = nick.substring(1);
        // The list panel sits inside a container that sits inside the ChannelPanel. Outside that
        // nesting the menu does nothing.
        Component parent = getParent() == null ? null : getParent().getParent();
        if (nick.length() == 0 || !(parent instanceof ChannelPanel))
            return;
        ChannelPanel channel = (ChannelPanel) parent;
        if (command.equals(chat.getText(97))) {
            ChannelTab tab = chat.findTab(nick);
            if (tab == null) {
                tab = new ChannelTab(chat, nick);
                chat.mainPanel.header.addTab(nick, tab);
            }
            chat.mainPanel.header.selectTab(tab);
        } else if (command.equals(chat.getText(149))) {
            chat.sendCommand("WHOIS " + nick, 1);
        } else if (command.equals(chat.getText(98))) {
            chat.sendCommand("MODE " + channel.channelName + " +o " + nick, 1);
        } else if (command.equals(chat.getText(104))) {
            chat.sendCommand("MODE " + channel.channelName + " +v " + nick, 1);
        } else if (command.equals(chat.getText(100))) {
            chat.sendCommand("KICK " + channel.channelName + " " + nick, 1);
        } else if (command.equals(chat.getText(105))) {
            // Bans the nick under any user and host; for example, alice becomes alice!*@*.
            chat.sendCommand("MODE " + channel.channelName + " +b " + nick + "!*@*", 1);
        } else if (command.equals(menuItem.getLabel())) {
            channel.showInfo();
        }
    }
}
