/*
 * Calls Assets.returnTo with the holder's screen, read when the task runs.
 */
package selnoVo;

final class ReturnAction implements unnamed.Task {
   private ScreenHolder holder;

   ReturnAction(ScreenHolder holder) {
      this.holder = holder;
   }

   public final void run() {
      Assets.returnTo(this.holder.screen);
   }
}
