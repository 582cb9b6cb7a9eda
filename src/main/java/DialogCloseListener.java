/*
 * Disposes the dialog both when its window is closed and when it is deactivated, so switching to
 * another window also dismisses it.
 */
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class DialogCloseListener extends WindowAdapter {
    private final NicknameDialog dialog;

    DialogCloseListener(NicknameDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void windowClosing(WindowEvent event) {
        dialog.dispose();
    }

    @Override
    public void windowDeactivated(WindowEvent event) {
        dialog.dispose();
    }
}
