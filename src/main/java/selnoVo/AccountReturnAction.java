/*
 * Closes the open dialog when run; the constructor keeps no reference to its screen.
 */
package selnoVo;

import unnamed.Task;

final class AccountReturnAction implements Task
{
    AccountReturnAction(final AccountScreen screen) {
    }
    
    public final void run() {
        GameCanvas.clearDialog();
    }
}
