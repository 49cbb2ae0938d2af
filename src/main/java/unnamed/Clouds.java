/*
 * Animates two clouds drifting right over a fixed background image. updateClouds advances each
 * cloud by its own speed per call, and paintClouds draws the background and then the clouds.
 */
package unnamed;

import selnoVo.Assets;
import selnoVo.GameCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Clouds {

	public static Image bgImage;

	public static Image[] cloudImages;

	private static int[] cloudY = { 30, 60 };

	/**
	 * Cloud 1 starts at GameCanvas.centerX as read when Clouds is first loaded.
	 */
	private static int[] cloudX = { 0, GameCanvas.centerX};

	private static int[] cloudSpeeds = { 2, 1 };

	static {
		try {
			bgImage = Assets.cloudBackground;
			cloudImages = Assets.cloudImages;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void updateClouds() {
		for (int i = 0; i < 2; i++) {
			cloudX[i] += cloudSpeeds[i];
			// A cloud past the right edge restarts one image-width left of the screen, so it
			// slides back in from off-screen.
			if (cloudX[i] > GameCanvas.screenWidth)
				cloudX[i] = -cloudImages[i].getWidth();
		}
	}

	public static void paintClouds(Graphics graphics) {
		graphics.drawImage(bgImage, 30, 40, 0);
		// Draws index 1 first so cloud 0 ends up on top.
		for (int i = 1; i >= 0; i--)
			graphics.drawImage(cloudImages[i], cloudX[i], cloudY[i], 0);
	}
}
