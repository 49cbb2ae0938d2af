/*
 * Task whose only effect is clearing the current GameCanvas dialog.
 */
package unnamed;

import selnoVo.GameCanvas;

final class ResumeTask implements Task {

   ResumeTask(Context context) {
   }

   public final void run() {
      GameCanvas.clearDialog();
   }
}
