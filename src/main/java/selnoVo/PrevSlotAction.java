/*
 * Moves the weapon page back by one, wrapping from page 0 to the last page, which is the page
 * count minus one.
 */
package selnoVo;

import unnamed.Task;

final class PrevSlotAction implements Task {

    private Assets weapon;

    PrevSlotAction(Assets weapon) {
        this.weapon = weapon;
    }

    public final void run() {
        if (Assets.page > 0) {
            Assets.page--;
        } else {
            Assets.page = (byte) (Assets.getPageCount(weapon) - 1);
        }
    }
}
