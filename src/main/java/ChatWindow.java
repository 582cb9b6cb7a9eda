import java.awt.BorderLayout;
import java.awt.Panel;

// The channel list tab: one line for each channel of a LIST reply.
class ChatWindow extends Panel {
    private final esChat chat;
    ChatPanel chatPanel;

    ChatWindow(esChat chat) {
        super(new BorderLayout());
        this.chat = chat;
        chatPanel = new ChatPanel(chat, chat.getText(46));
        add(chatPanel, BorderLayout.CENTER);
        chatPanel.output.display.addMouseListener(new DoubleClickListener(this));
    }

    static esChat getChat(ChatWindow window) {
        return window.chat;
    }
}
