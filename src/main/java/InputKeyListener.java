/*
 * Handles key presses and releases in a chat input panel. On press, it plays a per-key sound when
 * the settings' sound box is ticked, walks the panel's history of sent lines with Up and Down, and
 * enlarges the panel with Ctrl or Alt. On release, it shrinks the panel back, sends
 * Enter-terminated text as chat lines or commands, and completes the last word on Tab. Both
 * handlers share the panel's history vector, where the newest entry sits at index 0, and its
 * selectedIndex cursor into that vector.
 */
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Vector;

final class InputKeyListener extends KeyAdapter {
    /**
     * Panel whose input field, history, label and child layout both handlers read and change.
     */
    private final ChatInputPanel applet;
    /**
     * Table of 14 strings, set once by the static block and read only by fixed index.
     */
    private static String[] strings;

    static {
        // Decodes the obfuscated string table
        String[] decoded = new String[14];
        char[] chars;
        int length;
        int index;

        // Each entry is built the same way: every character is XORed with a key picked by its
        // position mod 5 (positions 0 to 4 use 102, 14, 123, 22 and 30), and the result is
        // interned.
        chars = "".toCharArray();
        length = chars.length;
        for (index = 0; index < length; index++) {
            chars[index] = (char)(chars[index] ^ (index % 5 != 0 ? (index % 5 != 1 ? (index % 5 != 2 ? (index % 5 != 3 ? 30 : 22) : 123) : 14) : 102));
        }
        decoded[0] = (new String(chars)).intern();

        chars = "".toCharArray();
        length = chars.length;
        for (index = 0; index < length; index++) {
            chars[index] = (char)(chars[index] ^ (index % 5 != 0 ? (index % 5 != 1 ? (index % 5 != 2 ? (index % 5 != 3 ? 30 : 22) : 123) : 14) : 102));
        }
        decoded[1] = (new String(chars)).intern();

        chars = "".toCharArray();
        length = chars.length;
        for (index = 0; index < length; index++) {
            chars[index] = (char)(chars[index] ^ (index % 5 != 0 ? (index % 5 != 1 ? (index % 5 != 2 ? (index % 5 != 3 ? 30 : 22) : 123) : 14) : 102));
        }
        decoded[2] = (new String(chars)).intern();

        chars = "".toCharArray();
        length = chars.length;
        for (index = 0; index < length; index++) {
            chars[index] = (char)(chars[index] ^ (index % 5 != 0 ? (index % 5 != 1 ? (index % 5 != 2 ? (index % 5 != 3 ? 30 : 22) : 123) : 14) : 102));
        }
        decoded[3] = (new String(chars)).intern();

        chars = "".toCharArray();
        length = chars.length;
        for (index = 0; index < length; index++) {
            chars[index] = (char)(chars[index] ^ (index % 5 != 0 ? (index % 5 != 1 ? (index % 5 != 2 ? (index % 5 != 3 ? 30 : 22) : 123) : 14) : 102));
        }
        decoded[4] = (new String(chars)).intern();

        chars = "".toCharArray();
        length = chars.length;
        for (index = 0; index < length; index++) {
            chars[index] = (char)(chars[index] ^ (index % 5 != 0 ? (index % 5 != 1 ? (index % 5 != 2 ? (index % 5 != 3 ? 30 : 22) : 123) : 14) : 102));
        }
        decoded[5] = (new String(chars)).intern();

        chars = "".toCharArray();
        length = chars.length;
        for (index = 0; index < length; index++) {
            chars[index] = (char)(chars[index] ^ (index % 5 != 0 ? (index % 5 != 1 ? (index % 5 != 2 ? (index % 5 != 3 ? 30 : 22) : 123) : 14) : 102));
        }
        decoded[6] = (new String(chars)).intern();

        chars = "".toCharArray();
        length = chars.length;
        for (index = 0; index < length; index++) {
            chars[index] = (char)(chars[index] ^ (index % 5 != 0 ? (index % 5 != 1 ? (index % 5 != 2 ? (index % 5 != 3 ? 30 : 22) : 123) : 14) : 102));
        }
        decoded[7] = (new String(chars)).intern();

        chars = "".toCharArray();
        length = chars.length;
        for (index = 0; index < length; index++) {
            chars[index] = (char)(chars[index] ^ (index % 5 != 0 ? (index % 5 != 1 ? (index % 5 != 2 ? (index % 5 != 3 ? 30 : 22) : 123) : 14) : 102));
        }
        decoded[8] = (new String(chars)).intern();

        chars = "".toCharArray();
        length = chars.length;
        for (index = 0; index < length; index++) {
            chars[index] = (char)(chars[index] ^ (index % 5 != 0 ? (index % 5 != 1 ? (index % 5 != 2 ? (index % 5 != 3 ? 30 : 22) : 123) : 14) : 102));
        }
        decoded[9] = (new String(chars)).intern();

        chars = "".toCharArray();
        length = chars.length;
        for (index = 0; index < length; index++) {
            chars[index] = (char)(chars[index] ^ (index % 5 != 0 ? (index % 5 != 1 ? (index % 5 != 2 ? (index % 5 != 3 ? 30 : 22) : 123) : 14) : 102));
        }
        decoded[10] = (new String(chars)).intern();

        chars = "".toCharArray();
        length = chars.length;
        for (index = 0; index < length; index++) {
            chars[index] = (char)(chars[index] ^ (index % 5 != 0 ? (index % 5 != 1 ? (index % 5 != 2 ? (index % 5 != 3 ? 30 : 22) : 123) : 14) : 102));
        }
        decoded[11] = (new String(chars)).intern();

        chars = "".toCharArray();
        length = chars.length;
        for (index = 0; index < length; index++) {
            chars[index] = (char)(chars[index] ^ (index % 5 != 0 ? (index % 5 != 1 ? (index % 5 != 2 ? (index % 5 != 3 ? 30 : 22) : 123) : 14) : 102));
        }
        decoded[12] = (new String(chars)).intern();

        chars = "".toCharArray();
        length = chars.length;
        for (index = 0; index < length; index++) {
            chars[index] = (char)(chars[index] ^ (index % 5 != 0 ? (index % 5 != 1 ? (index % 5 != 2 ? (index % 5 != 3 ? 30 : 22) : 123) : 14) : 102));
        }
        decoded[13] = (new String(chars)).intern();
        // The shared field is assigned only after all 14 entries are built, so no handler sees a
        // partly filled table.
        strings = decoded;
    }

    /**
     * Keeps the panel reference; the listener holds no other per-instance state.
     */
    InputKeyListener(ChatInputPanel applet) { this.applet = applet; }

    public void keyPressed(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.VK_ENTER) {
            // On press the key's character is not yet in the field, so moving the caret to the end
            // makes Enter's newline land after all existing text; keyReleased relies on this when
            // it drops the last character.
            applet.input.setCaretPosition(applet.input.getText().length());
        }

        // Any key, arrows and modifiers included, plays exactly one of three sounds: one for
        // Delete or Backspace, one for Enter, and one for everything else.
        if (ChatInputPanel.getChat(applet).settings.soundCheck.getState()) {
            if (event.getKeyCode() == KeyEvent.VK_DELETE || event.getKeyCode() == KeyEvent.VK_BACK_SPACE) {
                ChatInputPanel.getChat(applet).play(ChatInputPanel.getChat(applet).getCodeBase(), strings[11]);
            } else if (event.getKeyCode() == KeyEvent.VK_ENTER) {
                ChatInputPanel.getChat(applet).play(ChatInputPanel.getChat(applet).getCodeBase(), strings[13]);
            } else {
                ChatInputPanel.getChat(applet).play(ChatInputPanel.getChat(applet).getCodeBase(), strings[12]);
            }
        }

        // History moves only while the field holds a single line, so arrows in multi-line text
        // still move the caret.
        if (event.getKeyCode() == KeyEvent.VK_UP && applet.input.getText().indexOf("\n") == -1) {
            // With 3 entries and index -1, Up shows items[0]. At index 2, the else branch raises
            // it to 3 and clears the field, and it then stays at 3, one past the end.
            if (applet.selectedIndex + 1 < applet.items.size()) {
                applet.selectedIndex++;
                applet.input.setText((String)applet.items.elementAt(applet.selectedIndex));
            } else {
                if (applet.selectedIndex < applet.items.size()) {
                    applet.selectedIndex++;
                }

                applet.input.setText("");
            }
        } else if (event.getKeyCode() == KeyEvent.VK_DOWN && applet.input.getText().indexOf("\n") == -1) {
            // From index 0 or -1, Down clears the field and leaves the index at -1. From 3, it
            // drops to 2 and shows items[2].
            if (applet.selectedIndex < 1) {
                if (applet.selectedIndex == 0) {
                    applet.selectedIndex = -1;
                }

                applet.input.setText("");
            } else {
                applet.selectedIndex--;
                applet.input.setText((String)applet.items.elementAt(applet.selectedIndex));
            }
        } else {
            if (event.getKeyCode() == KeyEvent.VK_CONTROL) {
                // Ctrl gives a 30-pixel panel with suggestions at the top and the input below
                // them; the helper at y 50 lies outside the panel.
                applet.setSize(ChatInputPanel.getChat(applet).appletSize.width, 30);
                applet.helper.setLocation(0, 50);
                applet.suggestions.setLocation(0, 0);
                applet.input.setLocation(-2, 9);
                ChatInputPanel.getChat(applet).container.validate();
                ChatInputPanel.getChat(applet).container.invalidate();
                // Returning here skips the Alt check; Ctrl and Alt each get their own layout.
                return;
            }

            if (event.getKeyCode() == KeyEvent.VK_ALT) {
                // Alt gives a 40-pixel panel with the helper on top and the suggestions moved out
                // to y 50.
                applet.setSize(ChatInputPanel.getChat(applet).appletSize.width, 40);
                applet.input.setLocation(-2, 19);
                applet.suggestions.setLocation(0, 50);
                applet.helper.setLocation(0, 0);
                ChatInputPanel.getChat(applet).container.validate();
                ChatInputPanel.getChat(applet).container.invalidate();
            }
        }
    }

    public void keyReleased(KeyEvent event) {
        // Any key other than Ctrl or Alt collapses an expanded panel back to one line
        if (event.getKeyCode() != KeyEvent.VK_ALT && event.getKeyCode() != KeyEvent.VK_CONTROL
                && (applet.getSize().height == 40 || applet.getSize().height == 30)) {
            applet.setSize(ChatInputPanel.getChat(applet).appletSize.width, 20);
            applet.input.setLocation(-2, -1);
            applet.suggestions.setLocation(0, 50);
            applet.helper.setLocation(0, 50);
            ChatInputPanel.getChat(applet).container.validate();
            ChatInputPanel.getChat(applet).container.invalidate();
        }

        // Releasing G with Ctrl held prints a local notice, plays a sound, and sends one line
        // whose payload sits between two \001 characters.
        if (event.isControlDown() && event.getKeyCode() == KeyEvent.VK_G && !applet.label.startsWith("") && !applet.label.equals(strings[8])) {
            ChatInputPanel.getChat(applet).print("\n" + ChatInputPanel.getChat(applet).getText(14) + strings[4] + applet.label + strings[7]);
            ChatInputPanel.getChat(applet).play(ChatInputPanel.getChat(applet).getCodeBase(), strings[6]);
            // Uses the same two-argument print with 1 that ordinary outgoing lines use below.
            ChatInputPanel.getChat(applet).print(strings[10] + applet.label + strings[5] + '\001' + strings[0] + '\001', 1);
        }

        if (event.getKeyCode() == KeyEvent.VK_ENTER) {
            // The caret is clamped to 0 so a field shorter than two characters does not get a
            // negative position.
            applet.input.setCaretPosition(Math.max(0, applet.input.getText().length() - 2));
            String c = applet.input.getText();
            if (c.length() < 1)
                return;

            // Drops the trailing newline that Enter inserted, so "hi\n" becomes "hi".
            c = c.substring(0, c.length() - 1);
            if (!applet.label.equals(strings[8])) {
                // Send every complete line that precedes the last one
                int newline;
                // Sends each line before the last newline and keeps the rest in c. For "a\n\nb",
                // "a" is sent, the empty middle line is skipped, and c ends as "b". Every sent
                // line is echoed locally and pushed to the front of the history.
                while ((newline = c.indexOf("\n")) > -1) {
                    String line = c.substring(0, newline);
                    if (line.length() > 0) {
                        ChatInputPanel.getChat(applet).print(strings[10] + applet.label + strings[5] + line, 1);
                        ChatInputPanel.getChat(applet).print("\n" + ChatInputPanel.getChat(applet).getText(25) + ChatInputPanel.getChat(applet).nickname + ChatInputPanel.getChat(applet).getText(27) + line);
                        applet.items.insertElementAt(line, 0);
                    }

                    c = c.substring(newline + 1);
                }
            }

            if (c.startsWith("")) {
                // A line with the strings[9] prefix and more than 4 characters is sent from index
                // 3 onward between \001 characters. The field is then reset to strings[3] with the
                // caret at 5. A shorter prefixed line falls through to the plain send below.
                if (c.startsWith(strings[9]) && !applet.label.equals(strings[8])) {
                    if (c.length() > 4) {
                        ChatInputPanel.getChat(applet).print("\n" + ChatInputPanel.getChat(applet).getText(14) + strings[2] + ChatInputPanel.getChat(applet).nickname + c.substring(3));
                        ChatInputPanel.getChat(applet).print(strings[10] + applet.label + strings[5] + '\001' + strings[1] + c.substring(3) + '\001', 1);
                        applet.input.setText(strings[3]);
                        applet.input.setCaretPosition(5);
                        return;
                    }
                } else {
                    // Any other line in this branch goes to sendCommand instead of being printed
                    // as chat, and is still recorded in the history.
                    applet.input.setText("");
                    applet.input.setCaretPosition(0);
                    ChatInputPanel.getChat(applet).sendCommand(c, 1);
                    applet.items.insertElementAt(c, 0);
                    return;
                }
            }

            if (!applet.label.equals(strings[8])) {
                // An empty remainder sends nothing but still reaches the field reset below.
                if (c.length() > 0) {
                    ChatInputPanel.getChat(applet).print(strings[10] + applet.label + strings[5] + c, 1);
                    applet.items.insertElementAt(c, 0);
                    ChatInputPanel.getChat(applet).print("\n" + ChatInputPanel.getChat(applet).getText(25) + ChatInputPanel.getChat(applet).nickname + ChatInputPanel.getChat(applet).getText(27) + c);
                }

                if (!applet.input.getText().startsWith("")) {
                    applet.input.setText("");
                    applet.input.setCaretPosition(0);
                    return;
                }

                // Keeps the first two characters of the field, plus the third when the comparisons
                // match, as the start of the next message. The field must hold at least three
                // characters here, or these substring calls throw.
                String prefix = applet.input.getText().substring(0, 2);
                String next = applet.input.getText().substring(2, 3);
                if (prefix.substring(1, 2).equals("")
                        && (next.equals("") || next.equals("") || next.equals("") || next.equals("") || next.equals("") || next.equals(""))) {
                    prefix = prefix + next;
                }

                applet.input.setText(prefix);
                applet.input.setCaretPosition(applet.input.getText().length());
            }

            // For this label, nothing is sent. The whole text, newlines included because the split
            // loop was skipped, only goes into the history, and the field is cleared.
            if (applet.label.equals(strings[8])) {
                applet.items.insertElementAt(c, 0);
                applet.input.setText("");
            }
        } else if (event.getKeyCode() == KeyEvent.VK_TAB && applet.label.startsWith("")) {
            String c = applet.input.getText();
            // Drops the character that Tab itself inserted at the end of the field, then writes
            // the shortened text back.
            c = c.substring(0, c.length() - 1);
            applet.input.setText(c);
            // Only the last word is completed
            while (c.indexOf(" ") >= 0) {
                // Cuts c down to the word after the last space, so "hello bo" becomes "bo".
                c = c.substring(c.indexOf(" ") + 1);
            }

            ChannelPanel channel = ChatInputPanel.getChat(applet).findChannel(applet.label);
            if (channel == null) {
                return;
            }

            // Members are scanned in list order. An exact match is tested before a prefix match,
            // so repeated Tabs cycle forward through the members.
            Vector members = channel.toolbar.list.names();
            for (int i = 0; i < members.size(); ++i) {
                String member = members.elementAt(i).toString();
                // With members [alice, bob, bobby], "bo" completes to bob, a second Tab turns
                // "bob" into bobby, and "bobby" is last, so it falls to the prefix test and
                // matches itself.
                if (member.equals(c) && i < members.size() - 1) {
                    // An exact match cycles to the next member
                    applet.input.setText(applet.input.getText().substring(0, applet.input.getText().length() - c.length()) + members.elementAt(i + 1).toString());
                    applet.input.setCaretPosition(applet.input.getText().length());
                    return;
                }

                if (member.toLowerCase().startsWith(c.toLowerCase())) {
                    // Replaces only the trailing c.length() characters, so the text before the
                    // last word is kept as typed.
                    applet.input.setText(applet.input.getText().substring(0, applet.input.getText().length() - c.length()) + members.elementAt(i).toString());
                    applet.input.setCaretPosition(applet.input.getText().length());
                    return;
                }
            }
        } else if (event.getKeyCode() == KeyEvent.VK_TAB && !applet.label.equals(strings[8])) {
            String c = applet.input.getText();
            c = c.substring(0, c.length() - 1);
            applet.input.setText(c);
            // Only the last word is completed
            while (c.indexOf(" ") >= 0) {
                c = c.substring(c.indexOf(" ") + 1);
            }

            // Outside a known channel, the only completion candidate is the panel's own label,
            // matched by a case-insensitive prefix.
            if (applet.label.toLowerCase().startsWith(c.toLowerCase())) {
                applet.input.setText(applet.input.getText().substring(0, applet.input.getText().length() - c.length()) + applet.label);
                applet.input.setCaretPosition(applet.input.getText().length());
            }
        }

    }
}
