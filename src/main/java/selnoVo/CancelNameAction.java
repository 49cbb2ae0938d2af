/*
 * Closes the current dialog; the start action passed in is not kept.
 */
package selnoVo;

final class CancelNameAction implements unnamed.Task {

    CancelNameAction(StartGameAction action) {
    }

    public final void run() {
        GameCanvas.clearDialog();
    }
}
