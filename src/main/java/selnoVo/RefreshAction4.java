/*
 * Task that calls refresh on the Assets it was given.
 */
package selnoVo;

final class RefreshAction4 implements unnamed.Task {
   private Assets assets;

   RefreshAction4(Assets assets) {
      this.assets = assets;
   }

   public final void run() {
      this.assets.refresh();
   }
}
