package selnoVo;

final class RefreshAction implements unnamed.Task{
	RefreshAction(LobbyMenu menuCoreScreen) {
	}
	public final void run() {
		GameCanvas.clearDialog();
	}
}
