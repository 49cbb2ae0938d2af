/*
 * When run, makes the shared stats screen the canvas overlay again, so its input shows once more.
 */
package selnoVo;

import unnamed.Task;

final class AccountSetCurrentFormAction implements Task
{
    AccountSetCurrentFormAction(final AccountScreen screen) {
    }
    
    public final void run() {
        GameCanvas.overlay = GameCanvas.statsScreen;
    }
}
