package unnamed;

import selnoVo.TerrainMidlet;
import selnoVo.GameCanvas;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.midlet.MIDlet;

final class OpenUrlTask implements Task {
   private final String url;

   OpenUrlTask(Owner owner, String url) {
      this.url = url;
   }

   public final void run() {
      GameCanvas.clearDialog();

      try {
         ((MIDlet) TerrainMidlet.instance).platformRequest(this.url);
      } catch (ConnectionNotFoundException e) {
         e.printStackTrace();
      }
   }
}
