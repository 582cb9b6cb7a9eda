/*
 * Checks the channel list tab and the display's right-click menu on one shared connection. The
 * client starts with two menu parameters, each a label and a command separated by a colon. /list
 * replies fill a tab whose double-clicked line acts on its channel. The right-click menu holds
 * exactly the parameter entries, and choosing one runs its command.
 */
import static org.junit.Assert.*;

import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import org.junit.BeforeClass;
import org.junit.Test;

public class ListAndMenuTest {
    static esChat chat;

    @BeforeClass
    public static void connect() {
        chat = ChatTestSupport.connected("xena", "menu1=Rules:/join #rules", "menu2=Who:/who #rules");
    }

    @Test
    public void listRepliesFillTheChannelListTabWhoseDoubleClickedLineIsItsChannel() throws Exception {
        ChatTestSupport.Peer yuri = new ChatTestSupport.Peer("yuri");
        yuri.send("JOIN #lobby");
        // 366 ends the NAMES reply, so #lobby exists before the list is asked for.
        yuri.expect(" 366 ");
        chat.sendCommand("/list", 1);
        // The list tab's panel stays null until the first reply opens it; "#lobby 1" is the name
        // followed by its user count.
        ChatTestSupport.waitFor(() -> chat.chatWindowPanel != null && ChatTestSupport.text(chat.chatWindowPanel.output).contains("#lobby 1"));
        assertSame(chat.chatWindow, chat.mainPanel.header.getTab(chat.mainPanel.header.indexOfTitle(chat.getText(46))));
        int line = chat.chatWindowPanel.output.lines.indexOf("#lobby 1 ");
        // Rows are 15 pixels high, so line * 15 + 3 falls inside the #lobby row.
        ChatTestSupport.click(chat.chatWindowPanel.output.display, 5, line * 15 + 3, 2, InputEvent.BUTTON1_MASK);
        assertEquals("#lobby 1 ", chat.chatWindowPanel.output.getSelectedText());
        // the double-clicked line makes one command, which the server answers once
        chat.sendCommand("/ping listed", 1);
        ChatTestSupport.waitFor(() -> ChatTestSupport.text(chat.mainChatPanel.output).contains("listed"));
        // Two parts means #lobby appears exactly once in the status output.
        assertEquals(2, ChatTestSupport.text(chat.mainChatPanel.output).split("#lobby").length);
        // Removing the list tab must also clear the client's reference to it.
        chat.mainPanel.header.removeTab(chat.chatWindow, chat.mainPanel.header.indexOfTitle(chat.getText(46)));
        assertNull(chat.chatWindow);
    }

    @Test
    public void displayMenuHoldsTheParameterEntriesAndRunsTheChosenCommand() {
        ChatTestSupport.click(chat.mainChatPanel.output.display, 20, 20, 1, InputEvent.BUTTON3_MASK);
        assertEquals(2, chat.menu.getItemCount());
        MenuItem rules = chat.menu.getItem(0);
        assertEquals("Rules", rules.getLabel());
        rules.dispatchEvent(new ActionEvent(rules, ActionEvent.ACTION_PERFORMED, rules.getActionCommand()));
        ChatTestSupport.waitFor(() -> chat.findChannel("#rules") != null);
    }
}
