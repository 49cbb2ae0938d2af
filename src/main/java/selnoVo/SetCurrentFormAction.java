package selnoVo;

import unnamed.GameSession;
import unnamed.Task;

final class SetCurrentFormAction implements Task
{
    SetCurrentFormAction(final PasswordConfirmAction passwordConfirmAction) {
    }
    
    public final void run() {
        GameSession overlay;
        GameCanvas.overlay = overlay = GameCanvas.statsScreen;
    }
}
