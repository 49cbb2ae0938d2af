/*
 * Acts as a modal dialog with a title, one TextInput and OK and cancel soft keys. show must run
 * first to clear the field and bind the tasks. Every key goes to the field, and paint places the
 * field inside a centred box each frame.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import selnoVo.BaseScreen;
import selnoVo.GameCanvas;

// the input dialog: a title, one text field, OK and cancel
public final class GameSession extends BaseScreen {
    public final TextInput input = new TextInput();
    private String title;

    public final void show(String title, Task ok, Task cancel, int mode) {
        this.title = title;
        input.setText("");
        // Only mode 1 makes the field digits only. Any other mode allows multi-tap letters.
        input.numeric = mode == 1;
        input.masked = false;
        leftKey = new MenuItem("OK", ok);
        rightKey = new MenuItem("H\u1ee7y", cancel);
    }

    public final void keyPressed(int keyCode) {
        input.keyPressed(keyCode);
    }

    // digits typed into the field are not moves of the screen below
    public final void handleInput() {
        super.handleInput();
        resetKeys();
    }

    public final void update() {
        input.update();
    }

    public final void paint(Graphics g) {
        // The box is three rows tall plus 8 pixels, centred on screen. The field sits one row
        // below the title.
        int h = 3 * rowHeight + 8;
        int top = GameCanvas.centerY - h / 2;
        g.setColor(0xfff4c0);
        g.fillRect(4, top, GameCanvas.screenWidth - 8, h);
        g.setColor(0x604020);
        g.drawRect(4, top, GameCanvas.screenWidth - 8, h);
        Fonts.titleFont.drawString(g, title, GameCanvas.centerX, top + 4, 2);
        input.x = 10;
        input.y = top + rowHeight + 8;
        input.width = GameCanvas.screenWidth - 20;
        input.paint(g);
        super.paint(g);
    }
}
