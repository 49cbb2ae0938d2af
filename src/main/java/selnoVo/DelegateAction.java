/*
 * Task that asks its LobbyMenu to show the quit dialog.
 */
package selnoVo;

final class DelegateAction implements unnamed.Task{
	private LobbyMenu owner;
	DelegateAction(LobbyMenu lobby) {
		owner=lobby;
	}
	public final void run() {
		owner.showQuitDialog();
	}
}
