/*
 * Closes the open dialog when run; no reference to the list is kept.
 */
package selnoVo;

import unnamed.Task;

final class ListMenuReturnAction implements Task
{
    ListMenuReturnAction(final ListMenuScreen list) {
    }
    
    public final void run() {
        GameCanvas.clearDialog();
    }
}
