/*
 * Closes the open dialog when run; no reference to the menu is kept.
 */
package selnoVo;

import unnamed.Task;

final class LobbyReturnAction implements Task
{
    LobbyReturnAction(final LobbyMenu list) {
    }
    
    public final void run() {
        GameCanvas.clearDialog();
    }
}
