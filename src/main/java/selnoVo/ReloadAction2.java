/*
 * Task that calls reload on the Assets it was given.
 */
package selnoVo;

final class ReloadAction2 implements unnamed.Task {
   private Assets assets;

   ReloadAction2(Assets assets) {
      this.assets = assets;
   }

   public final void run() {
      this.assets.reload();
   }
}
