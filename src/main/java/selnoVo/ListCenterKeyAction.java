/*
 * Marks the selected message read and shows it as "sender: text" in the shared dialog. The left
 * key opens the item menu and the right key returns to the list.
 */
package selnoVo;

import unnamed.ChatMessage;
import unnamed.MenuItem;
import unnamed.ScreenFactory;

// shows the selected message in full and marks it read; the left key answers it
final class ListCenterKeyAction implements unnamed.Task {

    private final ListMenuScreen screen;

    ListCenterKeyAction(ListMenuScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        // An empty inbox or an index out of range does nothing.
        if (screen.selected >= 0 && screen.selected < screen.items.size()) {
            ChatMessage msg = (ChatMessage) screen.items.elementAt(screen.selected);
            msg.read = true;
            GameCanvas.dialog.show(msg.senderName + ": " + msg.text, new MenuItem(ScreenFactory.promptPrefix(), new OpenItemMenuAction(screen)), null, new MenuItem(ScreenFactory.rightKeyText(), new ListMenuReturnAction(screen)));
            // Setting the overlay sends input to the dialog.
            GameCanvas.overlay = GameCanvas.dialog;
        }
    }
}
