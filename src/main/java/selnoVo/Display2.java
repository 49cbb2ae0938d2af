/*
 * Map data is a count byte followed by maps, each a tile size, column and row counts and one style
 * byte per tile; loadMap skips to the chosen map and paints its tiles into the pixel array.
 * Explosions zero the pixels in a disc, and drawing copies only the visible part of the array into
 * an image every frame.
 */
package selnoVo;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// The battle terrain: tiles from the downloaded map data, kept as one ARGB pixel per map pixel
// (alpha 0 = empty) so explosions can cut round holes; below limitY lies the sea.
public final class Display2 {
	/**
	 * Style bytes count from 1; 0 and negatives leave a tile empty, and higher values wrap, so
	 * style 6 reuses the first colour.
	 */
	private static final int[] STYLES = { 0xff7a5230, 0xff3f8f3f, 0xff8c8c8c, 0xffd8c080, 0xffe8f0f8 };
	public static byte[] tileData;
	public static short[] destroyedTiles;
	public static int width, height, mapWidth, mapHeight, limitY;
	public static boolean enabled, showHighlights;
	private static int[] pixels;
	private static int holeX, holeY, holeR, holeTicks;
	public int mapId;

	public final void loadMap(int id) {
		mapId = id;
		try {
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(tileData));
			int count = in.readByte();
			// The requested id wraps into the map count: id 7 with 3 maps loads map 1.
			id = (id & 0xff) % count;
			for (int map = 0;; map++) {
				int size = in.readByte(), cols = in.readShort(), rows = in.readShort();
				if (map < id) {
					// Earlier maps are skipped by their tile bytes.
					in.skipBytes(cols * rows);
					continue;
				}
				width = cols * size;
				// The sea starts at the map's bottom edge.
				height = limitY = rows * size;
				// The scrolling area is at least one screen, and 40 pixels taller than the map.
				mapWidth = Math.max(width, BaseScreen.screenWidth);
				mapHeight = Math.max(height + 40, BaseScreen.screenHeight);
				pixels = new int[width * height];
				for (int t = 0; t < cols * rows; t++) {
					int style = in.readByte();
					if (style > 0) {
						fillTile(t % cols * size, t / cols * size, size, STYLES[(style - 1) % STYLES.length]);
					}
				}
				// Tiles destroyed earlier are cleared after painting, and the list is then dropped
				// so it applies to one load only.
				for (int i = 0; destroyedTiles != null && i < destroyedTiles.length; i++) {
					int t = destroyedTiles[i] & 0xffff;
					fillTile(t % cols * size, t / cols * size, size, 0);
				}
				destroyedTiles = null;
				enabled = true;
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static void fillTile(int x, int y, int size, int color) {
		// Rows stop at the map height; columns are left unchecked.
		for (int row = y; row < y + size && row < height; row++) {
			for (int col = x; col < x + size; col++) {
				pixels[row * width + col] = color;
			}
		}
	}

	public final boolean isSolid(int x, int y) {
		return x >= 0 && x < width && y >= 0 && y < height && pixels[y * width + x] != 0;
	}

	// An explosion: clears a disc of radius r and flashes its rim.
	public final void cut(int x, int y, int r) {
		for (int dy = -r; dy <= r; dy++) {
			int row = y + dy;
			if (row < 0 || row >= height) {
				continue;
			}
			// Half-width of the disc on this row: r 10 and dy 6 give 8.
			int dx = (int) Math.sqrt(r * r - dy * dy);
			for (int col = Math.max(0, x - dx); col <= x + dx && col < width; col++) {
				pixels[row * width + col] = 0;
			}
		}
		holeX = x;
		holeY = y;
		holeR = r;
		holeTicks = 6;
		showHighlights = true;
	}

	// A body reaching the sea splashes once; tells whether it did.
	public static boolean splashIfInSea(int x, int y, byte kind) {
		if (y < limitY) {
			return false;
		}
		new unnamed.Splash(x, limitY, kind);
		return true;
	}

	public static void update() {
		// The rim highlight lasts six updates after a cut.
		if (holeTicks > 0 && --holeTicks == 0) {
			showHighlights = false;
		}
	}

	public static void drawBackdrop(Graphics g) {
		g.setColor(0x8fd3f5);
		g.fillRect(Camera2.camX, Camera2.camY, BaseScreen.screenWidth, BaseScreen.screenHeight);
	}

	public static void drawTerrain(Graphics g) {
		int x0 = Math.max(0, Camera2.camX), y0 = Math.max(0, Camera2.camY);
		int w = Math.min(width, Camera2.camX + BaseScreen.screenWidth) - x0;
		int h = Math.min(height, Camera2.camY + BaseScreen.screenHeight) - y0;
		if (w > 0 && h > 0) {
			int[] view = new int[w * h]; // drawRGB ignores translation and clip on MicroEmulator
			for (int row = 0; row < h; row++) {
				System.arraycopy(pixels, (y0 + row) * width + x0, view, row * w, w);
			}
			g.drawImage(Image.createRGBImage(view, w, h, true), x0, y0, 0);
		}
		g.setColor(0x2060b0);
		// Sea fill from limitY to the bottom of the view; its height is zero when the view ends
		// above the sea.
		g.fillRect(Camera2.camX, limitY, BaseScreen.screenWidth, Math.max(0, Camera2.camY + BaseScreen.screenHeight - limitY));
	}

	public static void drawHighlights(Graphics g) {
		g.setColor(0xffe060);
		g.drawArc(holeX - holeR, holeY - holeR, holeR * 2, holeR * 2, 0, 360);
	}
}
