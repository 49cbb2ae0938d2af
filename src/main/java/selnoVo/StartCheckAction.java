/*
 * Task that compares the stats screen's input text with the password field: equal text runs
 * owner.login(), otherwise an OK-only dialog appears whose action, ResetLevelAction, clears the
 * password field.
 */
package selnoVo;

import unnamed.MenuItem;
import unnamed.ScreenFactory;
import unnamed.Task;

final class StartCheckAction implements Task {

    /**
     * Package-visible so ResetLevelAction can reach the login screen's panels.
     */
    final LoginScreen owner;

    StartCheckAction(LoginScreen screen) {
        this.owner = screen;
    }

    public final void run() {
        // If the entered user matches the selected main menu item -> proceed login
        if (GameCanvas.statsScreen.input.getText().equals(this.owner.passPanel.getText())) {
            this.owner.login();
        } else {
            // Show confirm/reset dialog
            GameCanvas.dialog.show(
                    ScreenFactory.messageText(),
                    null,
                    new MenuItem("OK", new ResetLevelAction(this)),
                    null
            );
            GameCanvas.overlay = GameCanvas.dialog;
        }
    }
}
