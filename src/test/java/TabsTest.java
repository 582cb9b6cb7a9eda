/*
 * Tests the tab bar on one shared connection. Selecting a tab rewrites the left pane's status
 * text. Closing a tab that is not in front keeps the front tab, and a zero-width pane shortens the
 * status text. Popup menu commands, addressed by their label texts, and the left pane's main
 * button close the front tab or every tab of its kind, while the status tab is never closed.
 */
import static org.junit.Assert.*;

import java.awt.event.ActionEvent;
import org.junit.BeforeClass;
import org.junit.Test;

public class TabsTest {
    static esChat chat;
    static TabBar tabs;

    @BeforeClass
    public static void connect() {
        chat = ChatTestSupport.connected("tina");
        tabs = chat.mainPanel.header;
    }

    static void menu(String item) {
        // The popup is named as the source and the item's label text is the command.
        tabs.actionPerformed(new ActionEvent(tabs.popupMenu, ActionEvent.ACTION_PERFORMED, item));
    }

    @Test
    public void selectingATabShowsItsStatusAndClosingKeepsTheSelectedTab() throws Exception {
        ChannelPanel first = ChatTestSupport.joined(chat, "#one");
        ChannelPanel second = ChatTestSupport.joined(chat, "#two");
        tabs.selectTab(chat.mainChatPanel);
        // The status text begins with the front tab's title, here message text 45 for the status
        // tab.
        assertTrue(chat.mainPanel.leftPane.text.startsWith(chat.getText(45)));
        assertTrue(chat.mainPanel.leftPane.text.contains("tina"));
        tabs.selectTab(second);
        assertTrue(chat.mainPanel.leftPane.text.startsWith("#two"));
        // closing a tab before the one in front leaves that one in front
        tabs.removeTab(first, tabs.indexOfTitle("#one"));
        assertSame(second, tabs.getSelectedTab());
        assertEquals(-1, tabs.indexOfTitle("#one"));
        // a status line with no width yet shortens the status to nothing
        chat.mainPanel.leftPane.setSize(0, 20);
        tabs.selectTab(chat.mainChatPanel);
        assertFalse(chat.mainPanel.leftPane.text.contains("tina"));
        // The width is restored so that later tests see a full status text.
        chat.mainPanel.leftPane.setSize(chat.appletSize.width, 20);
    }

    @Test
    public void tabMenuAndToolbarButtonCloseTheTabInFrontButNeverTheStatusTab() {
        ChannelPanel channel = ChatTestSupport.joined(chat, "#close");
        // Message text 102 closes the tab in front, here the newly joined #close.
        menu(chat.getText(102));
        assertNull(chat.findChannel("#close"));
        tabs.selectTab(chat.mainChatPanel);
        // With the status tab in front, neither the menu nor the main button may close it.
        menu(chat.getText(102));
        chat.mainPanel.leftPane.actionPerformed(new ActionEvent(chat.mainPanel.leftPane.mainButton, ActionEvent.ACTION_PERFORMED, ""));
        assertSame(chat.mainChatPanel, tabs.getTab(0));
        // A query tab made directly, without any server message, is closed by the same main
        // button.
        ChannelTab tab = new ChannelTab(chat, "uma");
        tabs.addTab("uma", tab);
        tabs.selectTab(tab);
        chat.mainPanel.leftPane.actionPerformed(new ActionEvent(chat.mainPanel.leftPane.mainButton, ActionEvent.ACTION_PERFORMED, ""));
        assertNull(chat.findTab("uma"));
    }

    @Test
    public void closeAllClosesTheKindOfTheTabInFront() {
        ChatTestSupport.joined(chat, "#all1");
        ChatTestSupport.joined(chat, "#all2");
        tabs.addTab("vera", new ChannelTab(chat, "vera"));
        tabs.addTab("walt", new ChannelTab(chat, "walt"));
        tabs.selectTab(chat.findChannel("#all1"));
        // Message text 103 with a channel in front closes the channel tabs, such as #all2, while
        // the query tab walt stays.
        menu(chat.getText(103));
        assertNull(chat.findChannel("#all2"));
        assertNotNull(chat.findTab("walt"));
        tabs.selectTab(chat.findTab("walt"));
        menu(chat.getText(103));
        assertNull(chat.findTab("vera"));
        // Closing the query tabs as well leaves the status tab first.
        assertSame(chat.mainChatPanel, tabs.getTab(0));
    }
}
