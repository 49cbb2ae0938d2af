package selnoVo;

import javax.microedition.midlet.MIDlet;

import unnamed.Task;

final class ExitAction implements Task {

    ExitAction(ConfirmExitAction screen) {
    }

    public final void run() {
        ((MIDlet) TerrainMidlet.instance).notifyDestroyed();
    }
}
