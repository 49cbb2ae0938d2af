/*
 * Ends a turn. When it is the local turn, it marks the local player inactive, sends opcode 49 and
 * disables the turn timer.
 */
package selnoVo;

final class EndTurnAction implements unnamed.Task {
   private BattleScreen battle;

   EndTurnAction(BattleScreen battle) {
      this.battle = battle;
   }

   public final void run() {
      ElapsedTimer timer = BattleScreen.turnTimer;
      if (PlayerManager.isLocalTurn()) {
         PlayerManager.players[BattleScreen.localIndex].turnActive = false;
         unnamed.MessageSender.getInstance().sendOpcode49();
         timer.enabled = false;
      }

      // Runs on every call, whether or not it is the local turn.
      this.battle.actionsLeft--;
   }
}
