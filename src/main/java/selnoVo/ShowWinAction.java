package selnoVo;

// training: the notice was read, go on to step 3
final class ShowWinAction implements unnamed.Task {
	ShowWinAction(BattleScreen battle) {
	}

	public final void run() {
		// phaseState is static, so this affects whichever battle screen reads it.
		BattleScreen.phaseState = 3;
	}
}
