/*
 * Task that only clears the current dialog; its constructor ignores the owner argument.
 */
package selnoVo;

import unnamed.Task;

final class ExitScreenAction implements Task {

    ExitScreenAction(LoginScreen owner) {
    }

    public final void run() {
        GameCanvas.clearDialog();
    }
}
