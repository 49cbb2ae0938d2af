package selnoVo;

import unnamed.Task;

/**
 * OK handler after a password mismatch. It empties the password field and refocuses it, leaving
 * the user field disabled.
 */
final class ResetLevelAction implements Task {

    private StartCheckAction parent;

    ResetLevelAction(StartCheckAction parent) {
        this.parent = parent;
    }

    public final void run() {
        // Close the dialog, clear the password field and move focus to it
        GameCanvas.clearDialog();
        this.parent.owner.activePanel = 1;
        this.parent.owner.passPanel.setText("");
        this.parent.owner.userPanel.enabled = false;
        this.parent.owner.passPanel.enabled = true;
        this.parent.owner.rightKey = this.parent.owner.passPanel.command;
    }
}
