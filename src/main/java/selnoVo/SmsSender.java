package selnoVo;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

// sends one SMS on its own thread, then runs the first task, or the second if it could not be sent
final class SmsSender implements Runnable {

    private final String address;
    private final String text;
    private final unnamed.Task sent;
    private final unnamed.Task failed;

    SmsSender(String address, String text, unnamed.Task sent, unnamed.Task failed) {
        this.address = address;
        this.text = text;
        this.sent = sent;
        this.failed = failed;
    }

    public final void run() {
        MessageConnection connection = null;
        // Starts as the success task and is switched only by an exception.
        unnamed.Task result = sent;
        try {
            connection = (MessageConnection) Connector.open("sms://" + address);
            TextMessage message = (TextMessage) connection.newMessage(MessageConnection.TEXT_MESSAGE);
            message.setPayloadText(text);
            connection.send(message);
        } catch (Exception e) {
            result = failed;
        }
        // Stays null when opening itself failed, so there is nothing to close.
        if (connection != null) {
            try {
                connection.close();
            } catch (Exception e) {
            }
        }
        // The task runs on this thread, not on the game loop thread.
        result.run();
    }
}
