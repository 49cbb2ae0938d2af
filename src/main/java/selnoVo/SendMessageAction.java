/*
 * Task that sends its stored message with byte tag 4, connecting first when there is no
 * connection.
 */
package selnoVo;

import unnamed.Connection;
import unnamed.MessageSender;
import unnamed.ScreenFactory;
import unnamed.Task;

final class SendMessageAction implements Task {

    private LoginScreen owner;

    private final String message;

    SendMessageAction(LoginScreen owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    public final void run() {
        if (!Connection.current().connected) {
            LoginScreen.connect();
        } else {
            GameCanvas.showCancelable(ScreenFactory.processingText());
        }
        // Sent on both branches: after connect() returns, or once the processing notice is up.
        MessageSender.getInstance().sendByteString((byte) 4, message);
    }
}
