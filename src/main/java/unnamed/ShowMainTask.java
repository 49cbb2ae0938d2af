/*
 * Closes the dialog, then opens the command screen if a server list has been loaded, and the town
 * screen otherwise.
 */
package unnamed;

import selnoVo.GameCanvas;
import selnoVo.ServerListScreen;

final class ShowMainTask implements Task {

   ShowMainTask(Context context) {
   }

   public final void run() {
      GameCanvas.clearDialog();
      if(ServerListScreen.servers != null) {
         GameCanvas.commandScreen.activate();
      } else {
         GameCanvas.townScreen.activate();
      }
   }
}
