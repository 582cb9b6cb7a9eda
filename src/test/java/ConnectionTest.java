/*
 * Tests connecting end to end. A valid nick reaches the server's welcome, and commands typed in
 * the status tab go out to the server. Empty or spaced nicks are refused with a message before any
 * socket exists. A port with no listener reports its failure in the status tab.
 */
import static org.junit.Assert.*;

import java.awt.Container;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import org.junit.Test;

public class ConnectionTest {
    @Test
    public void chosenNickConnectsAndTheStatusTabSendsWhatIsTypedAndShowsTheServersLines() throws Exception {
        esChat chat = ChatTestSupport.connected("gina");
        assertTrue(ChatTestSupport.text(chat.mainChatPanel.output).contains("Welcome to the Internet Relay Network gina"));
        // what is typed in the status tab is a command for the server
        ChatTestSupport.type(chat.mainChatPanel.input, "/join #typed\n", KeyEvent.VK_ENTER);
        // The channel tab appearing shows the typed line was sent as a JOIN.
        ChatTestSupport.waitFor(() -> chat.findChannel("#typed") != null);
        ChatTestSupport.Peer peer = new ChatTestSupport.Peer("hank");
        // WHOIS from a second client confirms that gina is registered; 311 is the WHOIS user
        // reply.
        peer.send("WHOIS gina");
        assertTrue(peer.expect(" 311 ").contains("gina"));
        chat.sendCommand("/quit", 1);
        // After /quit, the status output must end with message text 59.
        ChatTestSupport.waitFor(() -> ChatTestSupport.text(chat.mainChatPanel.output).endsWith(chat.getText(59)));
    }

    @Test
    public void emptyOrSpacedNickIsRefusedWithItsMessageWhichOkCloses() {
        // "  " trims to empty and must give message 7; "a b" is not empty but holds a space and
        // must give message 8.
        for (String nick : new String[] {"  ", "a b"}) {
            esChat chat = ChatTestSupport.start();
            ChatTestSupport.chooseNick(chat, nick);
            MessageDialog dialog = (MessageDialog) ChatTestSupport.window(MessageDialog.class);
            String message = ((Label) ((Container) dialog.getComponent(0)).getComponent(0)).getText();
            assertEquals(chat.getText(nick.trim().isEmpty() ? 7 : 8), message);
            // Neither a nick nor a socket may be kept for a refused nick.
            assertNull(chat.nickname);
            assertNull(chat.socket);
            Container buttons = (Container) dialog.getComponent(1);
            // OK is sent as coming from the first button of the dialog's button panel.
            ChatTestSupport.onEventThread(() -> dialog.actionPerformed(new ActionEvent(buttons.getComponent(0), ActionEvent.ACTION_PERFORMED, chat.getText(5))));
            assertFalse(dialog.isDisplayable());
        }
    }

    @Test
    public void refusedConnectionShowsItsFailureInTheStatusTab() throws Exception {
        // Binding port 0 gets a free port, and closing it again leaves that port with no listener,
        // so connecting there is refused.
        java.net.ServerSocket closed = new java.net.ServerSocket(0);
        int port = closed.getLocalPort();
        closed.close();
        esChat chat = ChatTestSupport.start("port=" + port);
        ChatTestSupport.chooseNick(chat, "ivan");
        // The output is read without waiting, so the failure must already be written when
        // chooseNick returns.
        String status = ChatTestSupport.text(chat.mainChatPanel.output);
        assertTrue(status.contains(chat.getText(58)));
        assertTrue(status.contains("Connection refused"));
    }
}
