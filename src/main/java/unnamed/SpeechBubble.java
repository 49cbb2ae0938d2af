/*
 * Timed chat bubble widget. setBubble wraps the message to 60 px, places the box above an icon
 * near the given point and attaches the widget. tick counts the timer down and removes the widget
 * from GameCanvas.widgets when it reaches 0. paint draws the box, its border, the icon and the
 * centered lines.
 */
package unnamed;

import selnoVo.BattleScreen;
import selnoVo.GameCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SpeechBubble extends Widget {

	private static Image icon = BattleScreen.chatIcon;

	private int timer;

	private int iconX;

	private int iconY;

	private int bubbleX;

	private int bubbleY;

	private int bubbleHeight;

	private int bubbleWidth = 60;

	private String[] lines;

	public final void setBubble(int time, int x, int y, String msg) {
		this.lines = Fonts.wrapFont.splitLines(msg, this.bubbleWidth);
		// 10 px per line plus 4 of padding; e.g. three wrapped lines give 34 px, so the bubble's
		// top sits 34 px above the icon.
		this.bubbleHeight = 10 * this.lines.length + 4;
		this.iconX = x - 2;
		this.iconY = y - 4;
		// Subtracting half the width centers the bubble horizontally on the icon's x.
		this.bubbleX = this.iconX - this.bubbleWidth / 2;
		this.bubbleY = this.iconY - this.bubbleHeight;
		this.timer = time;
		super.attach();
	}

	public final void tick() {
		// A timer of 0 or less is not decremented, so tick never removes such a bubble.
		if (this.timer > 0) {
			this.timer--;
			if (this.timer == 0)
				GameCanvas.widgets.removeElement(this);
		}
	}

	public final void paint(Graphics gfx) {
		gfx.setColor(16711553);
		gfx.fillRect(this.bubbleX, this.bubbleY, this.bubbleWidth, this.bubbleHeight);
		gfx.setColor(0);
		gfx.drawRect(this.bubbleX, this.bubbleY, this.bubbleWidth, this.bubbleHeight);
		gfx.drawImage(icon, this.iconX, this.iconY, 0);
		int txtY = this.bubbleY + 2;
		for (int i = 0; i < this.lines.length; i++) {
			// Each line is drawn at the bubble's horizontal middle, 10 px below the previous one.
			Fonts.bubbleFont.drawString(gfx, this.lines[i], this.bubbleX + this.bubbleWidth / 2, txtY, 2);
			txtY += 10;
		}
	}
}
