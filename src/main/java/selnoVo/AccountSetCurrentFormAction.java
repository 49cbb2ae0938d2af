package selnoVo;

import unnamed.GameSession;
import unnamed.Task;

final class AccountSetCurrentFormAction implements Task
{
    AccountSetCurrentFormAction(final AccountScreen screen) {
    }
    
    public final void run() {
        GameSession overlay;
        GameCanvas.overlay = overlay = GameCanvas.statsScreen;
    }
}
