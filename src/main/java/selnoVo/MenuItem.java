package selnoVo;

import javax.microedition.lcdui.Graphics;

// Shop item; its index in TradeScreen.items is its type. Op 3 sends the amount owned and the price of one.
public final class MenuItem {

	/**
	 * GameCanvas imports unnamed.MenuItem by name, which hides this class there.
	 */
	public byte type, slot;
	public int price = 1, cost, level, count, iconIndex = 2;
	public boolean hidden, usable;
	public String name;

	public MenuItem(byte index, byte owned, short unitCost) {
		type = index;
		level = owned;
		cost = unitCost;
		// An item priced at 0 or less is hidden.
		hidden = unitCost <= 0;
		// Only types 12 and 13 are usable.
		usable = index == 12 || index == 13;
		name = "V\u1eadt ph\u1ea9m " + (index + 1);
	}

	public final void drawAt(Graphics g, int x, int y) {
		drawIcon(g, type, x, y);
	}

	public static void drawIcon(Graphics g, int type, int x, int y) {
		// Icons are 16x16, stacked top to bottom in one strip. E.g. type 3 is cut from y 48.
		g.drawRegion(BattleScreen.itemIcon, 0, type << 4, 16, 16, 0, x, y, 0);
	}
}
