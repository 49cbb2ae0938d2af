/*
 * Particle weather layer built on parallel static arrays. initSnow fills them with random
 * positions, fall speeds and kinds, and updateSnow moves each particle by its fall speed plus a
 * wind term taken from BattleScreen.shakeX. The painters split the particles: paintFlakes draws
 * those of kind 2 and paintSparks draws the rest. Mode 0 has between 150 and 200 slow particles
 * drawn as an image or 2 px squares. Mode 1 has 100 fast ones drawn as short slanted lines.
 * Because the arrays, count and mode are static, all instances share one field of particles.
 */
package unnamed;

import selnoVo.BattleScreen;
import selnoVo.Display2;
import selnoVo.GameCanvas;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Snow {
    private static int[] snowX;
    private static int[] snowY;
    private static int[] snowSpeedX;
    private static int[] snowSpeedY;
    private static int snowCount;
    private static int[] snowType;
    /**
     * Pixels kept clear at the bottom: particles spawn above Display2.height minus bSnow and
     * respawn once they pass it.
     */
    public int bSnow = 0;
    /**
     * Set for kind-2 particles at even indices.
     */
    private boolean[] marked;
    private static int mode;
    private static Image flakeImage;

    public final void initSnow(int type) {
        mode = type;
        if (type == 0) {
            snowCount = GameCanvas.randomRange(150, 200);
        }

        // Any other type leaves snowCount at its previous value and the fall speeds at 0.
        if (mode == 1) {
            snowCount = 100;
        }

        // The image is loaded once and kept across calls; a load failure is printed and flakeImage
        // stays null.
        if (flakeImage == null) {
            try {
                flakeImage = Image.createImage("/tuyet.png");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        snowX = new int[snowCount];
        snowY = new int[snowCount];
        snowSpeedX = new int[snowCount];
        snowSpeedY = new int[snowCount];
        snowType = new int[snowCount];
        this.marked = new boolean[snowCount];

        for (int i = 0; i < snowCount; i++) {
            // Spawn area extends 200 px beyond the left and top edges, so particles enter
            // gradually rather than all at once.
            snowX[i] = GameCanvas.randomRange(-200, Display2.width);
            snowY[i] = GameCanvas.randomRange(-200, Display2.height - this.bSnow);
            snowSpeedX[i] = 0;
            if (mode == 0) {
                snowSpeedY[i] = GameCanvas.randomRange(1, 3);
            }

            if (mode == 1) {
                snowSpeedY[i] = GameCanvas.randomRange(15, 20);
            }

            // Kind comes from randomRange(1, 3). Only kind 2 is drawn by paintFlakes, and every
            // other kind by paintSparks.
            snowType[i] = GameCanvas.randomRange(1, 3);
            if (snowType[i] == 2 && i % 2 == 0) {
                this.marked[i] = true;
            }
        }
    }

    public final void updateSnow() {
        for (int i = 0; i < snowCount; i++) {
            snowY[i] += snowSpeedY[i];

            if (mode == 0) {
                // Mode 0 wind is shakeX divided by 16 through the shift, e.g. shakeX 40 gives 2 px
                // per step. -40 gives -3, because the shift rounds toward negative infinity.
                snowSpeedX[i] = BattleScreen.shakeX >> 4;
            }

            if (mode == 1) {
                // Mode 1 uses only the sign of the wind: 7 px either way, or a 1 px drift when
                // shakeX is 0.
                snowSpeedX[i] = BattleScreen.shakeX == 0 ? 1 : (BattleScreen.shakeX > 0 ? 7 : -7);
            }

            snowX[i] += snowSpeedX[i];

            // A particle leaving the area, including the 200 px margins above and to the left, is
            // respawned at a random spot. Only one that passed the bottom first leaves a Splash
            // there.
            if (snowY[i] < -200 || snowY[i] > Display2.height - this.bSnow || snowX[i] > Display2.width
                    || snowX[i] < -200) {
                if (snowY[i] > Display2.height - this.bSnow) {
                    new Splash(snowX[i], snowY[i], (byte) 6);
                }

                snowX[i] = GameCanvas.randomRange(-200, Display2.width);
                snowY[i] = GameCanvas.randomRange(-200, Display2.height - this.bSnow);
            }
        }

    }

    public static void paintFlakes(Graphics graphics) {
        for (int i = 0; i < snowCount; i++) {
            if (snowType[i] == 2) {
                if (mode == 0) {
                    graphics.drawImage(flakeImage, snowX[i], snowY[i], 0);
                }

                if (mode == 1) {
                    // Mode 1 flakes are two lines leaning with the wind, or one nearly vertical
                    // line when shakeX is 0.
                    graphics.setColor(15987699);
                    int absWind = Math.abs(BattleScreen.shakeX);
                    int windDir = BattleScreen.shakeX;
                    if (absWind == 0) {
                        graphics.drawLine(snowX[i], snowY[i], snowX[i] + 1, snowY[i] + 4);
                    }

                    if (absWind > 0) {
                        graphics.drawLine(snowX[i], snowY[i], snowX[i] + (windDir > 0 ? 4 : -4), snowY[i] + 4);
                        graphics.drawLine(snowX[i], snowY[i], snowX[i] + (windDir > 0 ? 3 : -3), snowY[i] + 4);
                    }
                }
            }
        }

    }

    public static void paintSparks(Graphics graphics) {
        // This color serves mode 0; mode 1 sets its own color inside the loop.
        graphics.setColor(10742731);

        for (int i = 0; i < snowCount; i++) {
            if (snowType[i] != 2) {
                if (mode == 0) {
                    graphics.fillRect(snowX[i], snowY[i], 2, 2);
                }

                if (mode == 1) {
                    graphics.setColor(14474460);
                    int absWind = Math.abs(BattleScreen.shakeX);
                    int windDir = BattleScreen.shakeX;
                    if (absWind == 0) {
                        graphics.drawLine(snowX[i], snowY[i], snowX[i] + 1, snowY[i] + 2);
                    }

                    if (absWind > 0) {
                        // Mode 1 sparks are a single 2 px-tall stroke leaning with the wind sign,
                        // shorter than the flake strokes.
                        graphics.drawLine(snowX[i], snowY[i], snowX[i] + (windDir > 0 ? 2 : -2), snowY[i] + 2);
                    }
                }
            }
        }

    }
}
