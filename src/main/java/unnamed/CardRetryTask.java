/*
 * Restores the stats screen overlay after the missing-serial notice is dismissed.
 */
package unnamed;

import selnoVo.GameCanvas;

final class CardRetryTask implements Task {

   CardRetryTask(CardPurchaseTask purchaseTask) {
   }

   public final void run() {
      GameCanvas.overlay = GameCanvas.statsScreen;
   }
}
