/*
 * Runs a short battlefield effect that ages one tick per update and removes itself from the shared
 * effect list after tick 12. update must run every frame or the effect never expires.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import selnoVo.BattleScreen;

// 5: smoke rising from a wreck; otherwise an explosion's fireball.
public final class Effect {
	private int x, y, ticks;
	private byte kind;

	Effect(int x, int y, byte kind) {
		this.x = x;
		this.y = y;
		this.kind = kind;
	}

	public final void update() {
		if (++ticks > 12) {
			BattleScreen.effectList.effects.removeElement(this);
		}
	}

	public final void draw(Graphics g) {
		if (kind == 5) {
			int r = 3 + ticks / 3;
			g.setColor(0x707070);
			g.fillArc(x - r, y - ticks * 2 - r, r * 2, r * 2, 0, 360);
			return;
		}
		// Fireball radius grows 3 per tick to 15 at tick 5, then becomes 18 at tick 6 and shrinks
		// 2 per tick to 6 at tick 12.
		int r = ticks < 6 ? ticks * 3 : 30 - ticks * 2;
		g.setColor(ticks < 4 ? 0xffffa0 : 0xff8020);
		g.fillArc(x - r, y - r, r * 2, r * 2, 0, 360);
	}
}
