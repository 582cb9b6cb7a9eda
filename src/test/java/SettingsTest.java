/*
 * Tests the settings dialog on one connection, started with a log file parameter. The settings
 * take effect when OK is sent to the dialog, which ok() does on the event thread. The control pane
 * opens the dialog, and OK applies tabs-on-top and closes it. A colour swatch recolours whichever
 * part the theme choice names. The timestamp box prefixes new lines while it is checked, and
 * logging writes the shown lines to the file only while it is on.
 */
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import org.junit.BeforeClass;
import org.junit.Test;

public class SettingsTest {
    static esChat chat;
    static File log;

    @BeforeClass
    public static void connect() throws Exception {
        log = File.createTempFile("chat", ".log");
        // Deleting the new temp file leaves a free path, so whatever the file holds later was
        // written by logging.
        log.delete();
        chat = ChatTestSupport.connected("zack", "logfile=" + log);
    }

    static void ok() {
        // The action command is the OK label text.
        ChatTestSupport.onEventThread(() -> chat.settings.actionPerformed(new ActionEvent(chat.settings, ActionEvent.ACTION_PERFORMED, chat.getText(5))));
    }

    @Test
    public void controlPaneOpensTheSettingsWhoseOkAppliesTabsOnTopAndCloses() {
        // The settings button's press carries message text 70 as its command.
        chat.controls.actionPerformed(new ActionEvent(chat.controls.settingsButton, ActionEvent.ACTION_PERFORMED, chat.getText(70)));
        assertTrue(chat.settings.isShowing());
        chat.settings.tabsOnTopCheck.setState(true);
        ok();
        assertTrue(chat.mainPanel.header.tabsOnTop);
        assertFalse(chat.settings.isShowing());
    }

    @Test
    public void swatchRecoloursThePartOfTheChosenThemeEntry() {
        ChannelPanel channel = ChatTestSupport.joined(chat, "#paint");
        ColorSwatch swatch = chat.settings.swatches[4];
        // Enter marks the swatch hovered, as the pointer would before a release.
        swatch.mouseEntered(new MouseEvent(swatch, MouseEvent.MOUSE_ENTERED, 0, 0, 1, 1, 0, false));
        assertTrue(swatch.hovered);
        // With entry 3, swatch 4 recolours the text background, here red, and channels already
        // open follow it.
        chat.settings.themeChoice.select(3);
        swatch.mouseReleased(new MouseEvent(swatch, MouseEvent.MOUSE_RELEASED, 0, 0, 1, 1, 1, false));
        assertEquals(Color.red, chat.textBackground);
        assertEquals(Color.red, channel.input.display.getBackground());
        // With entry 5 it recolours the nick list, and the scroll bar gets the brighter shade of
        // the same colour.
        chat.settings.themeChoice.select(5);
        swatch.mouseReleased(new MouseEvent(swatch, MouseEvent.MOUSE_RELEASED, 0, 0, 1, 1, 1, false));
        assertEquals(Color.red, channel.toolbar.list.getBackground());
        assertEquals(Color.red.brighter(), channel.input.scrollBar.getBackground());
    }

    @Test
    public void linePrefixShowsTheTimeBeforeNewLinesWhileItsBoxIsChecked() {
        chat.settings.timestampCheck.setState(true);
        chat.mainChatPanel.appendText("\nfirst");
        chat.settings.timestampCheck.setState(false);
        chat.mainChatPanel.appendText("\nsecond");
        // Only the line added while the box was checked carries the [hh:mm] prefix.
        assertTrue(ChatTestSupport.text(chat.mainChatPanel.output).matches("(?s).*\n\\[\\d\\d:\\d\\d\\] first\nsecond"));
    }

    @Test
    public void loggingWritesTheShownLinesToItsFileUntilTurnedOff() throws Exception {
        chat.settings.loggingCheck.setState(true);
        ok();
        // Logging turns on through OK; only the line shown before the next OK reaches the file.
        chat.mainChatPanel.appendText("logged line");
        chat.settings.loggingCheck.setState(false);
        ok();
        chat.mainChatPanel.appendText("not logged");
        // The file must hold exactly that line and its newline.
        assertEquals("logged line\n", new String(Files.readAllBytes(log.toPath())));
    }
}
