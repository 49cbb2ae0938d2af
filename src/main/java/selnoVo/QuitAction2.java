package selnoVo;

final class QuitAction2 implements unnamed.Task {
   private ScreenHolder holder;

   QuitAction2(ScreenHolder holder) {
      this.holder = holder;
   }

   public final void run() {
      ScreenHolder current;
      (current = this.holder).screen.quit();
   }
}
