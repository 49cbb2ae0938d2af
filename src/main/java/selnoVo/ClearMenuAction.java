/*
 * Removes every entry from the items vector of the given list menu.
 */
package selnoVo;

import unnamed.Task;

final class ClearMenuAction implements Task {

    private ListMenuScreen menu;

    ClearMenuAction(ListMenuScreen menu) {
        this.menu = menu;
    }

    public final void run() {
        ListMenuScreen menu2 = menu;
        menu2.items.removeAllElements();
    }
}
