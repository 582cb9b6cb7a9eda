/*
 * Tests the input line of one channel, shared by all tests, by setting its text and then firing
 * key events. Enter sends the line and echoes it, and Up and Down walk the sent lines. Tab
 * completes nicks from the channel list. Ctrl shows a colour palette that writes colour numbers
 * into the text, and Alt shows a helper strip; each strip changes the panel's height and the
 * positions inside it.
 */
import static org.junit.Assert.*;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import org.junit.BeforeClass;
import org.junit.Test;

public class InputTest {
    static esChat chat;
    static ChannelPanel channel;

    @BeforeClass
    public static void connect() {
        chat = ChatTestSupport.connected("quinn");
        channel = ChatTestSupport.joined(chat, "#type");
    }

    @Test
    public void enterSendsAndEchoesTheLineAndUpDownWalkTheHistory() throws Exception {
        ChatInputPanel input = channel.chatView;
        // The typed text carries its newline as a real Enter would; only "hi" is sent and echoed
        // as "<quinn> hi".
        ChatTestSupport.type(input, "hi\n", KeyEvent.VK_ENTER);
        ChatTestSupport.type(input, "yo\n", KeyEvent.VK_ENTER);
        assertTrue(ChatTestSupport.text(channel.input).endsWith("<quinn> hi\n<quinn> yo"));
        // Up from an empty line recalls the newest sent line, "yo"; a second Up gives the older
        // "hi".
        ChatTestSupport.type(input, "", KeyEvent.VK_UP);
        assertEquals("yo", input.getText());
        ChatTestSupport.type(input, "yo", KeyEvent.VK_UP);
        assertEquals("hi", input.getText());
        ChatTestSupport.type(input, "hi", KeyEvent.VK_DOWN);
        assertEquals("yo", input.getText());
        // Down past the newest entry leaves the line empty.
        ChatTestSupport.type(input, "yo", KeyEvent.VK_DOWN);
        assertEquals("", input.getText());
        // Enter on an empty input sends nothing and does not throw
        ChatTestSupport.type(input, "", KeyEvent.VK_ENTER);
        assertTrue(ChatTestSupport.text(channel.input).endsWith("<quinn> yo"));
    }

    @Test
    public void tabCompletesAMembersNickAndAnExactMatchCyclesToTheNext() throws Exception {
        ChatTestSupport.Peer sam = new ChatTestSupport.Peer("sam");
        ChatTestSupport.Peer sara = new ChatTestSupport.Peer("sara");
        sam.send("JOIN #type");
        sara.send("JOIN #type");
        ChatTestSupport.waitFor(() -> channel.toolbar.list.names().size() == 3);
        // "SA" matches case-insensitively; of sam and sara, sam is offered first, and the typed
        // tab character is dropped.
        ChatTestSupport.type(channel.chatView, "hello SA\t", KeyEvent.VK_TAB);
        assertEquals("hello sam", channel.chatView.getText());
        // Text that already ends in an exact nick moves on to the next match, sara.
        ChatTestSupport.type(channel.chatView, "hello sam\t", KeyEvent.VK_TAB);
        assertEquals("hello sara", channel.chatView.getText());
        // No nick starts with x, so the text stays as typed, without the tab.
        ChatTestSupport.type(channel.chatView, "x\t", KeyEvent.VK_TAB);
        assertEquals("x", channel.chatView.getText());
    }

    @Test
    public void ctrlShowsThePaletteWhoseClickPutsTheColourNumberAndAltShowsTheHelperStrip() {
        ChatInputPanel input = channel.chatView;
        // The text ends in the colour code \003; Ctrl grows the panel to 30 pixels with the
        // palette at its top.
        ChatTestSupport.type(input, "x\003", KeyEvent.VK_CONTROL);
        assertEquals(30, input.getSize().height);
        assertEquals(0, input.suggestions.getY());
        // The palette is split into 16 equal swatches, so 4 * width + 1 lands just inside swatch
        // 4.
        int width = input.suggestions.getSize().width / 16;
        // the foreground number comes right after the code, the background one after a comma
        ChatTestSupport.click(input.suggestions, 4 * width + 1, 2, 1, InputEvent.BUTTON1_MASK);
        assertEquals("x\0034", input.getText());
        ChatTestSupport.click(input.suggestions, 8 * width + 1, 2, 1, InputEvent.BUTTON1_MASK);
        assertEquals("x\0034,8", input.getText());
        // Alt grows the panel to 40 pixels, puts the helper strip on top and moves the palette
        // down to y 50.
        ChatTestSupport.type(input, "", KeyEvent.VK_ALT);
        assertEquals(40, input.getSize().height);
        assertEquals(0, input.helper.getY());
        assertEquals(50, input.suggestions.getY());
        // An ordinary key hides both strips, which leaves the 20-pixel input alone.
        ChatTestSupport.type(input, "a", KeyEvent.VK_A);
        assertEquals(20, input.getSize().height);
    }
}
