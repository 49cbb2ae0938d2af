/*
 * Does nothing when run, and neither constructor keeps its argument.
 */
package selnoVo;

final class NoOpAction implements unnamed.Task {

    NoOpAction(TradeScreen store) {
    }

   NoOpAction(BattleScreen battle) {
   }

    public final void run() {
    }
}
