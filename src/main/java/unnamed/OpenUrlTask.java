/*
 * Closes the open dialog, then asks the MIDlet platform to handle the stored URL. If the platform
 * cannot handle it, the ConnectionNotFoundException is only printed.
 */
package unnamed;

import selnoVo.TerrainMidlet;
import selnoVo.GameCanvas;

import javax.microedition.io.ConnectionNotFoundException;

final class OpenUrlTask implements Task {
   private final String url;

   OpenUrlTask(Owner owner, String url) {
      this.url = url;
   }

   public final void run() {
      GameCanvas.clearDialog();

      try {
         TerrainMidlet.instance.platformRequest(this.url);
      } catch (ConnectionNotFoundException e) {
         e.printStackTrace();
      }
   }
}
