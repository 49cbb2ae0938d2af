/*
 * Closes the open dialog when run; no reference to the given assets is kept.
 */
package selnoVo;

import unnamed.Task;

final class AssetsReturnAction implements Task
{
    AssetsReturnAction(final Assets assets) {
    }
    
    public final void run() {
        GameCanvas.clearDialog();
    }
}
