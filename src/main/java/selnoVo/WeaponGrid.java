package selnoVo;

import javax.microedition.lcdui.Graphics;

// The battle item picker: the slots' item icons, three a row, the chosen one framed.
final class WeaponGrid {
	static void drawIconGrid(Graphics g, int[] items, int cursor, int x, int y) {
		for (int i = 0; i < items.length; i++) {
			// Cells are 18 px wide and 17 px high. E.g. index 4 is column 1, row 1, at x + 18, y +
			// 17.
			int cellX = x + i % 3 * 18, cellY = y + i / 3 * 17;
			if (i == cursor) {
				g.setColor(0xff0000);
				g.drawRect(cellX - 1, cellY - 1, 17, 16);
			}
			// A negative entry is an empty slot: it can still be framed but has no icon.
			if (items[i] >= 0) {
				MenuItem.drawIcon(g, items[i], cellX, cellY);
			}
		}
	}
}
