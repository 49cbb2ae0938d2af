/*
 * Removes the selected entry when the index is in range, then recomputes maxScroll even when
 * nothing was removed.
 */
package selnoVo;

import unnamed.Task;

final class RemoveItemAction implements Task {

    private ListMenuScreen menu;

    RemoveItemAction(ListMenuScreen menu) {
        this.menu = menu;
    }

    public final void run() {
        ListMenuScreen menu2 = menu;
        if (menu2.selected >= 0 && menu2.selected < menu2.items.size()) {
            menu2.items.removeElementAt(menu2.selected);
        }
        // Each item is 40 pixels high; example: 10 items and screen height 300 give 400 - 200 =
        // 200.
        menu2.maxScroll = menu2.items.size() * 40 - (GameCanvas.screenHeight - 100);
    }
}
