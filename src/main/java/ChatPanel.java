/*
 * A chat tab panel that stacks a ColorChooser output area over a ChatInputPanel in a BorderLayout
 * and feeds incoming text into that output. appendText first flags this panel's tab red through
 * the main panel's tab bar, then decides whether to put chat.linePrefix() in front before handing
 * the text to output.appendText. The static initializer fills the strings table at class load,
 * before any constructor reads strings[2] as the second argument to ChatInputPanel.
 */
import java.awt.Color;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ChatPanel extends Panel implements ActionListener {
    private final esChat chat;
    ChatInputPanel input;
    TextField nameField;
    ColorChooser output;
    String name;
    boolean active;
    private static String[] strings;

    ChatPanel(esChat c, String title) {
        chat = c;
        nameField = new TextField();
        active = false;
        setLayout(new java.awt.BorderLayout());
        name = title;
        setBackground(c.secondaryBackground);
        input = new ChatInputPanel(c, strings[2]);
        input.input.setFont(new java.awt.Font(c.fontName, java.awt.Font.PLAIN, c.fontSize));
        input.input.setBackground(c.textBackground);
        // The output area is built with the input panel so the two are linked; the false flag is
        // passed through as given.
        output = new ColorChooser(c, input, false);
        add(output, java.awt.BorderLayout.CENTER);
        add(input, java.awt.BorderLayout.SOUTH);
        UserMouseListener userMouseListener = new UserMouseListener(this);
        // Mouse events on the output's display go to a UserMouseListener that is given this panel.
        output.display.addMouseListener(userMouseListener);
    }

    /**
     * Static accessor for the private chat field, for callers that hold only the panel.
     */
    static esChat getChat(ChatPanel panel) {
        return panel.chat;
    }

    public void clear() {}

    public void actionPerformed(ActionEvent e) {
    }

    public void refresh() {
        repaint();
        output.repaint();
        input.input.repaint();
    }

    public void appendText(String newText) {
        // In mode 0 the tab turns red only when this panel is not the selected tab; in every other
        // mode each call marks it red.
        if (Config.mode == 0) {
            if (chat.mainPanel.header.getSelectedTab() != this)
                chat.mainPanel.header.setTabColor(chat.mainPanel.header.indexOfTitle(name), Color.red);
        } else {
            chat.mainPanel.header.setTabColor(chat.mainPanel.header.indexOfTitle(name), Color.red);
        }
        // In mode 0 a leading newline is stripped and the timestamp checkbox alone decides the
        // prefix; in other modes the newline is kept and itself triggers the prefix. Example:
        // "\nhi" in mode 0 with the checkbox off is appended as "hi" with no prefix.
        boolean prefix = newText.startsWith("\n");
        if (Config.mode == 0) {
            if (prefix)
                newText = newText.substring(1);
            prefix = chat.settings.timestampCheck.getState();
        }
        if (prefix)
            newText = chat.linePrefix() + newText;
        output.appendText(newText);
    }

    // XOR-decodes an obfuscated string literal
    private static String decode(String encoded) {
        // Each character is XORed with a key picked by its position modulo 5, so the sixth
        // character reuses the first key; the result is interned.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 85;
                    break;
                case 1:
                    key = 33;
                    break;
                case 2:
                    key = 101;
                    break;
                case 3:
                    key = 54;
                    break;
                default:
                    key = 89;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    static {
        // Three entries are filled; the constructor reads index 2.
        String ss[] = new String[3];
        ss[0] = decode("");
        ss[1] = decode("");
        ss[2] = decode("");
        strings = ss;
    }

}
