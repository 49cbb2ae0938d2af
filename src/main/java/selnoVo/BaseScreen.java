/*
 * Base for every screen: it holds the three soft keys and the previous screen, clears key state on
 * activation and draws the soft-key bar along the bottom. Subclasses override update, paint,
 * keyPressed and handleInput; here handleInput only maps keys 12, 13 and 5 to the left, right and
 * centre keys.
 */
package selnoVo;

import javax.microedition.lcdui.Graphics;

import unnamed.Fonts;
import unnamed.MenuItem;

public class BaseScreen {
    public static int screenWidth;
    public static int screenHeight;
    /**
     * Font height plus four, fixed once when the class loads.
     */
    public static int rowHeight = Fonts.metrics.getHeight() + 4;
    public static boolean isPlatformNX;
    public static boolean upPressed;
    public static boolean downPressed;
    public static boolean leftPressed;
    public static boolean rightPressed;

    public MenuItem leftKey;
    public MenuItem centerKey;
    public MenuItem rightKey;
    public BaseScreen previous;

    public static void resetKeys() {
        for (int i = 0; i < GameCanvas.keyDown.length; i++) {
            GameCanvas.keyDown[i] = false;
            GameCanvas.keyHeld[i] = false; // a consumed key no longer counts as held (Tank charges from keyHeld)
        }
        upPressed = downPressed = leftPressed = rightPressed = false;
    }

    public static void paintBackground(Graphics g) {
        g.setColor(0x8fd3f5);
        g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
    }

    public void activate() {
        GameCanvas.currentScreen = this;
        // Keys are cleared on every switch so a press meant for the old screen does not act on the
        // new one.
        resetKeys();
    }

    public void enterFrom(BaseScreen prev) {
        previous = prev;
        activate();
    }

    public void close() {
        // With no previous screen, close does nothing.
        if (previous != null) {
            previous.activate();
        }
    }

    public void update() {
    }

    protected void performAction() {
    }

    public void keyPressed(int keyCode) {
    }

    public void paint(Graphics g) {
        paintSoftKeys(g, leftKey, centerKey, rightKey);
    }

    static void paintSoftKeys(Graphics g, MenuItem left, MenuItem center, MenuItem right) {
        // Drops any translation left by earlier drawing so the bar lands in screen coordinates.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        int y = GameCanvas.screenHeight - rowHeight;
        g.setColor(0x203040);
        g.fillRect(0, y, GameCanvas.screenWidth, rowHeight);
        if (left != null) {
            Fonts.smallText.drawString(g, left.label, 3, y + 2, 0);
        }
        if (center != null) {
            Fonts.smallText.drawString(g, center.label, GameCanvas.centerX, y + 2, 2);
        }
        if (right != null) {
            Fonts.smallText.drawString(g, right.label, GameCanvas.screenWidth - 3, y + 2, 1);
        }
    }

    public void paintBars(Graphics g) {
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        g.setColor(0x303030);
        for (int y = 0; y < GameCanvas.screenHeight; y += 2) {
            g.drawLine(0, y, GameCanvas.screenWidth, y);
        }
    }

    public void handleInput() {
        // Left wins over right and right over centre, so at most one key runs per call; the flag
        // is cleared before the task runs.
        if (GameCanvas.keyDown[12]) {
            GameCanvas.keyDown[12] = false;
            runKey(leftKey);
        } else if (GameCanvas.keyDown[13]) {
            GameCanvas.keyDown[13] = false;
            runKey(rightKey);
        } else if (GameCanvas.keyDown[5] && centerKey != null) {
            GameCanvas.keyDown[5] = false;
            runKey(centerKey);
        }
    }

    private static void runKey(MenuItem key) {
        // Keys are cleared before the task runs, so a task that opens another screen starts with
        // nothing pressed.
        resetKeys();
        if (key != null && key.task != null) {
            key.task.run();
        }
    }
}
