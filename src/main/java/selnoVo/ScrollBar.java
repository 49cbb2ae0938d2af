/*
 * Keeps a selection index over values laid out in rows of five, and scrolls so the selected row
 * stays visible. update moves offset with shiftIndex from the four direction keys and sets a
 * scroll target; smoothScroll then eases scrollPos toward it. The scroll fields are static, so
 * every instance shares one position.
 */
package selnoVo;

public final class ScrollBar {

    int[] values;
    int offset;

    private int pad;
    int half;
    int cols;
    private int rows;
    private int doubleStep;
    int stepA;
    int stepB;

    int gap;
    int span;
    int length;

    public boolean active;
    private static int scrollTarget;
    static int scrollPos;
    private static int velocity;
    private static int lastDelta;

    public ScrollBar(int[] values, int x, int y, int w) {
        this.values = values;
        pad = 4;
        length = values.length;
        half = pad / 2;
        gap = 16;
        span = pad + gap;
        cols = 5;
        // Integer division: 12 values give 2 full rows; the partial third row is handled by the
        // length % step checks in shiftIndex.
        rows = values.length / cols;
        stepA = cols * (pad + gap);
        stepB = 3 * (pad + gap);
        // Shift binds looser than +, so this is (4 + 16) << 1 = 40, a two-row margin of 20 pixels
        // each.
        doubleStep = pad + gap << 1;
        active = true;
    }

    public final void update() {
        // Keys 2, 8, 4 and 6 map to directions 0 to 3 (up, down, left, right) and clear the
        // matching BaseScreen press flags.
        if (GameCanvas.keyDown[2]) {
            BaseScreen.upPressed = false;
            offset = shiftIndex(length, offset, cols, rows, (byte) 0);
        }
        if (GameCanvas.keyDown[8]) {
            BaseScreen.downPressed = false;
            offset = shiftIndex(length, offset, cols, rows, (byte) 1);
        }
        if (GameCanvas.keyDown[4]) {
            BaseScreen.leftPressed = false;
            offset = shiftIndex(length, offset, cols, rows, (byte) 2);
        }
        if (GameCanvas.keyDown[6]) {
            BaseScreen.rightPressed = false;
            offset = shiftIndex(length, offset, cols, rows, (byte) 3);
        }
        if (active) {
            int off = offset;
            ScrollBar self = this;
            int pos;
            // pos is the top of the selected row at 20 pixels per row. Example: offset 17 gives
            // row 3 and pos 60; with scrollPos 0, 60 > 40, so the target becomes 20.
            if ((pos = off / self.cols * (self.pad + self.gap)) > scrollPos + self.doubleStep) {
                scrollTarget = pos - self.doubleStep;
            } else if (pos < scrollPos) {
                scrollTarget = pos;
            }
        }
    }

    /**
     * Moves index one cell in a grid of step columns and count rows, wrapping at the edges.
     * Up/down wrap by step * count, or by step * (count - 1) when length is a multiple of step,
     * and only if the result stays in range. Example: length 12, step 5, count 2: index 1 up gives
     * 11, and index 11 down gives 1.
     */
    public static int shiftIndex(int length, int index, int step, int count, byte dir) {
        int result = index;
        switch (dir) {
            case 0:
                if (result - step >= 0) {
                    result -= step;
                } else {
                    int wrap = length % step != 0 ? step * count : step * (count - 1);
                    if (result + wrap < length) {
                        result += wrap;
                    }
                }
                break;
            case 1:
                if (result + step < length) {
                    result += step;
                } else {
                    int wrap = length % step != 0 ? step * count : step * (count - 1);
                    if (result - wrap >= 0) {
                        result -= wrap;
                    }
                }
                break;
            case 2:
                // Moving left from a row's first cell wraps to its last. Example, length 7: index
                // 5 gives 9, which is out of range, so it adds 7 % 5 - 1 = 1 and gives 6. Index 0
                // passes the division test since -1 / 5 is 0, but fails the >= 0 check.
                if ((result - 1) / step == result / step && result - 1 >= 0) {
                    result--;
                } else if (result + (step - 1) < length) {
                    result += step - 1;
                } else {
                    result += (length % step) - 1;
                }
                break;
            case 3:
                // Moving right from a row's end wraps to its first cell. Example: index 4 gives 0;
                // with length 7, index 6 gives 6 - 1 = 5.
                if ((result + 1) / step == result / step && result + 1 < length) {
                    result++;
                } else if ((result - (step - 1)) / step == result / step) {
                    result -= step - 1;
                } else {
                    result -= (length % step) - 1;
                }
                break;
        }
        return result;
    }

    public final void smoothScroll() {
        if (active && scrollPos != scrollTarget) {
            // Adds four times the distance to velocity and moves by velocity / 16, keeping the low
            // 4 bits as a carry. Example: from 0 toward 20, velocity 80 moves 5. Negative
            // distances floor the same way, since >> and & 15 split two's complement exactly.
            lastDelta = scrollTarget - scrollPos << 2;
            velocity += lastDelta;
            scrollPos += velocity >> 4;
            velocity &= 15;
        }
    }
}
