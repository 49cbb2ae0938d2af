package unnamed;

import selnoVo.Game;

final class CardDoneTask implements Task {

   CardDoneTask(CardSubmitTask submitTask) {
   }

   public final void run() {
      GameSession session;
      Game.overlay = session = Game.statsScreen;
   }
}
