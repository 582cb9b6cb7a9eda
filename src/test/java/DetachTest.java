/*
 * The left pane's toggle button moves the main panel out of the applet into its own frame and back
 * again. The panel closes that frame on the second toggle. A close request on the frame also
 * reattaches the panel and disposes the frame. Afterwards a further toggle must detach into
 * chat.frame again. Every toggle runs on the event thread, where AWT delivers button presses.
 */
import static org.junit.Assert.*;

import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import org.junit.Test;

public class DetachTest {
    @Test
    public void toggleDetachesThePanelIntoItsWindowAndBackAndClosingTheWindowAttachesIt() {
        esChat chat = ChatTestSupport.start();
        ToolbarPanel toolbar = chat.mainPanel.leftPane;
        // One event is reused for every toggle; its command " " is passed as given.
        ActionEvent toggle = new ActionEvent(toolbar.toggleButton, ActionEvent.ACTION_PERFORMED, " ");
        ChatTestSupport.onEventThread(() -> toolbar.actionPerformed(toggle));
        assertTrue(chat.frame.isShowing());
        assertSame(chat.frame, chat.mainPanel.getParent());
        ChatTestSupport.onEventThread(() -> toolbar.actionPerformed(toggle));
        assertSame(chat, chat.mainPanel.getParent());
        assertFalse(chat.frame.isDisplayable());

        ChatTestSupport.onEventThread(() -> toolbar.actionPerformed(toggle));
        // WINDOW_CLOSING is what the frame's close box sends.
        ChatTestSupport.onEventThread(() -> chat.frame.dispatchEvent(new WindowEvent(chat.frame, WindowEvent.WINDOW_CLOSING)));
        assertSame(chat, chat.mainPanel.getParent());
        assertFalse(chat.frame.isDisplayable());
        ChatTestSupport.onEventThread(() -> toolbar.actionPerformed(toggle));
        assertSame(chat.frame, chat.mainPanel.getParent());
    }
}
