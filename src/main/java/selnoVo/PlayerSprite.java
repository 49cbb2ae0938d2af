package selnoVo;

// A boss of the current match (sent in op 89); its label is not shown as the current player's.
final class PlayerSprite extends BossUnit {
	/**
	 * Passes every argument on to BossUnit unchanged.
	 */
	PlayerSprite(int id, byte own, int x, int y, boolean controlled, int face, byte type) {
		super(id, own, x, y, controlled, face, type);
	}
}
