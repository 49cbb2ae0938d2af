/*
 * Calls Assets.retry with the holder's screen, read when the task runs.
 */
package selnoVo;

final class RetryAction implements unnamed.Task {
   private ScreenHolder holder;

   RetryAction(ScreenHolder holder) {
      this.holder = holder;
   }

   public final void run() {
      Assets.retry(this.holder.screen);
   }
}
