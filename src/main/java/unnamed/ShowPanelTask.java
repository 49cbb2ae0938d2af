/*
 * Task that activates the town screen when run.
 */
package unnamed;

import selnoVo.GameCanvas;

final class ShowPanelTask implements Task {

   ShowPanelTask(Parent parent) {
   }

   public final void run() {
      GameCanvas.townScreen.activate();
   }
}
