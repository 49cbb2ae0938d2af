/*
 * Closes the popup by setting the canvas overlay to null.
 */
package selnoVo;

import unnamed.Task;

final class ClosePopupAction implements Task {

    public final void run() {
        GameCanvas.overlay = null;
    }
}
