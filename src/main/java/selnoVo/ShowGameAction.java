package selnoVo;

import unnamed.Task;

/**
 * Same focus switch as StartLevelAction, but the dialog closes after the fields change rather than
 * before.
 */
final class ShowGameAction implements Task {

    private LoginScreen owner;

    ShowGameAction(LoginScreen owner) {
        this.owner = owner;
    }

    public final void run() {
        // Move focus from the user field to the password field, then close the dialog
        this.owner.activePanel = 1;
        this.owner.userPanel.enabled = false;
        this.owner.passPanel.enabled = true;
        this.owner.rightKey = this.owner.passPanel.command;
        GameCanvas.clearDialog();
    }
}
