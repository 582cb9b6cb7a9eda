/*
 * Disposes the settings frame when its window receives a close request, releasing the frame's
 * native resources.
 */
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class FrameCloseListener extends WindowAdapter {
    private final SettingsFrame frame;

    FrameCloseListener(SettingsFrame frame) {
        this.frame = frame;
    }

    @Override
    public void windowClosing(WindowEvent event) {
        frame.dispose();
    }
}
