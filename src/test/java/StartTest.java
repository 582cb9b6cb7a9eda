import static org.junit.Assert.*;

import org.junit.Test;

public class StartTest {
    @Test
    public void hostRunsTheAppletWhoseInitBuildsSettingsMainPanelAndStatusTab() {
        esChat chat = ChatTestSupport.start();
        assertFalse(chat.settings.isVisible());
        assertSame(chat, chat.mainPanel.getParent());
        assertSame(chat.mainChatPanel, chat.mainPanel.header.getTab(chat.mainPanel.header.indexOfTitle(chat.getText(45))));
        assertTrue(ChatTestSupport.window(NicknameDialog.class).isShowing());
        // without a licence key the tab bar and the bottom panel are not shown
        assertNull(chat.mainPanel.header.getParent());
        assertNull(chat.mainPanel.bottomPanel.getParent());
    }
}
