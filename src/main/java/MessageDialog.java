/*
 * Shows one message label above a single button in a fixed-size frame that packs and shows itself
 * from its constructor, so building one is enough to display it. Clicking the button disposes the
 * frame, and closing the window is handled by a WindowCloseListener.
 */
import java.awt.Container;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MessageDialog extends Frame implements ActionListener
{
        private final esChat chat;

  private static String[] strings = {
   /* 0 */ new String("".toCharArray()).intern(),
   /* 1 */ new String("".toCharArray()).intern(),
  };

        MessageDialog (esChat chat, String message, String title)
        {
                super(title);
                this.chat = chat;


                setBackground(chat.background);
                setResizable(false);


                Container mainPane = new Panel();
                mainPane.add(new Label(message));
                add(mainPane, java.awt.BorderLayout.CENTER);


                Container buttonPane = new Panel();
                // The button label comes from chat.getText(5), the same text actionPerformed
                // compares against.
                ChatButton ok = new ChatButton(chat, chat.getText(5));
                ok.addActionListener(this);
                buttonPane.add(ok);
                add(buttonPane, java.awt.BorderLayout.SOUTH);


                addWindowListener(new WindowCloseListener(this));
                pack();
                show();
        }

        public void actionPerformed (ActionEvent e)
        {
    					// Events from any source other than a ChatButton are ignored.
    					if (!(e.getSource() instanceof ChatButton))
    					{
					    	return;
					    }
    					// Disposes only when the action command equals the button's text,
    					// chat.getText(0x5).
    					if (e.getActionCommand().equals(chat.getText(0x5)))
    					{
    						dispose();
    					}
  	}
}
