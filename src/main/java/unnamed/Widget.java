/*
 * Base for on-screen elements that attach adds to GameCanvas.widgets at most once; subclasses
 * supply tick and paint.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import selnoVo.GameCanvas;

public abstract class Widget {
    public final void attach() {
        if (!GameCanvas.widgets.contains(this)) {
            GameCanvas.widgets.addElement(this);
        }
    }

    public abstract void tick();

    public abstract void paint(Graphics g);
}
