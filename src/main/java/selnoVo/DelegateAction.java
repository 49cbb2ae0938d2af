package selnoVo;

final class DelegateAction implements unnamed.Task{
	private LobbyMenu owner;
	DelegateAction(LobbyMenu arena) {
		owner=arena;
	}
	public final void run() {
		owner.showQuitDialog();
	}
}
