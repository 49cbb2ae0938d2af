/*
 * Task that only clears GameCanvas's dialog; its constructor ignores the assets argument.
 */
package selnoVo;

import unnamed.Task;

final class CloseScreenAction implements Task {

    CloseScreenAction(Assets assets) {
    }

    public final void run() {
        GameCanvas.clearDialog();
    }
}
