/*
 * Task that shows ScreenFactory's notice text through GameCanvas.showNotice; the owner is ignored.
 */
package selnoVo;

import unnamed.ScreenFactory;
import unnamed.Task;

final class ShowHelpAction2 implements Task {

    ShowHelpAction2(LoginScreen owner) {
    }

    public final void run() {
        GameCanvas.showNotice(ScreenFactory.noticeText());
    }
}
