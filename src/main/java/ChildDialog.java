/*
 * Opens a frame at once. Its top label shows the channel name and topic, and a read-only text area
 * lists the nicks the channel's ChatPane holds at that moment, one per line. Closing the window
 * disposes it.
 */
import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Label;
import java.awt.TextArea;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

// A window with a channel's name, topic and nicks.
class ChildDialog extends Frame {
    ChildDialog(ChannelPanel channel, String title) {
        super(title);
        esChat chat = ChannelPanel.getChat(channel);
        setBackground(chat.background);
        // A null topic shows as nothing after the label.
        Label name = new Label(channel.channelName + "  " + chat.getText(125) + " " + (channel.topic == null ? "" : channel.topic));
        TextArea nicks = new TextArea(chat.getText(126) + "\n", 8, 30, TextArea.SCROLLBARS_VERTICAL_ONLY);
        nicks.setEditable(false);
        Vector names = channel.toolbar.list.names();
        for (int i = 0; i < names.size(); i++)
            nicks.append(names.elementAt(i) + "\n");
        add(name, BorderLayout.NORTH);
        add(nicks, BorderLayout.CENTER);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                dispose();
            }
        });
        pack();
        setVisible(true);
    }
}
