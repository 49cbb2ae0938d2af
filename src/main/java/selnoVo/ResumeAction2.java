/*
 * Reopens the attack menu, passing true, but only while it is the local player's turn.
 */
package selnoVo;

final class ResumeAction2 implements unnamed.Task {
   private BattleScreen battle;

   ResumeAction2(BattleScreen battle) {
      this.battle = battle;
   }

   public final void run() {
      if (PlayerManager.isLocalTurn()) {
         BattleScreen.requestAttackMenu(this.battle, true);
      }

   }
}
