/*
 * Activates the sub-screen of the given list menu.
 */
package selnoVo;

import unnamed.Task;

final class ItemDropAction implements Task {

    private ListMenuScreen menu;

    ItemDropAction(ListMenuScreen menu) {
        this.menu = menu;
    }

    public final void run() {
        ListMenuScreen menu2 = menu;
        menu2.subScreen.activate();
    }
}
