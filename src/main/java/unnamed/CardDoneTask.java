/*
 * Puts the stats screen back as the overlay once the card-code notice closes.
 */
package unnamed;

import selnoVo.GameCanvas;

final class CardDoneTask implements Task {

   CardDoneTask(CardSubmitTask submitTask) {
   }

   public final void run() {
      GameCanvas.overlay = GameCanvas.statsScreen;
   }
}
