/*
 * Builds the main chat layout. A tab bar in the centre holds the main chat panel as its first tab,
 * and a bottom strip holds the toolbar on the left and the config panel on the east. Colours come
 * from the shared chat object, and characters of keyText decide which regions are added at all.
 */
import java.awt.BorderLayout;
import java.awt.Panel;

class ChatPanel2 extends Panel {
    private final esChat chat;
    public TabBar header;
    public ColorChooser sidebar;
    ToolbarPanel leftPane;
    Config rightPane;
    Panel bottomPanel;

    ChatPanel2(esChat chat) {
        super(new BorderLayout());
        this.chat = chat;
        this.setBackground(chat.background);
        String keyText = chat.keyText;

        header = new TabBar(chat);
        sidebar = new ColorChooser(chat, null, true);

        // The panel is stored on the shared chat object so other code can reach it, and text 45
        // serves as both its title and its tab label.
        chat.mainChatPanel = new ChatPanel(chat, chat.getText(45));
        header.addTab(chat.getText(45), chat.mainChatPanel);

        leftPane = new ToolbarPanel(chat);
        rightPane = new Config(chat);
        // Characters of keyText decide whether the header and the bottom panel are shown
        if (keyText.charAt(4) == 's') {
            add(BorderLayout.CENTER, header);
        }
        bottomPanel = new Panel(new BorderLayout());
        leftPane.setBackground(chat.toolbarBackground);
        rightPane.setBackground(chat.buttonBackground);
        rightPane.setForeground(chat.buttonForeground);
        // With a vertical split the toolbar is left out, so only the config panel sits in the
        // bottom strip.
        if (!chat.splitVertical) {
            bottomPanel.add(BorderLayout.CENTER, leftPane);
        }
        bottomPanel.add(BorderLayout.EAST, rightPane);
        if (chat.keyText.charAt(5) == 'o') {
            add(BorderLayout.SOUTH, bottomPanel);
        }
    }

    private static String[] keys;

    static {
        ChatPanel2.keys = new String[]{decode(""), decode(""), decode("")};
    }

    // Strings are stored XOR-encoded with a five-value key
    private static String decode(String encoded) {
        // Each character is XORed with the key chosen by its position mod 5, so position 7 gives 7
        // % 5 = 2 and key 30. XOR undoes itself, so the same routine also encodes.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 34;
                    break;
                case 1:
                    key = 3;
                    break;
                case 2:
                    key = 30;
                    break;
                case 3:
                    key = 6;
                    break;
                default:
                    key = 56;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
