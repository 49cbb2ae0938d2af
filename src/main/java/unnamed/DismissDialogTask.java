/*
 * Task that closes whatever dialog GameCanvas is showing.
 */
package unnamed;

import selnoVo.GameCanvas;

final class DismissDialogTask implements Task {

   DismissDialogTask(MessageHandler handler) {
   }

   public final void run() {
      GameCanvas.clearDialog();
   }
}
