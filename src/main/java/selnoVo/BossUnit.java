package selnoVo;

// A computer-driven unit: no name tag, no aiming mark.
class BossUnit extends Tank {
	BossUnit(int id, byte own, int x, int y, boolean controlled, int face, byte type) {
		// All seven arguments pass to Tank unchanged.
		super(id, own, x, y, controlled, face, type);
	}
}
