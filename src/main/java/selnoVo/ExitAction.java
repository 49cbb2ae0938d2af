/*
 * Ends the application by calling notifyDestroyed on the running MIDlet.
 */
package selnoVo;

import unnamed.Task;

final class ExitAction implements Task {

    ExitAction(ConfirmExitAction screen) {
    }

    public final void run() {
        TerrainMidlet.instance.notifyDestroyed();
    }
}
