/*
 * Clears the current GameCanvas dialog. The lobby argument is unused.
 */
package selnoVo;

final class RefreshAction implements unnamed.Task{
	RefreshAction(LobbyMenu lobby) {
	}
	public final void run() {
		GameCanvas.clearDialog();
	}
}
