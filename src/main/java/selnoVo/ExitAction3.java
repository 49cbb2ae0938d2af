/*
 * Exit task. In training it returns to town, sends byte 83 with value 1 and clears the training
 * flag. Otherwise it asks for a yes/no confirmation, using the question text when the local
 * player's state is 5 and the warning text otherwise; either confirmation leaves the match.
 */
package selnoVo;

final class ExitAction3 implements unnamed.Task {
   private BattleScreen battle;

   ExitAction3(BattleScreen battle) {
      this.battle = battle;
   }

   public final void run() {
      if (BattleScreen.training) {
         GameCanvas.townScreen.activate();
         unnamed.MessageSender.getInstance().sendByte83((byte)1);
         BattleScreen.training = false;
      } else if (PlayerManager.players[BattleScreen.localIndex].state == 5) {
         GameCanvas.showYesNo(unnamed.ScreenFactory.getLeaveQuestion(), new ConfirmYesAction(this));
      } else {
         GameCanvas.showYesNo(unnamed.ScreenFactory.getLeaveWarning(), new ConfirmNoAction(this));
      }

   }
}
