/*
 * Shows the help text from ScreenFactory as a notice.
 */
package selnoVo;

import unnamed.ScreenFactory;
import unnamed.Task;

final class ShowHelpAction implements Task {

    ShowHelpAction(ListMenuScreen screen) {
    }

    public final void run() {
        GameCanvas.showNotice(ScreenFactory.helpText());
    }
}
