package selnoVo;

final class SetFlagAction implements unnamed.Task{
	SetFlagAction(BattleMenu screen) {
	}
	public final void perform() {
		BattleScreen.phaseState = 1;
	}
}
