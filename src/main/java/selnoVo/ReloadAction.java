/*
 * Calls Assets.reload for the weapon it was built with.
 */
package selnoVo;

import unnamed.Task;

final class ReloadAction implements Task {

    private Assets weapon;

    ReloadAction(Assets weapon) {
        this.weapon = weapon;
    }

    public final void run() {
        Assets.reload(weapon);
    }
}
