/*
 * Ends the MIDlet through TerrainMidlet.instance. The lobby argument is ignored.
 */
package selnoVo;

final class QuitAction implements unnamed.Task{
	QuitAction(LobbyMenu lobby) {
	}
	public final void run() {
		TerrainMidlet.instance.notifyDestroyed();
	}
}
