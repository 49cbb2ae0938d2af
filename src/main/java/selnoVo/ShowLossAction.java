package selnoVo;

// training finished: leave it like the menu's exit does
final class ShowLossAction implements unnamed.Task {
	private BattleScreen battle;

	ShowLossAction(BattleScreen battle) {
		this.battle = battle;
	}

	public final void run() {
		// Runs a fresh ExitAction3 for the same battle.
		new ExitAction3(battle).run();
	}
}
