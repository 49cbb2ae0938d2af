/*
 * Sets BattleScreen.phaseState to 1. The constructor argument is ignored.
 */
package selnoVo;

final class SetFlagAction implements unnamed.Task{
	SetFlagAction(OptionsAction screen) {
	}
	public final void run() {
		BattleScreen.phaseState = 1;
	}
}
