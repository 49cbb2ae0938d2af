/*
 * Asks the exit question as a yes/no dialog, with an ExitAction as its follow-up task.
 */
package selnoVo;

import unnamed.ScreenFactory;
import unnamed.Task;

final class ConfirmExitAction implements Task {

    ConfirmExitAction(GameScreen gs) {
    }

    public final void run() {
        GameCanvas.showYesNo(ScreenFactory.exitQuestion(), new ExitAction(this));
    }
}
