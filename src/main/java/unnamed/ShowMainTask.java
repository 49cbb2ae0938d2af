package unnamed;

import selnoVo.Game;
import selnoVo.ServerListScreen;

final class ShowMainTask implements Task {

   ShowMainTask(Context context) {
   }

   public final void run() {
      Game.clearDialog();
      if(ServerListScreen.servers != null) {
         Game.commandScreen.show();
      } else {
         Game.townScreen.show();
      }
   }
}
