/*
 * Left-key task of the board list: shows a wait notice and requests the boards of the page's
 * pending type again.
 */
package selnoVo;

import unnamed.Task;

final class OpenPageAction implements Task
{
    private ServerListScreen page;
    
    OpenPageAction(final ServerListScreen page) {
        this.page = page;
    }
    
    public final void run() {
        ServerListScreen.refreshBoardList(this.page);
    }
}
