/*
 * Closes the open dialog when run; keeps no reference to the given action.
 */
package selnoVo;

import unnamed.Task;

final class ServerListReturnAction implements Task
{
    ServerListReturnAction(final ServerListAction serverListAction) {
    }
    
    public final void run() {
        GameCanvas.clearDialog();
    }
}
