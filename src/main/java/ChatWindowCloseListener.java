/*
 * When its window is being closed, sets the chat's window state to zero, refreshes the chat, then
 * disposes the chat's frame.
 */
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class ChatWindowCloseListener extends WindowAdapter {
    private final esChat chat;

    ChatWindowCloseListener(esChat chat) {
        this.chat = chat;
    }

    @Override
    public void windowClosing(WindowEvent event) {
        chat.windowState = 0;
        chat.refresh();
        chat.frame.dispose();
    }
}
