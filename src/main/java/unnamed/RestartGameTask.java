package unnamed;

import selnoVo.Game;

final class RestartGameTask implements Task {

   RestartGameTask(CardPurchaseTask purchaseTask) {
   }

   public final void run() {
      Game.clearDialog();
   }
}
