/*
 * Task that only clears the current dialog when run.
 */
package unnamed;

import selnoVo.GameCanvas;

final class RestartMenuTask implements Task {

   RestartMenuTask(Parent parent) {
   }

   public final void run() {
      GameCanvas.clearDialog();
   }
}
