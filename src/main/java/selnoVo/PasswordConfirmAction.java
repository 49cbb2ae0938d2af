/*
 * Confirms a password typed twice: the stats screen input is stored in fields[2] and compared with
 * fields[1]. On a match, fields[0] and fields[1] are sent and a wait notice replaces the dialog;
 * otherwise only a mismatch notice is shown.
 */
package selnoVo;

import unnamed.MessageSender;
import unnamed.ScreenFactory;
import unnamed.Task;

final class PasswordConfirmAction implements Task
{
    private final String[] fields;
    
    PasswordConfirmAction(final AccountScreen screen, final String[] fields) {
        this.fields = fields;
    }
    
    public final void run() {
        // Empty input shows a notice whose follow-up task puts the input overlay back so the user
        // can type again.
        if (GameCanvas.statsScreen.input.getText().equals("")) {
            GameCanvas.showNoticeThen(ScreenFactory.emptyInputText(), new SetCurrentFormAction(this));
            return;
        }
        this.fields[2] = GameCanvas.statsScreen.input.getText();
        if (this.fields[2].equals(this.fields[1])) {
            MessageSender.getInstance().sendTwoStrings(this.fields[0], this.fields[1]);
            GameCanvas.clearDialog();
            GameCanvas.showNotice(ScreenFactory.waitText());
            return;
        }
        GameCanvas.showNotice(ScreenFactory.mismatchText());
    }
}
