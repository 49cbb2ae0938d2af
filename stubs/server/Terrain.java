// Stand-in game server (a plain stand-in for the real server, which cannot be had): maps, weapon values, bullet flight.
package stubs;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

/** One battle map as a per-pixel solidity mask, built from the same tiles the client downloads (op 90 step 0). */
final class Terrain {
	static final int TILE = 4, COLS = 140, ROWS = 80, MAPS = 5, TRAINING = MAPS, KINDS = 37;
	static final int TRAINING_COLS = 60, TRAINING_ROWS = 140;
	static final double GRAVITY = 0.3, SPEED = 0.55, WIND = 0.0012;
	static final int MAX_POINTS = 400;
	/** Damage and blast radius (px) of each bullet kind: op 90 step 2, Actor.stats / Actor.radius. */
	static final short[] DAMAGE = { 30, 20, 15, 30, 0, 35, 20, 50, 45, 25, 20, 12, 20, 30, 30, 35, 0, 35, 20, 40,
			25, 40, 30, 0, 15, 30, 0, 15, 0, 12, 0, 40, 30, 15, 30, 30, 40 };
	static final byte[] RADIUS = { 20, 16, 16, 22, 0, 22, 16, 30, 25, 18, 16, 14, 18, 20, 22, 24, 0, 22, 16, 24,
			20, 26, 20, 0, 16, 20, 0, 16, 0, 15, 0, 24, 20, 16, 20, 20, 25 };
	/** Paths per shot of each kind, read off BulletManager.emitPattern / update (pendingCount). */
	static final byte[] PER_SHOT = { 1, 2, 3, 2, 2, 1, 3, 1, 1, 4, 3, 5, 7, 1, 2, 2, 7, 1, 3, 1,
			1, 1, 1, 8, 8, 1, 5, 5, 14, 14, 1, 1, 1, 5, 1, 1, 1 };
	/** How the extra paths of a shot start: S spread from the gun, A from the sky over the first impact, C sprayed from it. */
	static final String MODE = "-SSSA-S--S" + "SSS-ASA-S-" + "---CS-CSCS" + "---S---";
	/** Kind of the second-stage bullets of a carrier (Actor.movesOwner kinds); -1 none. */
	static int childKind(int kind) {
		switch (kind) {
		case 4: return 3;
		case 14: return 15;
		case 16: return 12;
		case 23: return 24;
		case 26: return 27;
		case 28: return 29;
		default: return -1;
		}
	}

	/** Carriers and markers (Actor.movesOwner): no blast at their end, except kind 14. */
	static boolean blasts(int kind) {
		return childKind(kind) < 0 && kind != 30 || kind == 14;
	}

	final int cols, rows, w, h;
	final boolean[] solid;

	Terrain(int map) {
		cols = map == TRAINING ? TRAINING_COLS : COLS;
		rows = map == TRAINING ? TRAINING_ROWS : ROWS;
		w = cols * TILE;
		h = rows * TILE;
		solid = new boolean[w * h];
		byte[] t = tiles(map);
		for (int y = 0; y < h; y++)
			for (int x = 0; x < w; x++)
				solid[y * w + x] = t[y / TILE * cols + x / TILE] > 0;
	}

	/**
	 * Rolling hills, one solid column per tile column, each top at most one tile (4 px) from the next so a tank can
	 * climb it (Tank.move steps up 4 px at most); odd maps have a chasm in the middle.
	 */
	static byte[] tiles(int map) {
		if (map == TRAINING)
			return training();
		byte[] t = new byte[COLS * ROWS];
		double f1 = 0.025 + 0.0065 * map, f2 = 0.085 + 0.0105 * map, p = map * 1.7;
		for (int c = 0, top = -1; c < COLS; c++) {
			int h = (int) Math.round(42 + 12 * Math.sin(c * f1 + p) + 6 * Math.sin(c * f2 + 2 * p));
			top = top < 0 ? h : Math.max(top - 1, Math.min(top + 1, h));
			if (map % 2 == 1 && c >= 66 && c < 74)
				continue;
			for (int r = top; r < ROWS; r++)
				t[r * COLS + c] = (byte) (r == top ? 2 : r < top + 6 ? 1 : 3);
		}
		return t;
	}

	/**
	 * The training map: the trainee's ground on the left at 400 px, the target on a slab one tile thick to the right,
	 * over a pit whose floor (536 px) lies below where BattleScreen's step 2 wants the target (y > 514) and above the
	 * sea (560 px), where its step 3 ends the lesson.
	 */
	private static byte[] training() {
		byte[] t = new byte[TRAINING_COLS * TRAINING_ROWS];
		for (int r = 100; r < TRAINING_ROWS; r++)
			for (int c = 0; c < TRAINING_COLS; c++)
				if (c < 25 || r == 100 && c >= 36 && c < 56 || r >= 134)
					t[r * TRAINING_COLS + c] = (byte) (r == 100 ? 2 : r < 106 ? 1 : 3);
		return t;
	}

	/** Op 90 step 0: byte mapCount; per map byte tileSize, short cols, short rows, cols*rows tile bytes. */
	static byte[] tileData() {
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		o.write(MAPS + 1);
		for (int m = 0; m <= MAPS; m++) {
			int cols = m == TRAINING ? TRAINING_COLS : COLS, rows = m == TRAINING ? TRAINING_ROWS : ROWS;
			o.write(TILE);
			o.write(cols >> 8);
			o.write(cols);
			o.write(rows >> 8);
			o.write(rows);
			byte[] b = tiles(m);
			o.write(b, 0, b.length);
		}
		return o.toByteArray();
	}

	/** Op 90 step 2: byte count; per kind short damage, byte radius. */
	static byte[] values() {
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		o.write(KINDS);
		for (int k = 0; k < KINDS; k++) {
			o.write(DAMAGE[k] >> 8);
			o.write(DAMAGE[k]);
			o.write(RADIUS[k]);
		}
		return o.toByteArray();
	}

	boolean isSolid(int x, int y) {
		return x >= 0 && x < w && y >= 0 && y < h && solid[y * w + x];
	}

	/** Where a blast counts: the client's Actor explodes only inside the map (x in range, y above the bottom). */
	boolean inside(int x, int y) {
		return x >= 0 && x < w && y < h;
	}

	/** First solid pixel at or below y in column x, or -1 if the column is empty (the body falls off the map). */
	int ground(int x, int y) {
		for (y = Math.max(y, 0); y < h; y++)
			if (isSolid(x, y))
				return y;
		return -1;
	}

	/** Same disc as the client's Display2.cut. */
	void cut(int x, int y, int r) {
		for (int dy = -r; dy <= r; dy++) {
			int row = y + dy;
			if (row < 0 || row >= h)
				continue;
			int dx = (int) Math.sqrt(r * r - dy * dy);
			for (int col = Math.max(0, x - dx); col <= x + dx && col < w; col++)
				solid[row * w + col] = false;
		}
	}

	/**
	 * One bullet, one point a frame, until it meets solid ground or a tank body (tx/ty: feet of the live tanks;
	 * `skip` is ignored for the first frames so a shot leaves its own gun) or leaves the map.
	 * Returns {xs, ys}; the last point is the impact.
	 */
	short[][] fly(double px, double py, double vx, double vy, double ax, int[] tx, int[] ty, boolean[] live, int skip) {
		short[] xs = new short[MAX_POINTS], ys = new short[MAX_POINTS];
		int n = 0;
		while (n < MAX_POINTS) {
			int steps = 1 + (int) (Math.max(Math.abs(vx), Math.abs(vy)) / 2);
			boolean hit = false;
			for (int k = 0; k < steps && !hit; k++) {
				px += vx / steps;
				py += vy / steps;
				hit = blocked((int) Math.round(px), (int) Math.round(py), tx, ty, live, n < 8 ? skip : -1);
			}
			xs[n] = (short) Math.max(-30000, Math.min(30000, Math.round(px)));
			ys[n++] = (short) Math.max(-30000, Math.min(30000, Math.round(py)));
			vx += ax;
			vy += GRAVITY;
			if (hit || px < -60 || px > w + 60 || py > h + 60)
				break;
		}
		return new short[][] { Arrays.copyOf(xs, n), Arrays.copyOf(ys, n) };
	}

	private boolean blocked(int x, int y, int[] tx, int[] ty, boolean[] live, int skip) {
		if (isSolid(x, y))
			return true;
		for (int s = 0; s < tx.length; s++)
			if (live[s] && s != skip && Math.abs(x - tx[s]) <= 10 && y >= ty[s] - 22 && y <= ty[s] + 2)
				return true;
		return false;
	}
}
