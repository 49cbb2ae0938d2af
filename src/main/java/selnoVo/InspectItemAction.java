/*
 * For an in-range selection in the list menu, sends the selected message's sender id through
 * MessageSender and shows a cancelable "requesting..." notice; messages from the local user are
 * skipped.
 */
package selnoVo;

import unnamed.ChatMessage;
import unnamed.MessageSender;
import unnamed.ScreenFactory;
import unnamed.Task;

final class InspectItemAction implements Task {

    private ListMenuScreen menu;

    InspectItemAction(ListMenuScreen menu) {
        this.menu = menu;
    }

    public final void run() {
        ListMenuScreen menu2 = menu;
        if (menu2.selected >= 0 && menu2.selected < menu2.items.size()) {
            ChatMessage message = (ChatMessage) menu2.items.elementAt(menu2.selected);
            if (message.senderId != TerrainMidlet.settings.id) {
                GameCanvas.showCancelable(new StringBuffer(String.valueOf(ScreenFactory.requestingText())).append("...").toString());
                MessageSender.getInstance().sendInt32(message.senderId);
            }
        }
    }
}
