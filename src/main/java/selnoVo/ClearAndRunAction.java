/*
 * Clears the canvas overlay first, then runs the wrapped task.
 */
package selnoVo;

import unnamed.Task;

final class ClearAndRunAction implements Task {

    private final Task action;

    ClearAndRunAction(Task action) {
        this.action = action;
    }

    public final void run() {
        GameCanvas.overlay = null;
        action.run();
    }
}
