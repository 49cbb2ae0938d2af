/*
 * When run, sends the choose-gun message with the fixed value 8.
 */
package selnoVo;

import unnamed.MessageSender;
import unnamed.Task;

final class SendCommand8Action implements Task
{
    SendCommand8Action(final Assets assets) {
    }
    
    public final void run() {
        MessageSender.getInstance().sendChooseGun((byte)8);
    }
}
