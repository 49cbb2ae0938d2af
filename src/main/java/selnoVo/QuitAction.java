package selnoVo;


final class QuitAction implements unnamed.Task{
	QuitAction(LobbyMenu menuCoreScreen) {
	}
	public final void run() {
		TerrainMidlet.instance.notifyDestroyed();
	}
}
