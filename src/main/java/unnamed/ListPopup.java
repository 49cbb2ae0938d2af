/*
 * Measures a popup menu from its MenuItem labels at 24 px per row, then positions it and selects
 * the first entry.
 */
package unnamed;

import selnoVo.GameCanvas;

import java.util.Vector;

public final class ListPopup {
    public int popupX;
    public int popupY;
    private int popupWidth;
    private int popupHeight;
    public Vector items;
    public boolean visible;
    public int selected;

    public final void setItems(Vector items) {
        this.items = items;
        this.popupWidth = 0;
        this.popupHeight = 0;

        for(int i = 0; i < items.size(); ++i) {
            MenuItem item = (MenuItem)items.elementAt(i);
            int w;
            if ((w = Fonts.popupFont.getWidth(item.label)) > this.popupWidth) {
                this.popupWidth = w;
            }

            this.popupHeight += 24;
        }

        this.popupWidth += 10;
        // Width is the widest label plus 10, raised to at least 100.
        if (this.popupWidth < 100) {
            this.popupWidth = 100;
        }

        this.popupHeight += 4;
        // Subtraction binds before the shift, so popupX is half of screenHeight minus popupHeight.
        // With 320 and three rows (76 px) it is 122.
        this.popupX = GameCanvas.screenHeight - this.popupHeight >> 1;
        this.popupY = GameCanvas.screenHeight - 24;
        this.visible = true;
        this.selected = 0;
    }
}
