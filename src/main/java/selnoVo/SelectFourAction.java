/*
 * Sends the byte value 4 through MessageSender.sendByte56 when run.
 */
package selnoVo;

import unnamed.MessageSender;
import unnamed.Task;

final class SelectFourAction implements Task {

    SelectFourAction(Assets assets) {
    }

    public final void run() {
        MessageSender.getInstance().sendByte56(4);
    }
}
