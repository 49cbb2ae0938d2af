package selnoVo;

final class AmmoInfo {
	// bullet kind of each of the nine guns (the kinds CharSelectScreen shows the stats of)
	private static final byte[] KINDS = { 0, 1, 2, 9, 10, 11, 19, 21, 17 };

	static byte defaultAmmo(byte gun) {
		// A gun number outside 0..8 falls back to kind 0.
		return gun >= 0 && gun < KINDS.length ? KINDS[gun] : 0;
	}
}
