/*
 * Puts the camera back into manual mode with no pending offset.
 */
package selnoVo;

final class StopMusicAction implements unnamed.Task {
   StopMusicAction(BattleScreen battle) {
   }

   public final void run() {
      Camera2.reset();
   }
}
