/*
 * Closes the dialog and leaves the screen as it is; the screen given to the constructor is not
 * kept.
 */
package selnoVo;

final class PasswordCancelAction implements unnamed.Task {
    PasswordCancelAction(ServerListScreen screen) {
    }

    public final void run() {
        GameCanvas.clearDialog();
    }
}
