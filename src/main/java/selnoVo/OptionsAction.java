/*
 * Shows the training move hint notice, with SetFlagAction as its follow-up task.
 */
package selnoVo;

final class OptionsAction implements unnamed.Task {
   OptionsAction(BattleScreen battle) {
   }

   public final void run() {
      GameCanvas.showNoticeThen(unnamed.ScreenFactory.trainingMoveHint(), new SetFlagAction(this));
   }
}
