/*
 * Backs out one state per press: first leaves choosing, then leaves confirming and hides the list
 * menu.
 */
package selnoVo;

import unnamed.Task;

final class CycleSlotAction implements Task {

    private Assets weapon;

    CycleSlotAction(Assets weapon) {
        this.weapon = weapon;
    }

    public final void run() {
        if (Assets.isChoosing(weapon)) {
            Assets.setChoosing(weapon, false);
        } else if (Assets.isConfirming(weapon)) {
            Assets.setConfirming(weapon, false);
            GameCanvas.listMenu.visible = false;
        } else if (Assets.page < Assets.getPageCount(weapon) - 1) {
            // With neither state active, the page advances and wraps from the last page back to 0.
            Assets.page++;
        } else {
            Assets.page = 0;
        }
    }
}
