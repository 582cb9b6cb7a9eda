/*
 * Builds a row holding a label, a drop-down list and a button, all colored from the chat object
 * returned by SettingsFrame.getChat(host). The list starts with the chat's text 76 and then gets
 * one item per applet parameter named keys[1] followed by 1, 2, 3 and so on. Pressing the button
 * hands the selected item and the applet code base to the chat's play method.
 */
import java.awt.BorderLayout;
import java.awt.Choice;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ChoicePanel extends Panel implements ActionListener
{
    private final SettingsFrame		host;
    Choice					   		choice;
    ChatButton				   		picker;
    Label						    label;
    /**
     * Filled once by the static block below; the constructor uses keys[1] as the parameter name
     * prefix.
     */
    private static String	   	keys[];

	// layout constraints and the parameter name prefix are stored XOR-encoded
	static {
		String encryptedKeys[] = {"", "", "", ""};
		keys = new String[encryptedKeys.length];
		for(int i = 0; i < keys.length; i++) {
			char chars[] = encryptedKeys[i].toCharArray();
			for(int j = 0; j < chars.length; j++) {
				int key;
				// The XOR key repeats every five characters, so character j is decoded with the
				// key chosen by j % 5.
				switch(j % 5) {
				case 0:
					key = 119;
					break;
				case 1:
					key = 33;
					break;
				case 2:
					key = 35;
					break;
				case 3:
					key = 43;
					break;
				default:
					key = 121;
					break;
				}
				chars[j] = (char)(chars[j] ^ key);
			}
			// Interned so equal decoded strings share one instance.
			keys[i] = new String(chars).intern();
		}
	}

	ChoicePanel(SettingsFrame settingsFrame, String title) {
		super();
		host = settingsFrame;
		choice = new Choice();
		picker = new ChatButton(SettingsFrame.getChat(host), SettingsFrame.getChat(host).getText(75));
		label = new Label();
		setLayout(new BorderLayout());
		choice.setBackground(SettingsFrame.getChat(host).textBackground);
		choice.setForeground(SettingsFrame.getChat(host).textForeground);
		label.setForeground(SettingsFrame.getChat(host).foreground);
		label.setText(title);
		choice.addItem(SettingsFrame.getChat(host).getText(76));
		// Numbering starts at 1, and the first missing parameter ends the loop, so items after a
		// gap in the numbering are never added.
		int i = 1;
		String sound = SettingsFrame.getChat(host).getParameter(keys[1] + i);
		while(sound != null) {
			choice.addItem(sound);
			i++;
			sound = SettingsFrame.getChat(host).getParameter(keys[1] + i);
		}
		add(BorderLayout.WEST, label);
		add(BorderLayout.CENTER, choice);
		add(BorderLayout.EAST, picker);
		picker.addActionListener(this);
	}

    /**
     * The selected item can also be the first entry, the chat's text 76, which is passed to play
     * like any other item.
     */
    public void actionPerformed(ActionEvent actionevent) {
		SettingsFrame.getChat(host).play(SettingsFrame.getChat(host).getCodeBase(), choice.getSelectedItem());
	}
}
