package unnamed;

import javax.microedition.lcdui.Graphics;

import selnoVo.BulletManager;
import selnoVo.GameCanvas;

// A mark left on the field for a number of turns.
public final class TimedObject {
	private int x, y;
	public int turnsLeft;

	public TimedObject(int x, int y, int turns) {
		this.x = x;
		this.y = y;
		this.turnsLeft = turns;
	}

	public final void update() {
		// Only removes; this class never lowers turnsLeft.
		if (turnsLeft <= 0) {
			BulletManager.objects.removeElement(this);
		}
	}

	public final void draw(Graphics g) {
		// Flips every 3 frames: red for 0-2, yellow for 3-5 of each 6.
		g.setColor(GameCanvas.frameCount % 6 < 3 ? 0xff0000 : 0xffff00);
		g.drawRect(x - 4, y - 4, 8, 8);
	}
}
