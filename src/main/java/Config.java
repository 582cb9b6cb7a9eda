/*
 * A right-aligned panel with a single button that shows the SettingsFrame and brings it to the
 * front. focus sends the keyboard to a given component, or, when given null, to the input of
 * whichever tab kind is selected in the header.
 */
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Config extends Panel implements ActionListener {
    static int mode;
    private final esChat chat;
    ChatButton settingsButton;
    Component defaultFocus;

    Config(esChat chat) {
        super(new FlowLayout(FlowLayout.RIGHT, 0, 0));
        this.chat = chat;
        settingsButton = new ChatButton(chat, chat.getText(70));
        settingsButton.addActionListener(this);
        add(settingsButton);
    }

    public void actionPerformed(ActionEvent event) {
        chat.settings.setVisible(true);
        chat.settings.toFront();
    }

    // gives the keyboard to the target, or with none to the input of the tab in front
    void focus(Component target) {
        Component tab = chat.mainPanel.header.getSelectedTab();
        // With a null target, tabs of other kinds such as ChatWindow get no focus change.
        if (target == null && tab instanceof ChannelPanel)
            target = ((ChannelPanel) tab).chatView;
        else if (target == null && tab instanceof ChannelTab)
            target = ((ChannelTab) tab).chatView;
        else if (target == null && tab instanceof ChatPanel)
            target = ((ChatPanel) tab).input;
        if (target != null)
            target.requestFocus();
    }
}
