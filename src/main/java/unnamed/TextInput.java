/*
 * Handles single-line keypad entry. Digit keys cycle through letters when pressed again within 15
 * update ticks, other printable codes are added directly, and star or a backspace code deletes.
 * update must run each frame for the tap timeout to expire. paint draws the box with optional
 * masking and a blinking cursor. Text is capped at 40 characters.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import selnoVo.GameCanvas;

// keypad text entry: multi-tap on 0-9, printable characters typed directly
public final class TextInput {
    /**
     * Indexed by digit; repeated taps cycle through that digit's string, which ends with the digit
     * itself.
     */
    private static final String[] KEYS = { " 0", ".,?!1", "abc2", "def3", "ghi4", "jkl5", "mno6", "pqrs7", "tuv8", "wxyz9" };
    private final StringBuffer text = new StringBuffer();
    /**
     * -1 makes the next digit start a new character instead of replacing the last one.
     */
    private int lastKey = -1;
    private int tapIndex;
    private int tapTimer;
    public boolean enabled = true;
    public boolean numeric;
    public boolean masked;
    public MenuItem command;
    public int x = 4;
    public int y;
    public int width;

    public final String getText() {
        return text.toString();
    }

    public final void setText(String s) {
        text.setLength(0);
        text.append(s);
        lastKey = -1;
    }

    public final void deleteLast() {
        if (text.length() > 0) {
            text.setLength(text.length() - 1);
        }
        lastKey = -1;
    }

    public final void update() {
        // After 15 ticks with no press, the pending character is committed and the next tap starts
        // fresh.
        if (tapTimer > 0 && --tapTimer == 0) {
            lastKey = -1;
        }
    }

    public final void keyPressed(int keyCode) {
        if (!enabled) {
            return;
        }
        if (keyCode == Canvas.KEY_STAR || keyCode == 8 || keyCode == -8) {
            deleteLast();
        } else if (keyCode >= Canvas.KEY_NUM0 && keyCode <= Canvas.KEY_NUM9) {
            int key = keyCode - Canvas.KEY_NUM0;
            if (numeric) {
                // KEY_NUM0 through KEY_NUM9 equal the codes of '0' to '9', so the cast yields the
                // digit itself.
                append((char) keyCode);
                return;
            }
            String chars = KEYS[key];
            // Pressing 2 quickly gives "a", then "b", "c", "2", and "a" again. The length check
            // stops a replacement when the text was cleared between taps.
            if (key == lastKey && tapTimer > 0 && text.length() > 0) {
                tapIndex = (tapIndex + 1) % chars.length();
                text.setCharAt(text.length() - 1, chars.charAt(tapIndex));
            } else {
                tapIndex = 0;
                append(chars.charAt(0));
            }
            lastKey = key;
            tapTimer = 15;
        } else if (keyCode >= 32 && keyCode < 0xffff && keyCode != Canvas.KEY_POUND) {
            if (!numeric) {
                append((char) keyCode);
            }
            lastKey = -1;
        }
    }

    private void append(char c) {
        // Characters beyond 40 are dropped without notice.
        if (text.length() < 40) {
            text.append(c);
        }
    }

    public final void paint(Graphics g) {
        int h = Fonts.metrics.getHeight() + 4;
        // A width of 0 or less leaves a margin of x on both sides of the screen.
        int w = width > 0 ? width : GameCanvas.screenWidth - 2 * x;
        g.setColor(enabled ? 0xffffff : 0xd0d0d0);
        g.fillRect(x, y, w, h);
        g.setColor(0);
        g.drawRect(x, y, w, h);
        String shown = getText();
        if (masked) {
            StringBuffer stars = new StringBuffer();
            for (int i = 0; i < shown.length(); i++) {
                stars.append('*');
            }
            shown = stars.toString();
        }
        // The cursor shows on 5 of every 10 frames, so it blinks.
        if (enabled && GameCanvas.frameCount % 10 < 5) {
            shown += "|";
        }
        Fonts.textFont.drawString(g, shown, x + 3, y + 2, 0);
    }
}
