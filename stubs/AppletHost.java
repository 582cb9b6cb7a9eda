// A plain stand-in for the applet's host (a browser or applet viewer), which no machine here has.
// It opens a Frame, creates esChat, hands it the applet stub and context (parameters from the
// command line as name=value, the code base a folder of the repo, clips and images from the JDK),
// calls init(), shows the frame (without taking the focus) and calls start(); closing the frame ends the program.
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

class AppletHost implements AppletStub, AppletContext {
    private final Hashtable parameters = new Hashtable();
    private final Applet applet;

    AppletHost(Applet applet, String[] args) {
        this.applet = applet;
        for (int i = 0; i < args.length; i++) {
            int eq = args[i].indexOf('=');
            if (eq > 0)
                parameters.put(args[i].substring(0, eq).toLowerCase(), args[i].substring(eq + 1));
        }
    }

    public static void main(String[] args) {
        start(args);
    }

    static esChat start(String[] args) {
        final esChat chat = new esChat();
        AppletHost host = new AppletHost(chat, args);
        final Frame frame = new Frame("esChat");
        chat.setStub(host);
        Dimension size = new Dimension(Integer.parseInt(host.getParameter("width", "640")), Integer.parseInt(host.getParameter("height", "400")));
        chat.setSize(size);
        chat.setPreferredSize(size);
        frame.add(chat);
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                chat.stop();
                chat.destroy();
                frame.dispose();
                System.exit(0);
            }
        });
        chat.init();
        frame.pack();
        frame.setAutoRequestFocus(false); // a page does not take the focus from the dialog that start() opens
        frame.setVisible(true);
        chat.start();
        return chat;
    }

    private String getParameter(String name, String fallback) {
        String value = getParameter(name);
        return value == null ? fallback : value;
    }

    public boolean isActive() { return true; }
    public URL getDocumentBase() { return getCodeBase(); }

    public URL getCodeBase() {
        try {
            return new File(".").getAbsoluteFile().toURI().toURL();
        } catch (MalformedURLException e) {
            return null;
        }
    }

    public String getParameter(String name) { return (String) parameters.get(name.toLowerCase()); }
    public AppletContext getAppletContext() { return this; }
    public void appletResize(int width, int height) { applet.setSize(width, height); }
    public AudioClip getAudioClip(URL url) { return Applet.newAudioClip(url); }
    public Image getImage(URL url) { return Toolkit.getDefaultToolkit().getImage(url); }
    public Applet getApplet(String name) { return null; }

    public Enumeration getApplets() {
        Vector applets = new Vector();
        applets.addElement(applet);
        return applets.elements();
    }

    public void showDocument(URL url) {}
    public void showDocument(URL url, String target) {}
    public void showStatus(String status) { System.out.println(status); }
    public void setStream(String key, InputStream stream) {}
    public InputStream getStream(String key) { return null; }
    public Iterator getStreamKeys() { return new Vector().iterator(); }
}
