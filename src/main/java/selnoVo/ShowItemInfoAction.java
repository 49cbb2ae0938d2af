/*
 * Shows a cancelable "requesting" notice with the player's name, then sends that player's id
 * through MessageSender.
 */
package selnoVo;

import unnamed.MessageSender;
import unnamed.Player2;
import unnamed.ScreenFactory;
import unnamed.Task;

final class ShowItemInfoAction implements Task {

    private final Player2 item;

    ShowItemInfoAction(Assets assets, Player2 item) {
        this.item = item;
    }

    public final void run() {
        GameCanvas.showCancelable(new StringBuffer(String.valueOf(ScreenFactory.requestingText())).append(" ").append(item.name).toString());
        MessageSender.getInstance().sendInt32(item.id);
    }
}
