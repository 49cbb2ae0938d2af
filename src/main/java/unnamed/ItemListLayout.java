/*
 * Sizes and positions a vertical menu list from its MenuItem labels, then resets the selection and
 * the static scroll state shared by all layouts. Width is the widest label plus 10 px, with a
 * floor of 100. Height is one row per item plus 4, capped at seven rows.
 */
package unnamed;

import selnoVo.BaseScreen;
import selnoVo.GameCanvas;

import java.util.Vector;

public final class ItemListLayout {
    public Vector items;
    public int listX;
    public int listBottom;
    public int listHeight;
    public int maxWidth;
    public boolean visible;
    public int columnCount;
    public int selected;
    public static int scrollIndex;
    public static int pageIndex;
    public static int pageCount;
    public static int pageSize;
    public static int scrollLimit;

    public final void layoutItems(Vector items, int columns) {
        this.items = items;
        this.maxWidth = 0;
        this.listHeight = 0;

        for(int i = 0; i < items.size(); ++i) {
            MenuItem item = (MenuItem)items.elementAt(i);
            int w;
            if ((w = Fonts.listFont.getWidth(item.label)) > this.maxWidth) {
                this.maxWidth = w;
            }

            this.listHeight += BaseScreen.rowHeight;
        }

        this.maxWidth += 10;
        if (this.maxWidth < 100) {
            this.maxWidth = 100;
        }

        this.listHeight += 4;
        this.columnCount = 2;
        // The list ends 27 px above the given height; e.g. screenHeight 320, rowHeight 20 and
        // three items give listHeight 64 and listX 229.
        this.listX = GameCanvas.screenHeight - 21 - this.listHeight - 6;
        this.listBottom = GameCanvas.screenHeight - BaseScreen.rowHeight;
        // Past seven items the box stays seven rows tall and the remaining items are reached by
        // scrolling.
        if(items.size() > 7) {
            this.listX = GameCanvas.screenHeight - BaseScreen.rowHeight * 7 - 31;
            this.listHeight = BaseScreen.rowHeight * 7 + 4;
        }

        // Screens under 200 px tall shift the list 10 px further.
        if(GameCanvas.screenHeight < 200) {
            this.listX += 10;
        }

        this.visible = true;
        this.selected = 0;

        // scrollLimit is how far the content exceeds seven rows. The loop only clamps a negative
        // result to 0, e.g. 5 items of 20 px give -40, which becomes 0.
        for(scrollLimit = this.items.size() * BaseScreen.rowHeight - BaseScreen.rowHeight * 7; scrollLimit < 0; scrollLimit = 0) {
            ;
        }

        scrollIndex = 0;
        pageIndex = 0;
    }
}
