package unnamed;

import javax.microedition.lcdui.Graphics;

import selnoVo.BattleScreen;

// A short ring on the battlefield: 2 a body falling into the sea, 3-5 an item used, 6 a snowflake landing.
public final class Splash {
	private int x, y, ticks;
	private byte kind;

	public Splash(int x, int y, byte kind) {
		this.x = x;
		this.y = y;
		this.kind = kind;
		// Registering here means constructing a Splash is enough to show it; it removes itself
		// after 13 updates.
		BattleScreen.sprites.addElement(this);
	}

	public Splash(int x, int y, byte kind, byte owner, byte item) {
		this(x, y, kind);
	}

	public final void update() {
		if (++ticks > 12) {
			BattleScreen.sprites.removeElement(this);
		}
	}

	public final void draw(Graphics g) {
		// Snowflakes grow one pixel every six ticks; other rings start at radius 2 and grow one
		// pixel per tick.
		int r = kind == 6 ? 1 + ticks / 6 : ticks + 2;
		g.setColor(kind == 6 || kind == 2 ? 0xffffff : 0xffe060);
		// Kind 5 also rises one pixel per tick.
		g.drawArc(x - r, y - r - (kind == 5 ? ticks : 0), r * 2, r * 2, 0, 360);
	}
}
