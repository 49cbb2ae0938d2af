package unnamed;

import javax.microedition.lcdui.Graphics;

// Dims an area with dark lines every other row.
public final class Shade {
	public static void paint(Graphics g, int x, int y, int w, int h) {
		g.setColor(0x202020);
		// Lines fall on rows y, y+2 and so on, below y + h. Each is w + 1 pixels long because
		// drawLine includes both ends.
		for (int row = y; row < y + h; row += 2) {
			g.drawLine(x, row, x + w, row);
		}
	}
}
