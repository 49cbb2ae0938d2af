/*
 * Removes the current canvas overlay by setting it to null.
 */
package selnoVo;

import unnamed.Task;

final class ClearDialogAction implements Task {

    public final void run() {
        GameCanvas.overlay = null;
    }
}
