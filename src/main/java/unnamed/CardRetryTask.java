package unnamed;

import selnoVo.Game;

final class CardRetryTask implements Task {

   CardRetryTask(CardPurchaseTask purchaseTask) {
   }

   public final void run() {
      GameSession session;
      Game.overlay = session = Game.statsScreen;
   }
}
