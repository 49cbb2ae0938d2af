/*
 * Confirm task that ends the current match and then clears the dialog.
 */
package selnoVo;

final class ConfirmNoAction implements unnamed.Task {
   private ExitAction3 exit;

   ConfirmNoAction(ExitAction3 exit) {
      this.exit = exit;
   }

   public final void run() {
      BattleScreen.leaveMatch();
      GameCanvas.clearDialog();
   }
}
