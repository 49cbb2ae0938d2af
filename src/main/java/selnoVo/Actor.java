package selnoVo;

import javax.microedition.lcdui.Graphics;

// A bullet walking the path the server computed, one point a frame; at the end it explodes.
public final class Actor {
	public static int[] stats;
	public static int[] radius;
	public static byte[] spawnData;
	public byte kind;
	public short[] pathX;
	public short[] pathY;
	public int pathIndex;
	private byte owner;

	Actor(byte kind, short[] pathX, short[] pathY, byte owner) {
		this.kind = kind;
		this.pathX = pathX;
		this.pathY = pathY;
		this.owner = owner;
	}

	// kinds whose shot carries a second force (the second charge)
	public static boolean hasSecondForce(int kind) {
		// Only kinds 17 and 19 count.
		return kind == 17 || kind == 19;
	}

	// carriers and markers: their end point is where the next stage starts, not a blast
	public static boolean movesOwner(int kind) {
		return kind == 4 || kind == 14 || kind == 16 || kind == 23 || kind == 26 || kind == 28 || kind == 30;
	}

	final void update() {
		// Moves one path point per call. The end-of-path handling below runs only when the last
		// point is reached.
		if (pathIndex < pathX.length - 1) {
			pathIndex++;
			return;
		}
		int x = pathX[pathIndex], y = pathY[pathIndex];
		// There is no lower bound on y, so a point above the map still hits. Only points off the
		// sides or below the map count as misses.
		boolean hit = x >= 0 && x < Display2.width && y < Display2.height;
		// Kind 14 is the one carrier that also blasts the terrain; the other carriers skip the
		// blast.
		if (hit && (!movesOwner(kind) || kind == 14)) {
			// A kind beyond the radius table cuts with r = 0, which clears just the pixel at (x,
			// y).
			BattleScreen.terrain.cut(x, y, kind < radius.length ? radius[kind] : 0);
			BattleScreen.effectList.addEffect(x, y, (byte) 0);
			Camera2.shakeMode = 1;
			for (int i = 0; i < PlayerManager.players.length; i++) {
				if (PlayerManager.players[i] != null) {
					PlayerManager.players[i].falling = true;
				}
			}
		}
		// Runs for misses too; the kind-specific follow-up below runs only on a hit.
		BattleScreen.battleState.onBulletRemoved(this, hit, x, y, x, y, owner);
		if (!hit) {
			return;
		}
		switch (kind) {
		case 4:
			BulletManager.startFlash(x, y);
			break;
		case 14:
			BulletManager.startShake(x, y);
			break;
		case 16:
			BattleScreen.battleState.moveTo(x, y);
			break;
		case 23:
			BulletManager.startLaunch(x, y);
			break;
		case 26:
			BulletManager.startSpin(x, y, 0, 0);
			break;
		case 28:
			BulletManager.startSink(x, y);
			break;
		case 30:
			// The owner byte indexes PlayerManager.players directly.
			PlayerManager.setPlayerPosition(owner, (short) x, (short) y);
			PlayerManager.players[owner].falling = true;
		}
	}

	final void draw(Graphics g) {
		g.setColor(0x202020);
		g.fillArc(pathX[pathIndex] - 3, pathY[pathIndex] - 3, 6, 6, 0, 360);
	}
}
