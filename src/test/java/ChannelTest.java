/*
 * Drives the client's channel handling against a live IRC server. One client, connected once as
 * jack in the class setup, is shared by every test. Each test joins a channel of its own so that
 * the nick lists do not mix. Peer sockets play the other users by sending raw IRC lines. The tests
 * then poll until the client's network thread has applied the server's echo, and check tabs, nick
 * lists, topic, tab colours and dialogs.
 */
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Label;
import java.awt.MenuItem;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.util.Arrays;
import org.junit.BeforeClass;
import org.junit.Test;

public class ChannelTest {
    /**
     * Shared by all tests. Because jack creates each channel, it is the channel's operator, which
     * is why it leads every expected nick list.
     */
    static esChat chat;

    @BeforeClass
    public static void connect() {
        chat = ChatTestSupport.connected("jack");
    }

    @Test
    public void joinOpensTheChannelTabWithNickListTopicAndLinesMarkedWhenNotInFront() throws Exception {
        // joined returns only once jack is in the new channel's nick list, so the tab exists and
        // has been selected.
        ChannelPanel channel = ChatTestSupport.joined(chat, "#news");
        assertSame(channel, chat.mainPanel.header.getSelectedTab());
        ChatTestSupport.Peer peer = new ChatTestSupport.Peer("kate");
        peer.send("JOIN #news");
        // The server's JOIN echo reaches the list on the client's own thread, so the test polls
        // instead of asserting at once.
        ChatTestSupport.waitFor(() -> channel.toolbar.list.names().equals(Arrays.asList("jack", "kate")));
        chat.sendCommand("/topic #news :today", 1);
        ChatTestSupport.waitFor(() -> "today".equals(channel.topic));
        // Bringing the status tab to the front puts #news in the background, so the incoming
        // message below must mark its tab rather than show it.
        chat.mainPanel.header.selectTab(chat.mainChatPanel);
        peer.send("PRIVMSG #news :hello");
        ChatTestSupport.waitFor(() -> ChatTestSupport.text(channel.input).endsWith("<kate> hello"));
        // tabColor reads the private colour vector by reflection, at the index that indexOfTitle
        // finds for the title.
        assertEquals(Color.red, ChatTestSupport.tabColor(chat.mainPanel.header, chat.mainPanel.header.indexOfTitle("#news")));
    }

    @Test
    public void nickListFollowsModesNickChangesPartsAndQuits() throws Exception {
        ChannelPanel channel = ChatTestSupport.joined(chat, "#list");
        ChatTestSupport.Peer lena = new ChatTestSupport.Peer("lena");
        ChatTestSupport.Peer mike = new ChatTestSupport.Peer("mike");
        lena.send("JOIN #list");
        mike.send("JOIN #list");
        ChatTestSupport.waitFor(() -> channel.toolbar.list.names().size() == 3);
        chat.sendCommand("/mode #list +v mike", 1);
        // The list is ordered by status and not by join order: operator jack, then voiced mike,
        // then plain lena, although lena joined first.
        ChatTestSupport.waitFor(() -> channel.toolbar.list.names().equals(Arrays.asList("jack", "mike", "lena")));
        lena.send("NICK lenny");
        ChatTestSupport.waitFor(() -> channel.toolbar.list.names().contains("lenny"));
        // The kick removes mike and lena's QUIT removes lenny, leaving jack alone; nickCount must
        // drop with the list.
        chat.sendCommand("/kick #list mike", 1);
        lena.send("QUIT");
        ChatTestSupport.waitFor(() -> channel.toolbar.list.names().equals(Arrays.asList("jack")));
        assertEquals(1, channel.nickCount);
    }

    @Test
    public void privateMessageOpensATabForItsNickAndADoubleClickOnANickOpensOne() throws Exception {
        ChatTestSupport.Peer nina = new ChatTestSupport.Peer("nina");
        // The message is addressed to jack's nick rather than to a channel, so the client opens a
        // query tab named after the sender.
        nina.send("PRIVMSG jack :psst");
        ChatTestSupport.waitFor(() -> chat.findTab("nina") != null);
        assertEquals("<nina> psst", ChatTestSupport.text(chat.findTab("nina").input));

        ChannelPanel channel = ChatTestSupport.joined(chat, "#pm");
        ChatTestSupport.Peer otto = new ChatTestSupport.Peer("otto");
        otto.send("JOIN #pm");
        ChatTestSupport.waitFor(() -> channel.toolbar.list.names().contains("otto"));
        chat.sendCommand("/mode #pm +o otto", 1);
        // Waiting for the mode line ensures the list holds otto's new status before the click.
        ChatTestSupport.waitFor(() -> ChatTestSupport.text(channel.input).endsWith("+o otto"));
        // The list is not laid out on screen, so it is given a size for the click coordinates to
        // fall inside a row.
        channel.toolbar.list.setSize(100, 200);
        // A click count of 2 makes a double click; y 20 falls on the second row, below jack.
        ChatTestSupport.click(channel.toolbar.list, 5, 20, 2, InputEvent.BUTTON1_MASK);
        assertSame(chat.findTab("otto"), chat.mainPanel.header.getSelectedTab());
    }

    @Test
    public void nickMenuItemsActOnTheSelectedNick() throws Exception {
        ChannelPanel channel = ChatTestSupport.joined(chat, "#menu");
        ChatTestSupport.Peer paul = new ChatTestSupport.Peer("paul");
        paul.send("JOIN #menu");
        ChatTestSupport.waitFor(() -> channel.toolbar.list.names().size() == 2);
        try {
            ChatTestSupport.click(channel.toolbar.list, 5, 20, 1, InputEvent.BUTTON3_MASK);
        } catch (RuntimeException notShown) {
            // the list is not on the screen: behind the licence check the menu is built but cannot show
        }
        // The right-click selected the row even though the popup could not be shown.
        assertEquals("paul", channel.toolbar.list.getSelectedText());
        MenuItem op = null;
        // The item is found by its label text, not by its position in the menu.
        for (int i = 0; i < channel.toolbar.popupMenu.getItemCount(); i++)
            if (channel.toolbar.popupMenu.getItem(i).getLabel().equals(chat.getText(98)))
                op = channel.toolbar.popupMenu.getItem(i);
        op.dispatchEvent(new ActionEvent(op, ActionEvent.ACTION_PERFORMED, op.getLabel()));
        // Operator status shows in the list as a leading @.
        ChatTestSupport.waitFor(() -> channel.toolbar.list.getSelectedText().equals("@paul"));
        // paul's own socket also receives the MODE line, which shows the change went through the
        // server.
        assertTrue(paul.expect(" MODE ").contains("+o paul"));
    }

    @Test
    public void infoWindowShowsTheChannelsNameTopicAndNicks() {
        ChannelPanel channel = ChatTestSupport.joined(chat, "#info");
        chat.sendCommand("/topic #info :facts", 1);
        ChatTestSupport.waitFor(() -> "facts".equals(channel.topic));
        channel.showInfo();
        // window returns the newest displayable ChildDialog, which is the one showInfo just
        // opened.
        ChildDialog dialog = (ChildDialog) ChatTestSupport.window(ChildDialog.class);
        assertTrue(dialog.isShowing());
        assertEquals(chat.getText(124), dialog.getTitle());
        // The dialog's first component is a label holding the channel name followed by the topic;
        // the second is a text area listing the nicks.
        assertTrue(((Label) dialog.getComponent(0)).getText().matches("#info.*facts"));
        assertTrue(((TextArea) dialog.getComponent(1)).getText().contains("jack"));
    }
}
