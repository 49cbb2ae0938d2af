/*
 * Task that closes the dialog and moves input focus from the user panel to the password panel,
 * making that panel's command the right soft key.
 */
package selnoVo;

import unnamed.Task;

final class StartLevelAction implements Task {

    private LoginScreen owner;

    StartLevelAction(LoginScreen owner) {
        this.owner = owner;
    }

    public final void run() {
        GameCanvas.clearDialog();
        this.owner.activePanel = 1;
        this.owner.userPanel.enabled = false;
        this.owner.passPanel.enabled = true;
        this.owner.rightKey = this.owner.passPanel.command;
    }
}
