package unnamed;

import selnoVo.Game;

final class ResumeTask implements Task {

   ResumeTask(Context context) {
   }

   public final void run() {
      Game.clearDialog();
   }
}
