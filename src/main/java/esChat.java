/*
 * The applet at the centre: it reads its settings from applet parameters, builds the tabbed
 * ChatPanel2 UI and holds the IRC connection that panels send through. Once a nickname is set,
 * sendCommand opens the socket on first use, sends NICK and USER and starts a WorkerThread. That
 * thread feeds each server line to receive, which parses it and updates channel tabs, private
 * tabs, the channel list or the main panel. Tabs are found by their header title, so channel names
 * and nicks serve as lookup keys. refresh moves the UI between the applet and a separate frame.
 */
import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Image;
import java.awt.PopupMenu;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

public class esChat extends Applet implements ActionListener {
    Color background = new Color(238, 238, 238);
    Color foreground = Color.black;
    Color secondaryBackground = new Color(214, 214, 214);
    Color textBackground = Color.white;
    Color textForeground = Color.black;
    Color frameColor = new Color(192, 192, 192);
    Color accentColor = new Color(200, 200, 200);
    Color highlightColor = new Color(238, 238, 238);
    Color toolbarBackground = new Color(214, 214, 214);
    Color toolbarForeground = Color.black;
    Color buttonBackground = new Color(214, 214, 214);
    Color buttonHighlight = new Color(222, 222, 222);
    Color buttonForeground = Color.black;

    Dimension appletSize;
    String keyText;
    String server;
    int port;
    String nickname;
    String fontName;
    int fontSize;
    boolean tabsOnTop;
    boolean splitVertical;
    boolean hideToolbar;
    boolean soundEnabled;
    boolean lockEnabled;
    boolean channelsLocked;
    boolean startWorker;
    boolean detached;
    boolean logging;
    int windowState;
    String statusText = "";
    String failure;
    String partCommand = "PART";

    SettingsFrame settings;
    ChatPanel2 mainPanel;
    ChatPanel mainChatPanel;
    Config controls;
    ChatWindow chatWindow;
    ChatPanel chatWindowPanel;
    Container container;
    Frame frame;
    PopupMenu menu;
    Vector menuEntries;

    Socket socket;
    BufferedReader in;
    PrintWriter out;
    PrintWriter log;
    private Properties messages;

    public void init() {
        appletSize = getSize();
        keyText = parameter("key", "unlicensed");
        server = parameter("server", "localhost");
        // A non-numeric port or fontsize parameter throws NumberFormatException here and stops
        // init.
        port = Integer.parseInt(parameter("port", "6667"));
        fontName = parameter("font", "Dialog");
        fontSize = Integer.parseInt(parameter("fontsize", "12"));
        // Only the exact text true turns a flag on; an absent or different value leaves it off.
        tabsOnTop = "true".equals(getParameter("tabsOnTop"));
        splitVertical = "true".equals(getParameter("splitVertical"));
        hideToolbar = "true".equals(getParameter("hideToolbar"));
        soundEnabled = "true".equals(getParameter("soundEnabled"));
        lockEnabled = "true".equals(getParameter("lockEnabled"));
        channelsLocked = "true".equals(getParameter("channelsLocked"));
        menuEntries = new Vector();
        // Reads menu1, menu2 and so on, stopping at the first missing number, so a gap hides every
        // later entry.
        for (int i = 1; getParameter("menu" + i) != null; i++)
            menuEntries.addElement(new MenuEntry(this, getParameter("menu" + i)));
        menu = new PopupMenu();
        menu.addActionListener(this);
        add(menu);
        setLayout(new BorderLayout());
        settings = new SettingsFrame(this, getText(71));
        mainPanel = new ChatPanel2(this);
        controls = mainPanel.rightPane;
        // the status line measures itself: it gets the font and the applet's width before any layout
        mainPanel.bottomPanel.setFont(new Font(fontName, Font.PLAIN, fontSize));
        mainPanel.bottomPanel.setSize(appletSize.width, 20);
        mainPanel.bottomPanel.doLayout();
        add(mainPanel, BorderLayout.CENTER);
        // Tracks where mainPanel currently lives; refresh compares its target against this.
        container = this;
    }

    public void start() {
        // Each start shows the nickname dialog; no connection is made until a nickname exists.
        new NicknameDialog(this, getText(1));
    }

    private String parameter(String name, String fallback) {
        String value = getParameter(name);
        return value == null ? fallback : value;
    }

    /**
     * Loads messages.properties on the first call. If that load fails, messages stays set but
     * empty, so later calls return empty text without retrying. Missing keys also give empty text.
     */
    String getText(int number) {
        if (messages == null) {
            messages = new Properties();
            try {
                InputStream stream = esChat.class.getResourceAsStream("/messages.properties");
                messages.load(stream);
                stream.close();
            } catch (IOException e) {
                return "";
            }
        }
        return messages.getProperty(String.valueOf(number), "");
    }

    void sendCommand(String command, int source) {
        // Connects lazily on the first command after a nickname is set. Without a connection, out
        // stays null and print drops the line.
        if (socket == null && nickname != null)
            connect();
        // A leading slash is stripped, so /JOIN #a and JOIN #a send the same line.
        if (command.startsWith("/"))
            command = command.substring(1);
        print(command, source);
    }

    private void connect() {
        try {
            socket = new Socket(server, port);
            in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
            out = new PrintWriter(new OutputStreamWriter(socket.getOutputStream(), "UTF-8"));
            // Registration is written before the reader thread starts; the replies wait in the
            // socket until the thread reads them.
            print("NICK " + nickname, 1);
            print("USER " + nickname + " 0 * :" + nickname, 1);
            new WorkerThread(this).start();
        } catch (IOException e) {
            // socket goes back to null, so the next sendCommand tries to connect again.
            socket = null;
            failure = e.toString();
            mainChatPanel.appendText(getText(58));
            mainChatPanel.appendText(failure);
        }
    }

    /**
     * Adds CR LF and flushes at once; before a connection exists, the line is dropped.
     */
    void print(String line, int source) {
        if (out != null) {
            out.print(line + "\r\n");
            out.flush();
        }
    }

    /**
     * Shows text in the tab in front, falling back to the main panel for any other tab kind.
     */
    void print(String text) {
        Component tab = mainPanel.header.getSelectedTab();
        if (tab instanceof ChannelPanel)
            ((ChannelPanel) tab).appendText(text);
        else if (tab instanceof ChannelTab)
            ((ChannelTab) tab).appendText(text);
        else if (tab instanceof ChatWindow)
            ((ChatWindow) tab).chatPanel.appendText(text);
        else
            mainChatPanel.appendText(text);
    }

    // one line from the server, handed on by WorkerThread
    void receive(String line) {
        String prefix = "";
        // The prefix runs from after the colon to the first space. For example, ':amy!u@h PRIVMSG
        // #a :hi' gives prefix amy!u@h and leaves 'PRIVMSG #a :hi'.
        if (line.startsWith(":")) {
            prefix = line.substring(1, line.indexOf(' ') < 0 ? line.length() : line.indexOf(' '));
            line = line.substring(Math.min(line.length(), prefix.length() + 2));
        }
        Vector params = new Vector();
        // Space-separated words become params up to a word starting with a colon, whose rest,
        // spaces included, is the last param. Here that gives PRIVMSG, #a and hi.
        while (line.length() > 0 && !line.startsWith(":")) {
            int space = line.indexOf(' ');
            params.addElement(space < 0 ? line : line.substring(0, space));
            line = space < 0 ? "" : line.substring(space + 1);
        }
        if (line.startsWith(":"))
            params.addElement(line.substring(1));
        if (params.size() == 0)
            return;
        String command = ((String) params.elementAt(0)).toUpperCase();
        // The nick is the prefix up to !, or the whole prefix when it has no ! (a server name).
        String nick = prefix.indexOf('!') < 0 ? prefix : prefix.substring(0, prefix.indexOf('!'));
        String first = params.size() > 1 ? (String) params.elementAt(1) : "";
        String last = (String) params.lastElement();
        // Looked up from the first param, which is the channel for PART, KICK, MODE and PRIVMSG;
        // the other branches look up again.
        ChannelPanel channel = findChannel(first);
        String notice = "\n" + getText(14) + nick;
        if (command.equals("PING")) {
            print("PONG :" + last, 1);
        } else if (command.equals("JOIN")) {
            channel = findChannel(last);
            // Our own JOIN to a channel with no tab opens and selects one; another user's JOIN
            // adds the nick to an open tab.
            if (nick.equalsIgnoreCase(nickname) && channel == null) {
                channel = new ChannelPanel(this, last);
                mainPanel.header.addTab(last, channel);
                mainPanel.header.selectTab(channel);
            } else if (channel != null) {
                channel.toolbar.list.add(nick);
                channel.appendText(notice + getText(50) + last);
            }
            // countNicks ignores a null channel, such as a JOIN by someone else to a channel with
            // no tab.
            countNicks(channel);
        } else if ((command.equals("PART") || command.equals("KICK")) && channel != null) {
            // For KICK the third param is the removed nick; for PART it is the sender.
            String gone = command.equals("KICK") ? (String) params.elementAt(2) : nick;
            channel.toolbar.list.remove(gone);
            channel.appendText("\n" + getText(14) + gone + getText(command.equals("KICK") ? 53 : 51) + first);
            countNicks(channel);
            // When we are the one leaving, the tab is marked closed and then removed from the
            // header.
            if (gone.equalsIgnoreCase(nickname)) {
                channel.markClosed();
                mainPanel.header.removeTab(channel, mainPanel.header.indexOfComponent(channel));
            }
        } else if (command.equals("QUIT") || command.equals("NICK")) {
            // QUIT and NICK name no channel, so every channel tab's list is checked, and only tabs
            // that held the nick get a line.
            for (int i = 0; i < mainPanel.header.getComponentCount(); i++) {
                Component tab = mainPanel.header.getTab(i);
                ChatPane list = tab instanceof ChannelPanel ? ((ChannelPanel) tab).toolbar.list : null;
                if (list != null && (command.equals("NICK") ? list.rename(nick, last) : list.remove(nick))) {
                    ((ChannelPanel) tab).appendText(notice + getText(command.equals("NICK") ? 54 : 52) + last);
                    countNicks((ChannelPanel) tab);
                }
            }
            // Our own rename updates nickname so later self checks compare against the new one.
            if (command.equals("NICK") && nick.equalsIgnoreCase(nickname))
                nickname = last;
        } else if (command.equals("MODE") && channel != null && params.size() > 3) {
            // Only params 2 and 3 are read, one mode and one nick; MODE #a +o amy makes amy an op
            // in the list.
            channel.toolbar.list.setLevel((String) params.elementAt(3), (String) params.elementAt(2));
            channel.appendText(notice + " " + params.elementAt(2) + " " + params.elementAt(3));
        } else if (command.equals("353") && params.size() > 4) {
            // The channel is the fourth param, and the nicks are the last, separated by spaces.
            channel = findChannel((String) params.elementAt(3));
            StringTokenizer names = new StringTokenizer(last, " ");
            while (channel != null && names.hasMoreTokens())
                channel.toolbar.list.add(names.nextToken());
            countNicks(channel);
        } else if ((command.equals("332") || command.equals("TOPIC")) && params.size() > 2) {
            // The channel is the param before the topic: for TOPIC #a :t it is #a at index 1, and
            // for 332 me #a :t it is #a at index 2.
            channel = findChannel((String) params.elementAt(params.size() - 2));
            if (channel != null) {
                channel.topic = last;
                channel.appendText(notice + getText(55) + last);
            }
        } else if (command.equals("PRIVMSG") && first.length() > 0) {
            String text = "\n" + getText(25) + nick + getText(27) + last;
            if (channel != null) {
                channel.appendText(text);
            } else if (!first.startsWith("#") && !first.startsWith("&")) {
                ChannelTab tab = findTab(nick);
                if (tab == null) {
                    tab = new ChannelTab(this, nick);
                    mainPanel.header.addTab(nick, tab);
                }
                tab.appendText(text);
            }
        } else if (command.equals("321") || command.equals("322")) {
            // The list tab is made once, on the first 321 or 322 line; 321 alone only creates it.
            if (chatWindow == null) {
                chatWindow = new ChatWindow(this);
                chatWindowPanel = chatWindow.chatPanel;
                mainPanel.header.addTab(getText(46), chatWindow);
            }
            // Shows params 2 and 3 and then the last, joined by spaces.
            if (command.equals("322"))
                chatWindowPanel.appendText(params.elementAt(2) + " " + params.elementAt(3) + " " + last);
        } else {
            StringBuffer text = new StringBuffer("\n");
            // Skips the command, and for NOTICE and numeric replies also the target: '001 amy
            // Welcome' shows just Welcome.
            for (int i = command.equals("NOTICE") || Character.isDigit(command.charAt(0)) ? 2 : 1; i < params.size(); i++)
                text.append(params.elementAt(i)).append(i < params.size() - 1 ? " " : "");
            mainChatPanel.appendText(text.toString());
        }
    }

    /**
     * nickCount is recounted from the list rather than adjusted, so it always matches the entries.
     */
    private void countNicks(ChannelPanel channel) {
        if (channel != null)
            channel.nickCount = channel.toolbar.list.names().size();
    }

    /**
     * Header titles are the lookup key; a tab of another kind with that title yields null.
     */
    ChannelPanel findChannel(String name) {
        int index = mainPanel.header.indexOfTitle(name);
        Component tab = index < 0 ? null : mainPanel.header.getTab(index);
        return tab instanceof ChannelPanel ? (ChannelPanel) tab : null;
    }

    ChannelTab findTab(String nick) {
        int index = mainPanel.header.indexOfTitle(nick);
        Component tab = index < 0 ? null : mainPanel.header.getTab(index);
        return tab instanceof ChannelTab ? (ChannelTab) tab : null;
    }

    void showMessage(String text) {
        new MessageDialog(this, text, getText(9));
    }

    String linePrefix() {
        // Hours on a 24-hour clock and minutes, e.g. "[14:05] " with a trailing space.
        return new SimpleDateFormat("[HH:mm] ").format(new Date());
    }

    Image loadImage(String name) {
        return getImage(getCodeBase(), name);
    }

    /**
     * Clears the popup first so repeated calls do not duplicate entries.
     */
    void attachMenu(PopupMenu popup) {
        popup.removeAll();
        for (int i = 0; i < menuEntries.size(); i++)
            popup.add(((MenuEntry) menuEntries.elementAt(i)).menuItem);
    }

    /**
     * Every entry whose label equals the command sends its value, so entries with equal labels all
     * fire.
     */
    public void actionPerformed(ActionEvent event) {
        for (int i = 0; i < menuEntries.size(); i++) {
            MenuEntry entry = (MenuEntry) menuEntries.elementAt(i);
            if (entry.label.equals(event.getActionCommand()))
                sendCommand(entry.value, 1);
        }
    }

    /**
     * Only stores the text; updateStatus passes it to the left pane.
     */
    void setStatus(String text) {
        statusText = text;
    }

    void updateStatus() {
        mainPanel.leftPane.setStatus(statusText);
    }

    void activate() {
        // Selects the current index again, re-running the header's selection for the tab in front.
        mainPanel.header.selectIndex(mainPanel.header.getSelectedIndex());
    }

    void startLogging() {
        try {
            // Appends to the file named by the logfile parameter, default chat.log, flushing each
            // println; ColorChooser writes every appended text here.
            log = new PrintWriter(new FileWriter(parameter("logfile", "chat.log"), true), true);
        } catch (IOException e) {
            showMessage(e.toString());
        }
    }

    void stopLogging() {
        // Set to null after closing so ColorChooser's null check stops further writes.
        if (log != null)
            log.close();
        log = null;
    }

    void detach() {
        // The frame title is the current status text.
        frame = new Frame(statusText);
        frame.setSize(appletSize);
        frame.addWindowListener(new ChatWindowCloseListener(this));
        // Set before refresh so mainPanel moves into the frame before the frame is shown.
        windowState = 1;
        refresh();
        frame.setVisible(true);
    }

    void attach() {
        // mainPanel is moved back into the applet before the frame is disposed.
        windowState = 0;
        refresh();
        frame.dispose();
    }

    // puts the main panel where windowState says: 0 in the applet, else in its own frame
    void refresh() {
        detached = windowState != 0;
        Container target = detached ? (Container) frame : this;
        // A move happens only when the target differs, so repeated calls just validate.
        if (container != target) {
            container.remove(mainPanel);
            target.add(mainPanel, BorderLayout.CENTER);
            container = target;
        }
        target.validate();
    }
}
