/*
 * Draws word-wrapped text in a filled, outlined box that stays in the shared widget list only
 * while the screen current at setText is still current. setText must run before paint, because
 * paint reads the lines it stores.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import selnoVo.BaseScreen;
import selnoVo.GameCanvas;

// A boxed message shown over the screen that set it, until another screen takes over.
public final class TextRenderer extends Widget {

	private BaseScreen owner;
	private int x, width, y;
	private String[] lines;

	public final void setText(int left, int right, int top, String text) {
		x = left;
		width = right - left;
		y = top;
		// Wraps to the box width less 8, leaving 4 pixels on each side to match the 4-pixel left
		// inset paint uses.
		lines = Fonts.wrapFont.splitLines(text, width - 8);
		owner = GameCanvas.currentScreen;
		attach();
	}

	public final void tick() {
		if (GameCanvas.currentScreen != owner) {
			GameCanvas.widgets.removeElement(this);
		}
	}

	public final void paint(Graphics g) {
		int h = Fonts.metrics.getHeight();
		g.setColor(0xfff4c0);
		g.fillRect(x, y, width, lines.length * h + 4);
		g.setColor(0x604020);
		g.drawRect(x, y, width, lines.length * h + 4);
		for (int i = 0; i < lines.length; i++) {
			Fonts.wrapFont.drawString(g, lines[i], x + 4, y + 2 + i * h, 0);
		}
	}
}
