/*
 * Sends the typed text to the sender of the selected chat message, marks that message as sent and
 * shows a sent notice; empty input does nothing. The list's selected index must point at a
 * ChatMessage.
 */
package selnoVo;

import unnamed.ChatMessage;
import unnamed.MessageSender;
import unnamed.ScreenFactory;
import unnamed.Task;

final class RenameAction implements Task
{
    private ListMenuScreen list;
    
    RenameAction(final ListMenuScreen list) {
        this.list = list;
    }
    
    public final void run() {
        final ChatMessage mine = (ChatMessage)this.list.items.elementAt(this.list.selected);
        String text;
        if ((text = GameCanvas.statsScreen.input.getText()).length() == 0) {
            return;
        }
        MessageSender.getInstance().sendIntString(mine.senderId, text);
        mine.sent = true;
        GameCanvas.showNotice(ScreenFactory.sentText());
        GameCanvas.animTicks = 100;
    }
}
