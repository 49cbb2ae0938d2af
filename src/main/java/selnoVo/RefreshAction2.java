/*
 * Clears the canvas dialog through GameCanvas.clearDialog when run.
 */
package selnoVo;

import unnamed.Task;

final class RefreshAction2 implements Task {

    RefreshAction2(ListMenuScreen screen) {
    }

    public final void run() {
        GameCanvas.clearDialog();
    }
}
