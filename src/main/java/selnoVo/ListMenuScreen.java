/*
 * Draws a bordered list panel over the screen it was entered from, with one 40-pixel row per chat
 * message showing the sender, the first wrapped line of text and a read or unread icon. Up and
 * down keys move the selection with wrap-around and set a scroll target that keeps the selected
 * row near the middle. update then eases the scroll offset toward that target and damps the
 * horizontal bounce each frame. enterFrom must run before paint, because paint draws subScreen
 * first.
 */
package selnoVo;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class ListMenuScreen extends BaseScreen {
	int selected;
	private int scrollTarget;
	private int scrollOffset;
	private int scrollVelocity;
	private int scrollAccel;
	/**
	 * Upper limit for scrollTarget. It is not set in this class.
	 */
	public int maxScroll;
	/**
	 * Horizontal shake offset in pixels, which update decays to zero.
	 */
	private int bounce;
	public BaseScreen subScreen;
	public Vector items;

	public final void enterFrom(BaseScreen prevScreen) {
		subScreen = prevScreen;
		GameCanvas.widgets.removeAllElements();
		GameCanvas.snow.bSnow = 0;
		super.activate();
	}

	public ListMenuScreen() {
		this.items = new Vector();
		super.centerKey = new unnamed.MenuItem(unnamed.ScreenFactory.centerKeyText(),
				new ListCenterKeyAction(this));
		super.rightKey = new unnamed.MenuItem(unnamed.ScreenFactory.rightKeyText(),
				new ItemDropAction(this));
		super.leftKey = new unnamed.MenuItem("Menu",
				new MenuBuilderAction(this));
	}

	@Override
	public final void paint(final Graphics graphics) {
		this.subScreen.paint(graphics);
		graphics.setClip(10, 20, GameCanvas.screenWidth - 19, GameCanvas.screenHeight - 59);
		graphics.setColor(13302783);
		graphics.fillRect(10, 20, GameCanvas.screenWidth - 20, GameCanvas.screenHeight - 60);
		graphics.setColor(5215093);
		graphics.drawRect(10, 20, GameCanvas.screenWidth - 20, GameCanvas.screenHeight - 60);
		graphics.translate(10, 20);
		graphics.translate(this.bounce, 0);
		unnamed.Fonts.titleFont.drawString(graphics, unnamed.ScreenFactory.listTitle(), 10, 3, 0);
		graphics.setColor(1407674);
		graphics.fillRect(1, 25, GameCanvas.screenWidth - 21, BaseScreen.rowHeight);
		unnamed.Fonts.headerFont.drawString(graphics, unnamed.ScreenFactory.leftColumnHeader(),
				10, 28, 0);
		unnamed.Fonts.headerFont.drawString(graphics, unnamed.ScreenFactory.rightColumnHeader(),
				GameCanvas.screenWidth - 45, 28, 2);

		if (this.items.size() == 0) {
			unnamed.Fonts.textFont.drawString(graphics, unnamed.ScreenFactory.emptyListHeading(),
					GameCanvas.centerX - 10, 50, 2);
			unnamed.Fonts.textFont.drawString(graphics, unnamed.ScreenFactory.emptyListHint(),
					GameCanvas.centerX - 10, 75, 2);
			unnamed.Fonts.textFont.drawString(graphics, unnamed.ScreenFactory.emptyListFooter(),
					GameCanvas.centerX - 10, 90, 2);
		}
		graphics.translate(0, BaseScreen.rowHeight + 25);
		// Clips drawing to the list area below the column headers, so scrolled rows cannot draw
		// over the title or the headers.
		graphics.setClip(0, 0, GameCanvas.screenWidth - 20, GameCanvas.screenHeight - 25 - 21 - 40 - BaseScreen.rowHeight);


		// Translating by -scrollOffset scrolls the rows. Rows start at y 0 and are 40 pixels
		// apart, the same 40 that handleInput uses for scrollTarget.
		graphics.translate(0, -scrollOffset);
		int y = 0;
		for (int i = 0; i < this.items.size(); ++i) {
			if (i == this.selected) {
				graphics.setColor(16765440);
				graphics.fillRect(2, y, GameCanvas.screenWidth - 21 - 2, 38);
			}
			// items must hold only ChatMessage objects, or this cast fails.
			final unnamed.ChatMessage msg = (unnamed.ChatMessage)this.items.elementAt(i);
			graphics.drawImage(unnamed.Icons.images[0], 10, y + 4, 0);
			unnamed.Fonts.textFont.drawString(graphics, msg.senderName,
					30, y + 3, 0);
			// Only the first wrapped line of the message fits in the row.
			unnamed.Fonts.textFont.drawString(graphics,
					unnamed.Fonts.textFont.splitLines(msg.text, GameCanvas.screenWidth - 80)[0], 10, y + BaseScreen.rowHeight,
					0);
			// Read messages get status icon 0 and unread ones get icon 1.
			graphics.drawImage(Assets.statusIcons[msg.read ? 0 : 1],
					GameCanvas.screenWidth - 40, y + 20, Graphics.HCENTER | Graphics.VCENTER);
			y += 40;
		}
		super.paint(graphics);
	}

	@Override
	public final void handleInput() {
		super.handleInput();
		boolean selectedChanged = false;
		// Index 8 goes with downPressed and index 2 with upPressed. Both flags are cleared so that
		// one press moves the selection one row.
		if (GameCanvas.keyDown[8]) {
			GameCanvas.keyDown[8] = false;
			BaseScreen.downPressed = false;
			++this.selected;
			if (this.selected == this.items.size()) {
				this.selected = 0;
			}
			selectedChanged = true;
		} else if (GameCanvas.keyDown[2]) {
			GameCanvas.keyDown[2] = false;
			BaseScreen.upPressed = false;
			--this.selected;
			if (this.selected < 0) {
				this.selected = this.items.size() - 1;
			}
			selectedChanged = true;
		}
		if (selectedChanged) {
			// Example: selected 5, centerY 160 and rowHeight 20 give 200 - (160 - 40) = 80, which
			// is then clamped to the range 0..maxScroll.
			this.scrollTarget = this.selected * 40
					- (GameCanvas.centerY - 2 * BaseScreen.rowHeight);
			if (this.scrollTarget > this.maxScroll) {
				this.scrollTarget = this.maxScroll;
			}
			if (this.scrollTarget < 0) {
				this.scrollTarget = 0;
			}
			// jump directly when wrapping around the list ends
			if(selected==items.size()-1||selected==0)
				scrollOffset=scrollTarget;
		}
	}

	@Override
	public final void update() {
		if (this.bounce != 0) {
			// Halves toward zero with arithmetic shift. For example, 5 goes to 2, 1 and 0, while
			// -5 goes to -3, -2 and -1. At -1 the step adds 0, so the check below sets it to 0.
			this.bounce += -this.bounce >> 1;
		}
		if (this.bounce == -1) {
			this.bounce = 0;
		}
		// ease scrollOffset toward scrollTarget (fixed point, 4 fractional bits)
		if (this.scrollOffset != this.scrollTarget) {
			// The distance times 4 is added to a velocity kept in sixteenths. For example, target
			// 100 from offset 0 moves 400>>4 = 25 pixels; the next frame moves 300>>4 = 18.
			// Masking keeps only the fractional remainder, so each frame covers about a quarter of
			// the remaining gap.
			this.scrollAccel = this.scrollTarget - this.scrollOffset << 2;
			this.scrollVelocity += this.scrollAccel;
			this.scrollOffset += this.scrollVelocity >> 4;
			this.scrollVelocity &= 0xF;
		}
	}
}
