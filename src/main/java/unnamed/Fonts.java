/*
 * Pairs a device font with a text colour so that one call sets both and draws styled text. Most
 * public names share a few instances and hold no state that changes. drawString sets the font and
 * colour on the Graphics before each draw. splitLines measures with the same font to wrap text to
 * a pixel width.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class Fonts {
    public static final Font metrics = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    private static final Font bold = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL);
    private static final Font large = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM);

    /**
     * The next six names point to this same object, so they always look the same; giving one of
     * them its own style needs its own constructor call.
     */
    public static final Fonts textFont = new Fonts(metrics, 0x000000);
    public static final Fonts regular = textFont;
    public static final Fonts normalText = textFont;
    public static final Fonts listFont = textFont;
    public static final Fonts popupFont = textFont;
    public static final Fonts wrapFont = textFont;
    public static final Fonts bubbleFont = textFont;
    public static final Fonts smallFont = new Fonts(metrics, 0x102040);
    public static final Fonts small = smallFont;
    public static final Fonts smallText = new Fonts(metrics, 0xffffff);
    public static final Fonts versionFont = smallText;
    public static final Fonts titleFont = new Fonts(bold, 0x003366);
    public static final Fonts titleText = new Fonts(bold, 0xffffff);
    public static final Fonts headerFont = new Fonts(large, 0x003366);
    public static final Fonts menuFont = new Fonts(large, 0x402000);
    public static final Fonts highlightText = new Fonts(bold, 0xff3030);
    public static final Fonts evenTeam = highlightText;
    public static final Fonts oddTeam = new Fonts(bold, 0x2040ff);
    public static final Fonts damage = new Fonts(large, 0xff0000);

    private final Font font;
    private final int color;

    private Fonts(Font font, int color) {
        this.font = font;
        this.color = color;
    }

    public final int getWidth(String s) {
        return font.stringWidth(s);
    }

    // align: 0 left, 1 right, 2 centre, 3 centre on both axes
    public final void drawString(Graphics g, String s, int x, int y, int align) {
        // A null string returns early, leaving the Graphics font and colour unchanged.
        if (s == null) {
            return;
        }
        g.setFont(font);
        g.setColor(color);
        // Both 2 and 3 shift x by half the width: a 40-pixel string at x 100 starts at 80. Only 3
        // also lifts y by half the font height.
        if (align == 1) {
            x -= font.stringWidth(s);
        } else if (align >= 2) {
            x -= font.stringWidth(s) / 2;
        }
        if (align == 3) {
            y -= font.getHeight() / 2;
        }
        g.drawString(s, x, y, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * Wraps greedily. Each pass extends end while the text fits and no newline comes, then backs
     * up to the last space if the width cut the line short. A null string throws here.
     */
    public final String[] splitLines(String s, int width) {
        Vector lines = new Vector();
        int start = 0;
        while (start < s.length()) {
            int end = start;
            int lastSpace = -1;
            while (end < s.length() && s.charAt(end) != '\n'
                    && font.substringWidth(s, start, end - start + 1) <= width) {
                if (s.charAt(end) == ' ') {
                    lastSpace = end;
                }
                end++;
            }
            // Requires lastSpace > start, so a space at the line's first character never yields an
            // empty line.
            if (end < s.length() && s.charAt(end) != '\n' && lastSpace > start) {
                end = lastSpace;
            } else if (end == start) {
                end++;
            }
            lines.addElement(s.substring(start, end));
            start = end;
            // Drops a single space or newline at the break, so the next line does not begin with
            // it.
            if (start < s.length() && (s.charAt(start) == ' ' || s.charAt(start) == '\n')) {
                start++;
            }
        }
        String[] result = new String[lines.size()];
        lines.copyInto(result);
        return result;
    }
}
