/*
 * When run, makes the shared stats screen the canvas overlay again, so its input reappears.
 */
package selnoVo;

import unnamed.Task;

final class SetCurrentFormAction implements Task
{
    SetCurrentFormAction(final PasswordConfirmAction passwordConfirmAction) {
    }
    
    public final void run() {
        GameCanvas.overlay = GameCanvas.statsScreen;
    }
}
