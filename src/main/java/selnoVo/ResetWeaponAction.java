/*
 * Calls Assets.reset for the weapon it was built with.
 */
package selnoVo;

import unnamed.Task;

final class ResetWeaponAction implements Task {

    private Assets weapon;

    ResetWeaponAction(Assets weapon) {
        this.weapon = weapon;
    }

    public final void run() {
        Assets.reset(weapon);
    }
}
