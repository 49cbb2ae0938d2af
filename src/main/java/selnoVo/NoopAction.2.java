package selnoVo;

final class NoopAction implements unnamed.Task {
   NoopAction(BattleScreen battle) {
   }

   public final void run() {
   }
}
