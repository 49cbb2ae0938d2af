/*
 * A task that only calls the lobby's handleSelect, so a menu entry or key can start the lobby's
 * selection.
 */
package selnoVo;

final class ScreenListener implements unnamed.Task {

    private final LobbyMenu lobby;

    ScreenListener(LobbyMenu lobby) {
        this.lobby = lobby;
    }

    public final void run() {
        lobby.handleSelect();
    }
}
