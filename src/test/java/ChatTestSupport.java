/*
 * Test helpers that launch the client through AppletHost with server and port parameters, choose
 * its nick, wait for the welcome and join channels. AWT components are driven by creating events
 * and handing them straight to the component or listener, so no window needs focus or a real
 * pointer. Because the client updates its panels from its network thread, waitFor polls a
 * condition for up to ten seconds. Peer opens a second raw socket to the same port and acts as
 * another user.
 */
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.ActionEvent;
import java.io.BufferedReader;
import java.lang.reflect.Field;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.function.BooleanSupplier;

// Starts the applet through the host stand-in against ngircd on loopback, and talks to ngircd as another client.
class ChatTestSupport {
    /**
     * Read once, from the irc.port system property with 16667 as the default; both the client and
     * every Peer connect to this port.
     */
    static final String PORT = System.getProperty("irc.port", "16667");

    static esChat start(String... parameters) {
        // The two fixed entries come first and the caller's ones follow; for example,
        // start("logfile=x") passes server=localhost, port=16667, logfile=x.
        String[] args = new String[parameters.length + 2];
        args[0] = "server=localhost";
        args[1] = "port=" + PORT;
        System.arraycopy(parameters, 0, args, 2, parameters.length);
        return AppletHost.start(args);
    }

    // chooses the nick in the dialog that start() opened, as its OK button does
    static void chooseNick(esChat chat, String nick) {
        NicknameDialog dialog = (NicknameDialog) window(NicknameDialog.class);
        dialog.nameField.setText(nick);
        // The command is the OK label text, so the dialog acts as if its OK button had been
        // pressed; it runs on the event thread because the dialog closes itself.
        onEventThread(() -> dialog.actionPerformed(new ActionEvent(dialog, ActionEvent.ACTION_PERFORMED, chat.getText(5))));
    }

    // windows are closed where AWT closes them, on its event thread
    static void onEventThread(Runnable action) {
        try {
            // invokeAndWait blocks until the action has run, so the caller's next asserts see its
            // effects; any exception is turned into a test failure.
            EventQueue.invokeAndWait(action);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static esChat connected(String nick, String... parameters) {
        esChat chat = start(parameters);
        chooseNick(chat, nick);
        // The server's welcome text in the status output shows registration has completed.
        waitFor(() -> text(chat.mainChatPanel.output).contains("Welcome"));
        return chat;
    }

    static ChannelPanel joined(esChat chat, String channel) {
        chat.sendCommand("/join " + channel, 1);
        // This requires both the tab and the client's own nick in its list, which means the
        // server's reply to the join has been processed.
        waitFor(() -> chat.findChannel(channel) != null && chat.findChannel(channel).toolbar.list.names().contains(chat.nickname));
        return chat.findChannel(channel);
    }

    // the newest open window of the type
    static Window window(Class type) {
        Window found = null;
        // The last displayable match in the order Window.getWindows gives is kept.
        for (Window window : Window.getWindows())
            if (type.isInstance(window) && window.isDisplayable())
                found = window;
        return found;
    }

    // types into an input panel: the text, then the key, as InputKeyListener hears it
    static void type(ChatInputPanel panel, String text, int key) {
        panel.input.setText(text);
        // The text is set before the key events so that the listener reads it; only the first key
        // listener hears them, and nothing goes through the event queue.
        KeyListener listener = panel.input.getKeyListeners()[0];
        listener.keyPressed(new KeyEvent(panel.input, KeyEvent.KEY_PRESSED, 0, 0, key, KeyEvent.CHAR_UNDEFINED));
        listener.keyReleased(new KeyEvent(panel.input, KeyEvent.KEY_RELEASED, 0, 0, key, KeyEvent.CHAR_UNDEFINED));
    }

    static void click(Component component, int x, int y, int count, int modifiers) {
        // Press, release and click are dispatched in that order on the calling thread, as a real
        // click produces them.
        for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED})
            component.dispatchEvent(new MouseEvent(component, id, 0, modifiers, x, y, count, false));
    }

    static Color tabColor(TabBar bar, int index) throws Exception {
        // tabColors is private; reflection reads the vector entry at the tab's index.
        Field colors = TabBar.class.getDeclaredField("tabColors");
        colors.setAccessible(true);
        return (Color) ((java.util.Vector) colors.get(bar)).elementAt(index);
    }

    static String text(ColorChooser display) {
        synchronized (display.lines) { // the worker thread adds lines meanwhile
            // Lines are joined with newlines, so endsWith checks against the last lines shown.
            return String.join("\n", display.lines);
        }
    }

    static void waitFor(BooleanSupplier condition) {
        // The deadline is 10000 ms. The condition is checked first, so one that already holds
        // returns without sleeping; otherwise it is polled every 50 ms and fails with "timed out"
        // once the deadline has passed.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    // another client of the server, through a plain socket
    static class Peer {
        final Socket socket;
        final BufferedReader in;
        final PrintWriter out;

        /**
         * Registers with NICK and USER and then blocks until the 001 welcome, so a constructed
         * Peer is already on the server.
         */
        Peer(String nick) throws Exception {
            socket = new Socket("localhost", Integer.parseInt(PORT));
            in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
            out = new PrintWriter(socket.getOutputStream(), true);
            send("NICK " + nick);
            send("USER " + nick + " 0 * :" + nick);
            expect(" 001 ");
        }

        void send(String line) {
            // IRC lines end in CR LF, written explicitly and flushed instead of relying on
            // println's platform separator.
            out.print(line + "\r\n");
            out.flush();
        }

        // reads until a line holds the text, and returns that line
        String expect(String text) throws Exception {
            // With a 10 s read timeout, readLine throws instead of blocking forever; lines that do
            // not match are read and discarded.
            socket.setSoTimeout(10000);
            for (String line; (line = in.readLine()) != null; )
                if (line.contains(text))
                    return line;
            // Reached only when the server closes the connection before a matching line arrives.
            throw new AssertionError("no line with " + text);
        }
    }
}
