/*
 * Confirms the selected player in the weapon's list only when that player is unlocked or has the
 * local settings id; otherwise a not-allowed notice is shown.
 */
package selnoVo;

import unnamed.Player2;
import unnamed.ScreenFactory;
import unnamed.Task;

final class ConfirmAction implements Task {

    private Assets weapon;

    ConfirmAction(Assets weapon) {
        this.weapon = weapon;
    }

    public final void run() {
        Player2 unit = (Player2) (weapon.playerList.elementAt(weapon.selectedIndex));
        if (!unit.locked || unit.id == TerrainMidlet.settings.id) {
            Assets.confirmSelection();
        } else {
            GameCanvas.showNotice(ScreenFactory.notAllowedMessage());
        }
    }
}
