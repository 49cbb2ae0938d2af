/*
 * When run, sends the choose-gun message with the fixed value 6.
 */
package selnoVo;

import unnamed.MessageSender;
import unnamed.Task;

final class SendCommand6Action implements Task
{
    SendCommand6Action(final Assets assets) {
    }
    
    public final void run() {
        MessageSender.getInstance().sendChooseGun((byte)6);
    }
}
