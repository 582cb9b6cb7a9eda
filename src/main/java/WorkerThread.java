import java.io.IOException;

// Reads the server's lines and hands each to esChat; reports the end of the connection.
class WorkerThread extends Thread {
    private final esChat chat;

    WorkerThread(esChat chat) {
        this.chat = chat;
        setDaemon(true);
    }

    public void run() {
        try {
            String line;
            while ((line = chat.in.readLine()) != null)
                chat.receive(line);
        } catch (IOException e) {
            // a broken connection ends like a closed one
        }
        chat.mainChatPanel.appendText(chat.getText(59));
    }
}
