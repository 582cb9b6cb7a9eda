/*
 * Builds a preferences window: a 400x300 frame centred on the screen, holding a TabBar with three
 * null-layout panels (theme and colour swatches, sounds, general options) and a button along the
 * bottom. Other code reads the checkbox and choice fields through chat.settings, for example
 * beepCheck, timestampCheck and leaveSound in ChannelPanel, so they hold live state while the
 * frame exists. Pressing the button runs actionPerformed, which applies the tab position and
 * logging choice to chat.mainPanel and disposes the frame. ChoicePanel rows call playSound to
 * preview the sound they have selected.
 */
import java.awt.BorderLayout;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SettingsFrame extends Frame implements ActionListener
{
        private final esChat chat;
	ChoicePanel joinSound;
	ChoicePanel leaveSound;
	ChoicePanel messageSound;
	ChoicePanel privateSound;
	ChoicePanel errorSound;
	Checkbox soundCheck;
	Checkbox playCheck;
	Checkbox notifyCheck;
	Checkbox beepCheck;
	Checkbox sortCheck;
	Choice modeChoice;
	Checkbox timestampCheck;
	Checkbox hideCheck;
	Checkbox loggingCheck;
	Checkbox tabsOnTopCheck;
	/**
	 * Holds 16 colours, one for each entry in swatches; the loop at 367 pairs them by index.
	 */
	Color palette[];
	ColorSwatch swatches[];
	Choice themeChoice;

  private static String[] strings = {
   /* 0 */ new String("".toCharArray()).intern(),
   /* 1 */ new String("".toCharArray()).intern(),
  };

	public SettingsFrame (esChat par, String title)
	{
		super(title);

		chat = par;
		swatches = new ColorSwatch[0x10];
		setLayout(new BorderLayout());
		Dimension size = Toolkit.getDefaultToolkit().getScreenSize();
		// Centres the 400x300 frame; for example, a 1280x1024 screen gives a top-left corner of
		// (440, 362).
		setBounds((size.width / 2) - 200, (size.height / 2) - 150, 0x190, 0x12c);
		setResizable(false);
		setName(par.getText(0x47));
		TabBar tabbedPane = new TabBar(par);
		add(BorderLayout.CENTER, tabbedPane);
		ChatButton ok = new ChatButton(par, par.getText(5));
		loggingCheck = new Checkbox(par.getText(0x92));
		tabsOnTopCheck = new Checkbox(par.getText(0x93));
		add(BorderLayout.SOUTH, ok);
		ok.addActionListener(this);
		Panel pane = new Panel(null);
		pane.setSize(400, 300);
		pane.setBackground(par.background);
		themeChoice = new Choice();
		themeChoice.setBackground(par.textBackground);
		themeChoice.addItem(par.getText(0x9c));
		themeChoice.addItem(par.getText(0x9d));
		themeChoice.addItem(par.getText(0x9e));
		themeChoice.addItem(par.getText(0x9f));
		themeChoice.addItem(par.getText(0xa0));
		themeChoice.addItem(par.getText(0xa1));
		themeChoice.addItem(par.getText(0xa2));
		themeChoice.addItem(par.getText(0xa3));
		themeChoice.addItem(par.getText(0xa4));
		themeChoice.addItem(par.getText(0xa5));
		themeChoice.addItem(par.getText(0xa6));
		themeChoice.addItem(par.getText(0xa7));
		palette = new Color[16];
		palette[0] = Color.white;
		palette[1] = Color.black;
		palette[2] = new Color(0, 0, 127);
		palette[3] = new Color(0, 143, 0);
		palette[4] = Color.red;
		palette[5] = new Color(127, 0, 0);
		palette[6] = new Color(158, 0, 158);
		palette[7] = new Color(255, 127, 0);
		palette[8] = Color.yellow;
		palette[9] = Color.green;
		palette[10] = new Color(0, 143, 143);
		palette[11] = Color.cyan;
		palette[12] = Color.blue;
		palette[13] = Color.magenta;
		palette[14] = new Color(127, 127, 127);
		palette[15] = new Color(206, 206, 206);
		// Swatches are 20 px wide with a 2 px gap, so x steps by 22; the first row runs from 112
		// to 286.
		int x = 112;
		int y = 30;

		for (int i = 0; i < 16; i++)
		{
			swatches[i] = new ColorSwatch(this, palette[i]);
			swatches[i].setBounds(x, y, 20, 20);
			pane.add(swatches[i]);

			x += 22;

			// the swatches are laid out in two rows of eight
			if (i == 7)
			{
				x = 112;
				// The second row starts 22 px below the first (30 + 22 = 52).
				y = 52;
			}
		}

		pane.add(themeChoice);
		pane.add(tabsOnTopCheck);
		pane.add(loggingCheck);
		// The width of 176 equals eight swatch steps (8 x 22), so the theme choice lines up
		// exactly with the swatch rows below it.
		themeChoice.setBounds(112, 5, 176, 20);
		tabsOnTopCheck.setBounds(10, 100, 400, 20);
		loggingCheck.setBounds(10, 130, 400, 20);
		tabbedPane.addTab(par.getText(0x48), pane);


		Panel soundPane = new Panel(null);
		soundPane.setSize(400, 300);
		soundPane.setBackground(par.background);
		joinSound = new ChoicePanel(this, par.getText(0x4d));
		leaveSound = new ChoicePanel(this, par.getText(0x4e));
		messageSound = new ChoicePanel(this, par.getText(0x4f));
		privateSound = new ChoicePanel(this, par.getText(0x50));
		errorSound = new ChoicePanel(this, par.getText(0x54));
		playCheck = new Checkbox(par.getText(0x51));
		soundCheck = new Checkbox(par.getText(0x52));
		soundPane.add(joinSound);
		soundPane.add(leaveSound);
		soundPane.add(messageSound);
		soundPane.add(privateSound);
		soundPane.add(soundCheck);
		soundPane.add(playCheck);
		soundPane.add(errorSound);
		joinSound.setBounds(25, 10, 350, 20);
		leaveSound.setBounds(25, 35, 350, 20);
		messageSound.setBounds(25, 60, 350, 20);
		privateSound.setBounds(25, 85, 350, 20);
		errorSound.setBounds(25, 110, 350, 20);
		playCheck.setBounds(25, 140, 350, 20);
		soundCheck.setBounds(25, 165, 350, 20);
		// playCheck always starts checked, while soundCheck reflects par.soundEnabled.
		playCheck.setState(true);
		soundCheck.setState(par.soundEnabled);
		tabbedPane.addTab(par.getText(0x49), soundPane);
		Panel optionsPane = new Panel(null);
		optionsPane.setBackground(par.background);
		notifyCheck = new Checkbox(par.getText(0x56));
		beepCheck = new Checkbox(par.getText(0x57));
		sortCheck = new Checkbox(par.getText(0x58));
		hideCheck = new Checkbox(par.getText(0x3d));
		modeChoice = new Choice();
		Component lockMode = new Label(par.getText(0x59));
		modeChoice.addItem(par.getText(0x5d));
		modeChoice.addItem(par.getText(0x5e));
		modeChoice.addItem(par.getText(0x5f));
		modeChoice.addItem(par.getText(0x60));
		timestampCheck = new Checkbox(par.getText(0x5b));
		notifyCheck.setBounds(25, 10, 350, 20);
		beepCheck.setBounds(25, 40, 350, 20);
		sortCheck.setBounds(25, 70, 350, 20);
		lockMode.setBounds(25, 100, 150, 20);
		modeChoice.setBounds(175, 100, 150, 20);
		hideCheck.setBounds(25, 140, 350, 20);
		timestampCheck.setBounds(25, 170, 350, 20);
		// timestampCheck starts from par.lockEnabled, and hideCheck always starts checked.
		timestampCheck.setState(par.lockEnabled);
		hideCheck.setState(true);
		optionsPane.add(notifyCheck);
		optionsPane.add(beepCheck);
		optionsPane.add(sortCheck);
		optionsPane.add(lockMode);
		optionsPane.add(modeChoice);
		optionsPane.add(timestampCheck);
		optionsPane.add(hideCheck);
		tabbedPane.addTab(par.getText(0x4a), optionsPane);
		addWindowListener(new FrameCloseListener(this));
	}

	/**
	 * Static accessor so that ColorSwatch, ChoicePanel and FrameCloseListener, which are given
	 * this frame, can reach the chat.
	 */
	static esChat getChat(SettingsFrame frame)
	{
		return frame.chat;
	}

	/**
	 * Runs for the bottom button, the only component this frame registers itself on. Both branches
	 * relayout and repaint the header after setting tabsOnTop from the checkbox.
	 */
	public void actionPerformed(ActionEvent evt)
	{
    if (tabsOnTopCheck.getState())
    {
      chat.mainPanel.header.tabsOnTop = true;
      chat.mainPanel.header.invalidate();
      chat.mainPanel.header.validate();
      chat.mainPanel.header.repaint();
    }
    else
    {
      chat.mainPanel.header.tabsOnTop = false;
      chat.mainPanel.header.invalidate();
      chat.mainPanel.header.validate();
      chat.mainPanel.header.repaint();
    }
		if (loggingCheck.getState())
		{
			// Logging changes only when the checkbox differs from chat.logging, so pressing the
			// button again does not restart or stop an unchanged logger.
			if (!chat.logging)
			{
				chat.logging = true;
				chat.startLogging();
				chat.mainPanel.leftPane.enabled = false;
				chat.mainPanel.leftPane.setStatus("");
			}
		}
		else if (chat.logging)
		{
			chat.logging = false;
			chat.stopLogging();
			chat.mainPanel.leftPane.enabled = false;
			chat.mainPanel.leftPane.setStatus(" ");
		}

		dispose();
	}

	public void playSound (ChoicePanel panel)
	{
		// The item equal to chat.getText(0x4c) means no sound; any other selected item is loaded
		// as a file name relative to the code base.
		if (!panel.choice.getSelectedItem().equals(chat.getText(0x4c)))
		{
			try
			{
				chat.getAudioClip(chat.getCodeBase(), panel.choice.getSelectedItem()).play();
			}
			catch (Throwable thr)
			{
				return;
			}
		}
	}
}
