package selnoVo;

import javax.microedition.midlet.MIDlet;

final class QuitAction implements unnamed.Task{
	QuitAction(LobbyMenu menuCoreScreen) {
	}
	public final void perform() {
		((MIDlet)TerrainMidlet.instance).notifyDestroyed();
	}
}
