/*
 * Builds and runs the view for one chat channel: a ColorChooser message display in the centre, a
 * toolbar column on the east unless chat.hideToolbar is set, and a ChatInputPanel along the south,
 * all styled from the shared esChat fonts and colours. Incoming text goes through appendText,
 * which trims, flags the tab when the channel is in the background, adds an optional timestamp and
 * notification, then hands the line to the display. The paused flag, set by markClosed, stops
 * sendPartMessage from printing anything. Other classes reach the panel's esChat through the
 * static getChat accessor.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.List;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.PopupMenu;
import java.awt.TextArea;

class ChannelPanel extends Panel
{
        /**
         * Source of every colour, font, setting and helper this panel uses; it is set once in the
         * constructor.
         */
        private final esChat chat;
	ColorChooser input;
	TextArea logArea;
	int nickCount;
	boolean ready;
	int lastIndex;
	ChatInputPanel chatView;
	ChatPane scroller;
	Label topicLabel;
	Label statusLabel;
	public Account toolbar;
	public List userList;
	String channelName;
	String topic;
	String title;
	public StringBuffer buffer;
	public String lastLine;
	public String prefix;
	ChildDialog infoDialog;
	/**
	 * Starts false; markClosed sets it to true, and from then on sendPartMessage does nothing.
	 */
	boolean paused;
	public boolean autoScroll;
	PopupMenu popupMenu;
	Panel wrapperPanel;
	Panel inputPanel;
	Panel gridPanel;

  private static String[] strings = {
   /* 0 */ new String("".toCharArray()).intern(),
   /* 1 */ new String("".toCharArray()).intern(),
   /* 2 */ new String("".toCharArray()).intern(),
   /* 3 */ new String("".toCharArray()).intern(),
   /* 4 */ new String("".toCharArray()).intern(),
   /* 5 */ new String("".toCharArray()).intern(),
   /* 6 */ new String("".toCharArray()).intern(),
  };

	/**
	 * The order of steps matters: chatView must exist before the ColorChooser at 92, because the
	 * chooser is given chatView when it is built.
	 */
	ChannelPanel (esChat chat, String name)
	{
	  super();

		this.chat = chat;
		logArea = new TextArea("", 0, 0, TextArea.SCROLLBARS_VERTICAL_ONLY);
		ready = false;

		  // Each panel built while chat.startWorker is true starts its own new WorkerThread.
		  if (chat.startWorker)
      {
        		new WorkerThread(chat).start();
      }


			popupMenu = new PopupMenu(strings[4]);
			popupMenu.add(new MenuItem(strings[6]));
			popupMenu.addSeparator();
			popupMenu.add(new MenuItem(chat.getText(0x66)));
			// The popup is added to this panel so it can be shown over it; the PopupMouseListener
			// at 137 is given this panel.
			add(popupMenu);

			autoScroll = false;
			lastIndex = -1;
			userList = null;
			nickCount = 0;
			channelName = name;
			title = name;
			paused = false;
		  setLayout(new BorderLayout());
		  setBackground(chat.background);
	    Panel pane = new Panel();
			pane.setLayout(new BorderLayout(4, 4));

	    scroller = new ChatPane(chat, 20, false);

			topicLabel = new Label();
      inputPanel = new Panel(new BorderLayout());
      chatView = new ChatInputPanel(chat, name);
      // Every text component takes chat.fontName and chat.fontSize, so all of them use one font.
      chatView.input.setFont(new Font(chat.fontName, Font.PLAIN, chat.fontSize));
      chatView.input.setBackground(chat.textBackground);
      input = new ColorChooser(chat, chatView, false);
      input.setBackground(chat.background);

      input.setFont(new Font(chat.fontName, Font.PLAIN, chat.fontSize));
      logArea.setFont(new Font(chat.fontName, Font.PLAIN, chat.fontSize));
      logArea.setBackground(chat.background);
      inputPanel.add(input, BorderLayout.CENTER);
			add(inputPanel, BorderLayout.CENTER);
      toolbar = new Account(chat);
      toolbar.setFont(new Font(chat.fontName, Font.PLAIN, chat.fontSize));
    	gridPanel = new Panel();
      GridBagLayout gbl = new GridBagLayout();
      GridBagConstraints gbc = new GridBagConstraints();
			gridPanel.setLayout(gbl);
			gbc.anchor = GridBagConstraints.NORTH;
			gbc.weightx = 1.0D;
			gbc.fill = GridBagConstraints.HORIZONTAL;
			gbc.gridwidth = GridBagConstraints.REMAINDER;
      statusLabel = new Label();

      gbl.setConstraints(statusLabel, gbc);

			// The toolbar spans the remaining width, takes RELATIVE height and weighty 2, and
			// fills BOTH ways, so it takes the spare vertical space in gridPanel.
			gbc.gridheight = GridBagConstraints.RELATIVE;
			gbc.weighty = 2D;
      gbc.fill = GridBagConstraints.BOTH;
			gbl.setConstraints(toolbar, gbc);
			gridPanel.add(toolbar);
			gbc.weighty = 0.0D;
      gbc.gridheight = GridBagConstraints.REMAINDER;
			gbc.fill = GridBagConstraints.HORIZONTAL;
			gbc.anchor = GridBagConstraints.SOUTH;



        // The toolbar is always built, even when it is not added, because repaintAll still calls
        // it.
        if (!chat.hideToolbar)
        {
          		add(gridPanel, BorderLayout.EAST);
        }

				wrapperPanel = new Panel(new BorderLayout());

			wrapperPanel.add(chatView, BorderLayout.CENTER);
      add(wrapperPanel, BorderLayout.SOUTH);


			PopupMouseListener ml = new PopupMouseListener(this);
			// The listener goes on the display component, so right-clicks on the message area
			// reach the popup.
			input.display.addMouseListener(ml);
	}

	/**
	 * Static so that listener classes holding only a ChannelPanel can reach the private chat
	 * field.
	 */
	static esChat getChat(ChannelPanel panel)
	{
		return panel.chat;
	}

  public void sendPartMessage ()
  {
    	if (!paused){
        // Builds the line from chat.partCommand, a separator and channelName, and passes it to
        // chat.print with code 1.
        chat.print((new StringBuffer()).append(chat.partCommand).append(strings[0]).append(channelName).toString(), 1);
      }
  }

  /**
   * Each call builds a new ChildDialog and replaces the previous reference.
   */
  public void showInfo ()
  {
    	infoDialog = new ChildDialog(this, chat.getText(0x7c));
    	infoDialog.toFront();
    	infoDialog.setSize(400, 250);
  }

	public void markClosed ()
	{
		paused = true;
	}

	/**
	 * Repaints the panel and each child display one by one, so the input, the display and the
	 * toolbar list are all redrawn together.
	 */
	public void repaintAll()
	{
      repaint();
      input.repaint();
      chatView.input.repaint();
      toolbar.list.repaint();
      toolbar.repaint();
	}

	public void appendText(String text)
	{
    // Only one leading newline is removed; for example, "\n\nhi" becomes "\nhi".
    if (text.startsWith("\n"))
    {
			text = text.substring(1);
    }

    // a channel that is not in front gets its tab highlighted
    if (chat.mainPanel.header.getSelectedTab() != this)
    {
      chat.settings.playSound(chat.settings.leaveSound);
      chat.mainPanel.header.setTabColor(chat.mainPanel.header.indexOfTitle(channelName), Color.red);
      if (chat.settings.beepCheck.getState())
      {
        // This message uses the text before any timestamp is added at 192.
        chat.showMessage((new StringBuffer()).append(chat.getText(0x11)).append("").append(channelName).append(strings[1]).append(text).toString());
      }
      if (chat.settings.timestampCheck.getState())
      {
        text = (new StringBuffer()).append(chat.linePrefix()).append(text).toString();
      }
    }
    else if (chat.settings.timestampCheck.getState())
    {
      text = (new StringBuffer()).append(chat.linePrefix()).append(text).toString();
    }
		if (chat.settings.beepCheck.getState())
    {
      Component comp = chat.mainPanel.header.getSelectedTab();

			// Only applies when the front tab is a ChannelPanel whose channelName is not the same
			// String object as this one's; the timestamped text is used here.
			if (comp instanceof ChannelPanel)
      {
      	if (((ChannelPanel)comp).channelName != channelName)
      	{
          chat.showMessage((new StringBuffer()).append(chat.getText(0x11)).append("").append(channelName).append(strings[1]).append(text).toString());
      	}
      }
    }

    // The final, possibly prefixed text is handed to the ColorChooser display.
    input.appendText(text);
	}
}
