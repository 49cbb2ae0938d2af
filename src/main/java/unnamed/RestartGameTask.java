/*
 * Closes the dialog; CardPurchaseTask gives it to the card-code screen.
 */
package unnamed;

import selnoVo.GameCanvas;

final class RestartGameTask implements Task {

   RestartGameTask(CardPurchaseTask purchaseTask) {
   }

   public final void run() {
      GameCanvas.clearDialog();
   }
}
