/*
 * Draws one frame of a sprite sheet by cutting a frame-sized region out of the image, with any
 * transform and anchor applied.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// A sheet of equal frames, numbered row by row.
public final class Sprite {
	private Image image;
	private int frameWidth, frameHeight, columns;

	public Sprite(Image image, int frameWidth, int frameHeight) {
		this.image = image;
		this.frameWidth = frameWidth;
		this.frameHeight = frameHeight;
		// Integer division drops leftover pixels on the right. With 3 columns, frame 7 lies in row
		// 2, column 1.
		this.columns = image.getWidth() / frameWidth;
	}

	public final void draw(int frame, int x, int y, int transform, int anchor, Graphics g) {
		g.drawRegion(image, frame % columns * frameWidth, frame / columns * frameHeight, frameWidth, frameHeight,
				transform, x, y, anchor);
	}
}
