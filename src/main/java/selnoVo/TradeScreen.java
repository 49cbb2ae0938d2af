/*
 * Shows a shop grid of the items in the shared static items vector and lets the player buy them
 * with the money in TerrainMidlet.settings. handleInput has two states. While browsing, it moves
 * the grid selection, and the fire key opens a quantity popup. In the popup, keys 4 and 6 step the
 * quantity and fire calls purchase, which checks the money, adds to the item's slot and level and
 * closes the popup. setItems must run first, because itemGrid, selectedItem and paint all depend
 * on it. The public static helpers read the same items vector.
 */
package selnoVo;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class TradeScreen extends BaseScreen{

	/**
	 * These copy whatever BattleScreen's images hold when TradeScreen is first initialised; later
	 * changes there are not seen here.
	 */
	private static Image slotBackground=BattleScreen.itemBar;
	private static Image frameOnIcon=BattleScreen.shopTile;
	private static Image frameOffIcon=BattleScreen.trangbiTile;
	private static Image goldPanelIcon=BattleScreen.tienBar;
	private static Image popupPanelIcon=BattleScreen.simpleBar;
	private static Image footerIcon=BattleScreen.sellerIcon;
	private static ScrollBar itemGrid;
	static Vector items = new Vector();
	boolean buying;
	/**
	 * The quantity shown in the popup while buying is true; totalCost holds the sum computed by
	 * recomputeTotal.
	 */
	static int pendingUnits;
	static int totalCost;
	private unnamed.MenuItem buyButton;
	private unnamed.TextRenderer textRenderer;
	private String summaryText;

	public final void activate() {
		super.activate();
		drawMessage(unnamed.ScreenFactory.getTradeHint());
	}

	public TradeScreen() {
		textRenderer = new unnamed.TextRenderer();
		// The left soft key carries the buy label. The right key, also kept as buyButton, carries
		// the back label.
		leftKey = new unnamed.MenuItem(unnamed.ScreenFactory.getBuyLabel(), new AddAmountAction(this));
		buyButton = new unnamed.MenuItem(unnamed.ScreenFactory.getBackLabel(), new FlushPendingAction(this));
		rightKey = buyButton;
	}

	private void drawMessage(String message) {
		textRenderer.setText(30, BaseScreen.screenWidth - 30, BaseScreen.screenHeight - 80, message);
	}

	/**
	 * Rebuilds both grids from the item types, replacing any earlier ScrollBar and its selection;
	 * Assets.itemGrid gets its own ScrollBar built from the same values.
	 */
	public static void setItems(Vector newItems) {
		items = newItems;
		int[] gridValues = new int[items.size()];

		for (int i = 0; i < gridValues.length; ++i) {
			gridValues[i] = itemAt(i).type;
		}

		itemGrid = new ScrollBar(gridValues, 4, 5, 3);
		int[] shopValues = new int[items.size()];

		for (int i = 0; i < shopValues.length; ++i) {
			shopValues[i] = itemAt(i).type;
		}

		Assets.itemGrid = new ScrollBar(shopValues, 4, 5, 3);
	}

	public static MenuItem itemAt(int index) {
		return (MenuItem) items.elementAt(index);
	}

	/**
	 * Needs itemGrid from setItems, whose offset indexes items directly.
	 */
	public static MenuItem selectedItem() {
		return (MenuItem) items.elementAt(itemGrid.offset);
	}

	public static void resetCounts() {
		for (int i = 0; i < items.size(); ++i) {
			itemAt(i).slot = 0;
		}

		totalCost = 0;
	}

	public final void handleInput() {
		if (!buying) {
			itemGrid.update();
			if (GameCanvas.keyDown[5]) {
				if (!buying) {
					if (!selectedItem().hidden) {
						if (selectedItem().level < 99) {
							buying = true;
							// The opening quantity is the price, capped by the room left under 99.
							// Level 95 with price 10 gives 4, and level 0 with price 10 gives 10.
							// Hidden items do nothing, and items at level 99 or more show a
							// notice.
							if (99 - selectedItem().level < selectedItem().price) {
								pendingUnits = 99 - selectedItem().level;
							} else {
								pendingUnits = selectedItem().price;
							}

							recomputeTotal(itemGrid.offset, pendingUnits);
						} else {
							GameCanvas.showNotice(unnamed.ScreenFactory.getMaxReached());
						}
					}
				}
			}
		} else {
			if (GameCanvas.keyDown[4]) {
				// Each step moves by the item's price rather than by one, and this step never goes
				// below one price's worth.
				pendingUnits -= selectedItem().price;
				if (pendingUnits < selectedItem().price) {
					pendingUnits = selectedItem().price;
				}

				recomputeTotal(itemGrid.offset, pendingUnits);
			}

			if (GameCanvas.keyDown[6]) {
				pendingUnits += selectedItem().price;
				// Capped so that level plus quantity stays at most 99.
				if (pendingUnits > 99 - selectedItem().level) {
					pendingUnits = 99 - selectedItem().level;
				}

				recomputeTotal(itemGrid.offset, pendingUnits);
			}

			if (GameCanvas.keyDown[5]) {
				purchase(selectedItem().type, (byte) pendingUnits);
			}
		}

		// Base handling runs after this screen's own keys, and resetKeys is called after that.
		super.handleInput();
		resetKeys();
	}

	public final void update() {
		itemGrid.smoothScroll();
		unnamed.Clouds.updateClouds();
	}

	/**
	 * The popup stays open when money is short, since buying is only cleared on success. For
	 * example, cost 5 and amount 10 need 50 gold; with 40 gold the notice shows and nothing
	 * changes.
	 */
	public final void purchase(byte itemIndex, byte amount) {
		recomputeTotal(itemIndex, amount);
		if (itemAt(itemIndex).cost * amount > TerrainMidlet.settings.money) {
			GameCanvas.showNotice(unnamed.ScreenFactory.getNotEnoughGold());
		} else {
			selectedItem().slot += amount;
			selectedItem().level += amount;
			TerrainMidlet.settings.money -= amount * selectedItem().cost;
			drawMessage(unnamed.ScreenFactory.getPurchased());
			if (buying) {
				buying = false;
			}

		}
	}

	/**
	 * Sums pendingAmount × cost for the item at pendingIndex and slot × cost for every other item
	 * with a positive slot. For example, 3 pending at cost 10 plus a slot of 2 at cost 5 gives 40.
	 */
	private static void recomputeTotal(int pendingIndex, int pendingAmount) {
		totalCost = 0;

		for (int i = 0; i < items.size(); ++i) {
			int itemCost;
			if (i == pendingIndex) {
				itemCost = pendingAmount * itemAt(i).cost;
				totalCost += itemCost;
			} else if (itemAt(i).slot > 0) {
				itemCost = itemAt(i).slot * itemAt(i).cost;
				totalCost += itemCost;
			}
		}
	}

	/**
	 * Sets every item's count to zero, then adds one for each non-negative entry. [2,2,-1] leaves
	 * item 2 at 2 and skips the -1.
	 */
	public static void countSelections(int[] selections) {
		for (int i = 0; i < items.size(); ++i) {
			itemAt(i).count = 0;
		}

		for (int i = 0; i < selections.length; ++i) {
			if (selections[i] >= 0) {
				++itemAt(selections[i]).count;
			}
		}

	}

	/**
	 * Works in place: the array returned is the one passed in. The last entry stands for item 13
	 * and the second-last for item 12; each becomes -2 when that item's level is above 0, and -1
	 * otherwise. Any other entry naming an item with level 0 or less becomes -2. Example:
	 * [3,5,0,0] with item 3 unowned, items 5 and 12 owned and item 13 unowned gives [-2,5,-2,-1].
	 * This needs at least two entries and at least 14 items.
	 */
	public static int[] validateSlots(int[] slots) {
		int[] result = slots;
		if (itemAt(12).level > 0) {
			result[result.length - 2] = -2;
		} else {
			result[result.length - 2] = -1;
		}

		if (itemAt(13).level > 0) {
			result[result.length - 1] = -2;
		} else {
			result[result.length - 1] = -1;
		}

		for (int i = 0; i < result.length; ++i) {
			if (result[i] >= 0 && itemAt(result[i]).level <= 0) {
				result[i] = -2;
			}

			if (i == result.length - 1 && itemAt(13).level <= 0) {
				result[i] = -1;
			} else if (i == result.length - 2 && itemAt(12).level <= 0) {
				result[i] = -1;
			}
		}

		return result;
	}

	/**
	 * Sets each listed item's level from the matching entry and replaces the money total; both
	 * arrays must hold at least count entries.
	 */
	public static void restoreState(byte count, byte[] indices, byte[] levels, int gold) {
		for (int i = 0; i < count; ++i) {
			itemAt(indices[i]).level = levels[i];
		}

		TerrainMidlet.settings.money = gold;
	}

	public final void paint(Graphics g) {
		// Subtraction binds before >>, so this centres the grid: a 240 px screen and stepA 150
		// give 45. gridY also reserves 70 px below the grid for text.
		int gridX = BaseScreen.screenWidth - itemGrid.stepA >> 1;
		int gridY = BaseScreen.screenHeight - (itemGrid.stepB + 70) >> 1;
		paintBackground(g);
		unnamed.Clouds.paintClouds(g);

		// The <= bound draws one extra tile, so the ground reaches the right edge when the width
		// is not a multiple of 32.
		for (int x = 0; x <= GameCanvas.screenWidth; x += 32) {
			g.drawImage(Assets.groundTile, x, GameCanvas.screenHeight - 62, 0);
		}

		drawFrame((byte) 0, gridX - 5, gridY - 15, g);
		drawBalance(gridX - 5, gridY + 114, g);
		drawGrid(itemGrid, gridX, gridY, g);
		// Hidden items show a not-for-sale label instead of a price per unit.
		summaryText = !selectedItem().hidden ? new StringBuffer(String.valueOf(unnamed.ScreenFactory.getCostLabel())).append(": ").append(selectedItem().cost).append("~ / 1 ").append(unnamed.ScreenFactory.getUnitSuffix()).toString() : new StringBuffer(String.valueOf(unnamed.ScreenFactory.getCostLabel())).append(": ").append(unnamed.ScreenFactory.getNotForSale()).toString();
		unnamed.Fonts.regular.drawString(g, summaryText, gridX + 4, gridY + 84, 0);
		// The owned-total line is blank when the item's level is 0.
		unnamed.Fonts.regular.drawString(g, selectedItem().level > 0 ? new StringBuffer(String.valueOf(unnamed.ScreenFactory.getTotalLabel())).append(": ").append(selectedItem().level).append(" ").append(unnamed.ScreenFactory.getUnitSuffix()).toString() : "", gridX + 4, gridY + 98, 0);
		if (buying) {
			int selected = itemGrid.offset;
			int popupX = BaseScreen.screenWidth - popupPanelIcon.getWidth() >> 1;
			int popupY = BaseScreen.screenHeight - popupPanelIcon.getHeight() >> 1;
			g.drawImage(popupPanelIcon, popupX, popupY, 0);
			unnamed.Fonts.regular.drawString(g, unnamed.ScreenFactory.getConfirmTitle(), GameCanvas.centerX, popupY + 7, 2);
			itemAt(selected).drawAt(g, popupX + 20, popupY + 25);
			unnamed.Fonts.regular.drawString(g, new StringBuffer(String.valueOf(pendingUnits)).append(" ").append(unnamed.ScreenFactory.getUnitSuffix()).toString(), popupX + 70, popupY + 25, 0);
			unnamed.Fonts.regular.drawString(g, new StringBuffer(String.valueOf(unnamed.ScreenFactory.getCostLabel())).append(": ").append(pendingUnits * itemAt(selected).cost).append("~").toString(), GameCanvas.centerX, popupY + 52, 2);
			// frameCount % 3 nudges the two arrows 0 to 2 px toward each other, so they bob around
			// the quantity.
			g.drawRegion(Assets.icons[3], 0, 0, 13, 11, 4, popupX + 45 + GameCanvas.frameCount % 3, popupY + 27, 0);
			g.drawRegion(Assets.icons[3], 0, 0, 13, 11, 7, popupX + 115 - GameCanvas.frameCount % 3, popupY + 27, 0);
		}

		int footerX = BaseScreen.screenWidth - 5;
		int footerY = BaseScreen.screenHeight - 20;
		// Anchor 40 is Graphics.RIGHT | Graphics.BOTTOM, so the footer's bottom-right corner sits
		// 5 px from the right edge and 20 px from the bottom.
		g.drawImage(footerIcon, footerX, footerY, 40);
		super.paint(g);
	}

	public static void drawGrid(ScrollBar grid, int x, int y, Graphics g) {
		g.drawImage(slotBackground, x - 5, y - 2, 0);
		// The counts mirror item levels, but entries 0 and 1 are forced to -1, so those cells
		// never draw a number.
		int[] counts = new int[items.size()];

		for (int i = 0; i < items.size(); ++i) {
			counts[i] = itemAt(i).level;
			counts[0] = -1;
			counts[1] = -1;
		}

		int row = 0;
		int col = 0;
		// With an active grid, drawing is clipped to the viewport over a black fill and shifted up
		// by scrollPos; both are undone after the cells are drawn.
		if (grid.active) {
			g.setClip(x, y, grid.stepA, grid.stepB);
			g.setColor(0);
			g.fillRect(x, y, grid.stepA, grid.stepB);
			g.translate(0, -ScrollBar.scrollPos);
		}

		// Selection highlight blinks between white and black
		g.setColor(GameCanvas.frameCount % 5 > 2 ? 16777215 : 0);

		// Cells fill row by row: the column advances with each item and wraps after grid.cols, so
		// with 4 columns item 5 sits at row 1, column 1. The highlight is drawn before the icon,
		// so the icon sits on top of it.
		for (int i = 0; i < grid.length; ++i) {
			int cellX = col * grid.span;
			int cellY = row * grid.span;
			cellX += x + grid.half;
			cellY += y + grid.half;
			if (grid.offset == i) {
				g.fillRect(cellX - 1, cellY - 1, grid.gap + grid.half, grid.gap + grid.half);
			}

			MenuItem.drawIcon(g, grid.values[i], cellX, cellY);
			if (counts[i] >= 0 && i <= counts.length - 1) {
				unnamed.Fonts.small.drawString(g, new StringBuffer(String.valueOf(counts[i])).toString(), cellX + 9, cellY + 10, 0);
			}

			++col;
			if (col > grid.cols - 1) {
				col = 0;
				++row;
			}
		}

		if (grid.active) {
			g.translate(0, ScrollBar.scrollPos);
			g.setClip(0, 0, BaseScreen.screenWidth, BaseScreen.screenHeight);
		}

		// The selected item's name is drawn 69 px below the grid top, after the clip has been
		// reset.
		unnamed.Fonts.regular.drawString(g, itemAt(grid.offset).name, x + 4, y + 69, 0);
	}

	/**
	 * Frame 0 draws the on image and frame 1 the off image; any other value draws nothing.
	 */
	public static void drawFrame(byte frame, int x, int y, Graphics g) {
		if (frame == 0) {
			g.drawImage(frameOnIcon, x, y, 0);
		} else if (frame == 1) {
			g.drawImage(frameOffIcon, x, y, 0);
		}

	}

	public static void drawBalance(int x, int y, Graphics g) {
		// Draws the gold panel with the money total after a ~ prefix.
		g.drawImage(goldPanelIcon, x, y, 0);
		unnamed.Fonts.regular.drawString(g, new StringBuffer("~").append(TerrainMidlet.settings.money).toString(), x + 7, y + 5, 0);
	}
}
