/*
 * Checks the scrolling display. The first test uses a display of its own in a 300 by 200 frame,
 * and its ScrollBar gets synthetic mouse presses at x 7. The arrows step one line and repeat while
 * held, the track pages, and new lines leave the view where it is once it has been scrolled back.
 * The second test paints the main display into an image to check that colour codes give coloured
 * pixels.
 */
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import org.junit.Test;

public class ScrollTest {
    static void mouse(ScrollBar bar, int id, int y) {
        bar.dispatchEvent(new MouseEvent(bar, id, 0, MouseEvent.BUTTON1_DOWN_MASK, 7, y, 1, false));
    }

    @Test
    public void arrowsStepAndRepeatWhileHeldTheTrackPagesAndNewLinesWaitWhileScrolledBack() throws Exception {
        ColorChooser display = new ColorChooser(ChatTestSupport.start(), null, false);
        Frame frame = new Frame();
        frame.add(display);
        frame.setSize(300, 200);
        ChatTestSupport.onEventThread(() -> frame.setVisible(true));
        ChatTestSupport.onEventThread(() -> display.display.paint(display.display.getGraphics()));
        for (int i = 0; i < 40; i++)
            display.appendText("line " + i);
        ScrollBar bar = display.scrollBar;
        ChatTestSupport.onEventThread(() -> bar.paint(bar.getGraphics()));
        // After 40 lines the bar sits at its last position; its count is fewer than the lines, but
        // above 21.
        int end = bar.getCount() - 1;
        assertTrue(end > 20 && end < 39);
        assertEquals(end, bar.getValue());
        // y 5 is on the top arrow: one step up, which must also stop automatic scrolling.
        mouse(bar, MouseEvent.MOUSE_PRESSED, 5);
        assertEquals(end - 1, bar.getValue());
        assertFalse(display.autoScroll);
        // Holding the arrow for a second repeats the step, so the value ends more than three below
        // the end.
        Thread.sleep(1000);
        mouse(bar, MouseEvent.MOUSE_RELEASED, 5);
        int held = bar.getValue();
        assertTrue(held < end - 3);
        // held was taken at release; after the pause neither a late repeat nor the new line may
        // move it.
        Thread.sleep(300);
        display.appendText("new line");
        assertEquals(held, bar.getValue());
        // Near the bottom edge is the down arrow, which steps one line.
        mouse(bar, MouseEvent.MOUSE_PRESSED, bar.getHeight() - 5);
        mouse(bar, MouseEvent.MOUSE_RELEASED, bar.getHeight() - 5);
        assertEquals(held + 1, bar.getValue());
        ChatTestSupport.onEventThread(() -> bar.paint(bar.getGraphics()));
        // y 16 is in the track just below the top arrow and pages up by the bar height over 15
        // lines; a bar 180 high would page 12 lines.
        mouse(bar, MouseEvent.MOUSE_PRESSED, 16);
        mouse(bar, MouseEvent.MOUSE_RELEASED, 16);
        assertEquals(held + 1 - bar.getHeight() / 15, bar.getValue());
        frame.dispose();
    }

    @Test
    public void aLineShowsItsColourCodesInTheirColours() {
        esChat chat = ChatTestSupport.start();
        ColorChooser display = chat.mainChatPanel.output;
        // The test expects foreground 4 to paint red and background 8 to paint yellow.
        display.appendText("\0034,8WWWW\003 plain");
        display.display.setSize(200, 40);
        BufferedImage image = new BufferedImage(200, 40, BufferedImage.TYPE_INT_RGB);
        // Painting straight into an image checks the pixels without the display being on screen.
        display.display.paint(image.getGraphics());
        boolean red = false;
        boolean yellow = false;
        for (int x = 0; x < 200; x++)
            for (int y = 0; y < 40; y++) {
                red |= image.getRGB(x, y) == Color.red.getRGB();
                yellow |= image.getRGB(x, y) == Color.yellow.getRGB();
            }
        assertTrue(red && yellow);
        // At the right edge, past the text, the pixel must be the chat's text background.
        assertEquals(chat.textBackground.getRGB(), image.getRGB(199, 5));
    }
}
