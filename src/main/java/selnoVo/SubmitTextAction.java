/*
 * Sends whatever the stats screen input holds, with no check for empty text, through sendString18,
 * then shows a submitted notice.
 */
package selnoVo;

import unnamed.MessageSender;
import unnamed.ScreenFactory;
import unnamed.Task;

final class SubmitTextAction implements Task
{
    SubmitTextAction(final Assets assets) {
    }
    
    public final void run() {
        MessageSender.getInstance().sendString18(GameCanvas.statsScreen.input.getText());
        GameCanvas.showNotice(ScreenFactory.submittedText());
    }
}
