package selnoVo;

// training: the notice was read, go on to step 2
final class ShowTurnAction implements unnamed.Task {
	ShowTurnAction(BattleScreen battle) {
	}

	public final void run() {
		// phaseState is static, so this affects whichever battle screen reads it.
		BattleScreen.phaseState = 2;
	}
}
