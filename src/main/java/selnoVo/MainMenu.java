/*
 * A four-entry menu. Up and down move the cursor with wraparound. The left and center keys run
 * this screen's run(), which starts the task of the entry under the cursor.
 */
package selnoVo;

import javax.microedition.lcdui.Graphics;

import unnamed.Fonts;
import unnamed.MenuItem;
import unnamed.ScreenFactory;
import unnamed.Task;

// the first menu after the splash: login, register, help, quit
public final class MainMenu extends BaseScreen implements Task {
    /**
     * One LoginScreen, reached elsewhere as GameCanvas.mainMenu.controller; both the register
     * entry and the help entry use it.
     */
    public final LoginScreen controller = new LoginScreen();
    private final MenuItem[] items;
    private int cursor;

    public MainMenu() {
        items = new MenuItem[] {
            new MenuItem("\u0110\u0103ng nh\u1eadp", new StartGameAction(this)),
            new MenuItem("\u0110\u0103ng k\u00fd", new RefreshListAction(controller)),
            new MenuItem(ScreenFactory.showHelpLabel(), new ShowHelpAction2(controller)),
            new MenuItem("Tho\u00e1t", new ConfirmExitAction(null))
        };
        leftKey = centerKey = new MenuItem("Ch\u1ecdn", this);
    }

    public final void run() {
        items[cursor].task.run();
    }

    public final void handleInput() {
        if (GameCanvas.keyDown[2]) {
            // Adding length - 1 keeps the value from going negative: with 4 items, 0 goes to 3.
            cursor = (cursor + items.length - 1) % items.length;
        } else if (GameCanvas.keyDown[8]) {
            cursor = (cursor + 1) % items.length;
        }
        super.handleInput();
        resetKeys();
    }

    public final void paint(Graphics g) {
        paintBackground(g);
        if (LoginScreen.riderImage != null) {
            g.drawImage(LoginScreen.riderImage, GameCanvas.centerX, GameCanvas.centerY - 60, 3);
        }
        int y = GameCanvas.centerY - 10;
        for (int i = 0; i < items.length; i++) {
            if (i == cursor) {
                g.setColor(16777014);
                // Each row is 22 px high, and the row under the cursor is filled across the full
                // width.
                g.fillRect(0, y + i * 22, GameCanvas.screenWidth, 22);
            }
            Fonts.menuFont.drawString(g, items[i].label, GameCanvas.centerX, y + i * 22 + 2, 2);
        }
        super.paint(g);
    }
}
