package selnoVo;

import javax.microedition.midlet.MIDlet;

final class QuitAction implements unnamed.Task{
	QuitAction(LobbyMenu menuCoreScreen) {
	}
	public final void run() {
		((MIDlet)TerrainMidlet.instance).notifyDestroyed();
	}
}
