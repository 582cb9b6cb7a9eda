// Repeats a step of its scroll bar while one of the bar's arrows is held.
class ScrollTimer extends Thread {
    private final ScrollBar bar;
    private int direction;

    ScrollTimer(ScrollBar bar) {
        this.bar = bar;
        setDaemon(true);
    }

    void setDirection(int direction) {
        this.direction = direction;
    }

    public void run() {
        int held = 0;
        while (true) {
            try {
                sleep(75);
            } catch (InterruptedException e) {
                return;
            }
            // the first repeat waits a little after an arrow is pressed
            held = bar.arrowHeld ? held + 1 : 0;
            int value = bar.value + direction;
            if (held > 4 && value >= 0 && value < bar.count) {
                bar.value = value;
                bar.repaint();
                bar.fireChange();
            }
        }
    }
}
