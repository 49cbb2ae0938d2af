/*
 * Splits the text once in show() to fit the screen width less 24 pixels, then each paint draws a
 * box centred vertically and sized to the line count, with the soft keys drawn by the base class.
 */
package selnoVo;

import javax.microedition.lcdui.Graphics;

import unnamed.Fonts;
import unnamed.MenuItem;

// the message dialog: wrapped text and up to three soft keys
public final class Dialog extends BaseScreen {
    private String[] lines = new String[0];

    public final void show(String text, MenuItem left, MenuItem center, MenuItem right) {
        // Null text becomes an empty string, giving no lines.
        lines = Fonts.textFont.splitLines(text == null ? "" : text, GameCanvas.screenWidth - 24);
        leftKey = left;
        centerKey = center;
        rightKey = right;
    }

    public final void paint(Graphics g) {
        int lineHeight = Fonts.metrics.getHeight();
        // Box height is lines times line height plus 12: three lines of 16 give 60.
        int h = lines.length * lineHeight + 12;
        int top = GameCanvas.centerY - h / 2;
        g.setColor(0xfff4c0);
        g.fillRect(6, top, GameCanvas.screenWidth - 12, h);
        g.setColor(0x604020);
        g.drawRect(6, top, GameCanvas.screenWidth - 12, h);
        for (int i = 0; i < lines.length; i++) {
            Fonts.textFont.drawString(g, lines[i], GameCanvas.centerX, top + 6 + i * lineHeight, 2);
        }
        super.paint(g);
    }
}
