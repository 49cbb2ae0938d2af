package selnoVo;

final class RetryAction implements unnamed.Task {
   private ScreenHolder holder;

   RetryAction(ScreenHolder holder) {
      this.holder = holder;
   }

   public final void run() {
      ScreenHolder current;
      Assets.retry((current = this.holder).screen);
   }
}
