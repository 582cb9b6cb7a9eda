/*
 * Checks helpers of a client that is started but never connected. cleanText must strip colour
 * codes together with their numbers. NodeList must keep its count right across adds, inserts and
 * removes. TabBar must shrink its tabs to fit a narrow bar.
 */
import static org.junit.Assert.*;

import java.awt.Frame;
import java.awt.Panel;
import java.awt.Rectangle;
import java.lang.reflect.Field;
import java.util.Vector;
import org.junit.BeforeClass;
import org.junit.Test;

public class RulesTest {
    static esChat chat;

    @BeforeClass
    public static void start() {
        chat = ChatTestSupport.start();
    }

    @Test
    public void cleanTextDropsColourCodesWithTheirNumbersAndKeepsTheRest() {
        ToolbarPanel toolbar = chat.mainPanel.leftPane;
        // \0034,12 is the code with foreground 4 and background 12, and the bare \003 ends the
        // colour; all of it goes and the words stay.
        assertEquals("red and plain", toolbar.cleanText("\0034,12red\003 and plain"));
        // The 3 after the code counts as its number and is dropped, while the following space
        // stays.
        assertEquals("a b", toolbar.cleanText("a\0033 b"));
    }

    @Test
    public void nodeListCountsWhatIsAddedInsertedAndRemoved() {
        NodeList list = new NodeList(chat);
        list.add("b");
        list.add("d");
        list.insert("a", 0);
        // The list now reads a, b, c, d, so the third node holds c.
        list.insert("c", 2);
        assertEquals(4, list.getSize());
        assertEquals("c", list.head.next.next.value);
        list.remove(list.head.next);
        // Removing b and then the head a leaves c, d.
        list.remove(list.head);
        assertEquals(2, list.getSize());
        assertEquals("c", list.head.value);
        // Removing the last node must clear the remaining head's next link.
        list.remove(list.head.next);
        assertEquals(1, list.getSize());
        assertNull(list.head.next);
    }

    @Test
    public void tabsShrinkBeforeTheyRunPastTheBar() throws Exception {
        TabBar bar = new TabBar(chat);
        Frame frame = new Frame();
        frame.add(bar);
        frame.setSize(300, 100);
        ChatTestSupport.onEventThread(() -> frame.setVisible(true));
        for (int i = 0; i < 3; i++)
            bar.addTab("tab" + i, new Panel());
        // Tab bounds are worked out when the bar paints, so paint runs once on the event thread
        // before they are read.
        ChatTestSupport.onEventThread(() -> bar.paint(bar.getGraphics()));
        Field bounds = TabBar.class.getDeclaredField("tabBounds");
        bounds.setAccessible(true);
        // tabBounds is private; the third tab's rectangle is the one furthest right.
        Rectangle last = (Rectangle) ((Vector) bounds.get(bar)).elementAt(2);
        assertTrue(last.x + last.width <= bar.getSize().width);
        frame.dispose();
    }
}
