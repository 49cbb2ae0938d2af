/*
 * Confirm task that also ends the current match and then clears the dialog.
 */
package selnoVo;

final class ConfirmYesAction implements unnamed.Task {
   private ExitAction3 exit;

   ConfirmYesAction(ExitAction3 exit) {
      this.exit = exit;
   }

   public final void run() {
      BattleScreen.leaveMatch();
      GameCanvas.clearDialog();
   }
}
