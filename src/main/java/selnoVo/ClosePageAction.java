/*
 * Right-key task of the board list: asks the server for a fresh room list and stops the list's
 * slide-in animation.
 */
package selnoVo;

import unnamed.Task;

final class ClosePageAction implements Task
{
    private ServerListScreen page;
    
    ClosePageAction(final ServerListScreen page) {
        this.page = page;
    }
    
    public final void run() {
        ServerListScreen.requestRoomList(this.page);
        ServerListScreen.slideActive = false;
    }
}
