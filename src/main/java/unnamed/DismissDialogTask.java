package unnamed;

import selnoVo.Game;

final class DismissDialogTask implements Task {

   DismissDialogTask(MessageHandler handler) {
   }

   public final void run() {
      Game.clearDialog();
   }
}
