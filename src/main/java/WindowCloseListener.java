/*
 * Disposes the message dialog when its window receives a close request, releasing the dialog's
 * native resources.
 */
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class WindowCloseListener extends WindowAdapter {
    private final MessageDialog window;

    WindowCloseListener(MessageDialog window) {
        this.window = window;
    }

    @Override
    public void windowClosing(WindowEvent event) {
        window.dispose();
    }
}
