/*
 * A tab for a conversation with one nick: a ColorChooser display fills it and a ChatInputPanel
 * sits below. appendText marks the tab red in the header when another tab is in front. It also
 * drops one leading newline and adds a time prefix when the settings checkbox is on, then passes
 * the line to the display.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Panel;

// A private chat with one nick.
class ChannelTab extends Panel {
    private final esChat chat;
    String name;
    String title;
    String info;
    ColorChooser input;
    ChatInputPanel chatView;

    ChannelTab(esChat chat, String name) {
        super(new BorderLayout());
        this.chat = chat;
        this.name = name;
        // The title is what the header's indexOfTitle matches, which lets esChat.findTab locate
        // this tab by the nick.
        title = name;
        info = chat.getText(47);
        setBackground(chat.background);
        chatView = new ChatInputPanel(chat, name);
        chatView.input.setFont(new Font(chat.fontName, Font.PLAIN, chat.fontSize));
        input = new ColorChooser(chat, chatView, false);
        input.setFont(new Font(chat.fontName, Font.PLAIN, chat.fontSize));
        add(input, BorderLayout.CENTER);
        add(chatView, BorderLayout.SOUTH);
        input.display.addMouseListener(new ChannelMouseListener(this));
    }

    static esChat getChat(ChannelTab tab) {
        return tab.chat;
    }

    void appendText(String text) {
        if (chat.mainPanel.header.getSelectedTab() != this)
            chat.mainPanel.header.setTabColor(chat.mainPanel.header.indexOfTitle(title), Color.red);
        // The display splits at newlines, so "\nhi" would add an empty line; dropping one newline
        // leaves just "hi".
        if (text.startsWith("\n"))
            text = text.substring(1);
        if (chat.settings.timestampCheck.getState())
            text = chat.linePrefix() + text;
        input.appendText(text);
    }

    void refresh() {
        repaint();
        input.repaint();
        chatView.input.repaint();
    }

    // stops the display's scroll timer
    void close() {
        input.scrollBar.scroller.interrupt();
    }
}
