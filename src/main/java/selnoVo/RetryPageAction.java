/*
 * Center-key task of the board list: runs its performAction to join the selected board or prompt
 * for its password.
 */
package selnoVo;

import unnamed.Task;

final class RetryPageAction implements Task
{
    private ServerListScreen page;
    
    RetryPageAction(final ServerListScreen page) {
        this.page = page;
    }
    
    public final void run() {
        this.page.performAction();
    }
}
