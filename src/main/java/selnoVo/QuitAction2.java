/*
 * Quits whichever screen the holder points to when the task runs, not when it is built.
 */
package selnoVo;

final class QuitAction2 implements unnamed.Task {
   private ScreenHolder holder;

   QuitAction2(ScreenHolder holder) {
      this.holder = holder;
   }

   public final void run() {
      this.holder.screen.quit();
   }
}
