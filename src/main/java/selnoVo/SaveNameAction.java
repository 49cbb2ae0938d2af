/*
 * Sends non-empty text from the stats screen input, stores it as the board list's status text and
 * shows a saved notice; empty input sends and changes nothing.
 */
package selnoVo;

import unnamed.MessageSender;
import unnamed.ScreenFactory;
import unnamed.Task;

final class SaveNameAction implements Task
{
    SaveNameAction(final Assets assets) {
    }

    public final void run() {
        if (GameCanvas.statsScreen.input.getText().equals("")) {
            return;
        }
        final String s = GameCanvas.statsScreen.input.getText();
        MessageSender.getInstance().sendText(s);
        ServerListScreen.statusText = s;
        GameCanvas.showNotice(ScreenFactory.nameSavedText());
    }
}
