/*
 * For an in-range selection, opens the stats screen with a prompt naming the selected message's
 * sender, passing RenameAction and ListMenuReturnAction, and makes that screen the overlay. While
 * animTicks is positive, it only shows a busy notice.
 */
package selnoVo;

import unnamed.ChatMessage;
import unnamed.ScreenFactory;
import unnamed.Task;

final class OpenItemMenuAction implements Task {

    private ListMenuScreen menu;

    OpenItemMenuAction(ListMenuScreen menu) {
        this.menu = menu;
    }

    public final void run() {
        ListMenuScreen menu2 = menu;
        if (menu2.selected >= 0 && menu2.selected < menu2.items.size()) {
            if (GameCanvas.animTicks > 0) {
                GameCanvas.showNotice(ScreenFactory.busyMessage());
                return;
            }
            GameCanvas.statsScreen.show(new StringBuffer(String.valueOf(ScreenFactory.promptPrefix())).append(((ChatMessage) menu2.items.elementAt(menu2.selected)).senderName).append(":").toString(), new RenameAction(menu2), new ListMenuReturnAction(menu2), 0);
            GameCanvas.overlay = GameCanvas.statsScreen;
        }
    }
}
