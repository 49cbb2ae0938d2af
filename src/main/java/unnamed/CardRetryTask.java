package unnamed;

import selnoVo.GameCanvas;

final class CardRetryTask implements Task {

   CardRetryTask(CardPurchaseTask purchaseTask) {
   }

   public final void run() {
      GameSession session;
      GameCanvas.overlay = session = GameCanvas.statsScreen;
   }
}
