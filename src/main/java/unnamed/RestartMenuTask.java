package unnamed;

import selnoVo.Game;

final class RestartMenuTask implements Task {

   RestartMenuTask(Parent parent) {
   }

   public final void run() {
      Game.clearDialog();
   }
}
