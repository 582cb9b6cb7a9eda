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

    ChatPanel(esChat c, String u) {
        chat = c;
        nameField = new TextField();
        active = false;
        setLayout(new java.awt.BorderLayout());
        name = u;
        setBackground(c.panelColor);
        input = new ChatInputPanel(c, strings[2]);
        input.input.setFont(new java.awt.Font(c.fontName, 0, c.fontSize));
        input.input.setBackground(c.inputColor);
        output = new ColorChooser(c, input, false);
        add(output, strings[0]);
        add(input, strings[1]);
        UserMouseListener userMouseListener = new UserMouseListener(this);
        output.display.addMouseListener(userMouseListener);
    }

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
        if (Config.mode == 0) {
            if (chat.mainPanel.tabBar.getSelectedTab() != this)
                chat.mainPanel.tabBar.setTabColor(chat.mainPanel.tabBar.indexOfTitle(name), Color.red);
        } else {
            chat.mainPanel.tabBar.setTabColor(chat.mainPanel.tabBar.indexOfTitle(name), Color.red);
        }
        boolean prefix = newText.startsWith("\n");
        if (Config.mode == 0) {
            if (prefix)
                newText = newText.substring(1);
            prefix = chat.controls.timestampItem.getState();
        }
        if (prefix)
            newText = chat.timestamp() + newText;
        output.appendText(newText);
    }

    // XOR-decodes an obfuscated string literal
    private static String decode(String encoded) {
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
        String ss[] = new String[3];
        ss[0] = decode("");
        ss[1] = decode("");
        ss[2] = decode("");
        strings = ss;
    }

}
