/*
 * Two text fields, and only the one in focus is enabled. It gets the key codes, and its command is
 * the right soft key. login checks both fields, connects when needed and sends the credentials
 * under a cancelable wait dialog. While showProgress is on, update moves the progress bar forward
 * one step per tick.
 */
package selnoVo;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.Connection;
import unnamed.Fonts;
import unnamed.MenuItem;
import unnamed.MessageSender;
import unnamed.ScreenFactory;
import unnamed.Task;
import unnamed.TextInput;

// user name and password; logs in (its run()), registers, shows the download progress
public final class LoginScreen extends BaseScreen implements Task {
    static final String NO_NAME = "B\u1ea1n ch\u01b0a nh\u1eadp t\u00ean \u0111\u0103ng nh\u1eadp.";
    public static Image riderImage;
    public static int progress;
    /**
     * paint draws progress out of 100; progressMax only caps how far update moves it.
     */
    public static int progressMax;
    public static boolean showProgress;
    public final TextInput userPanel = new TextInput();
    public final TextInput passPanel = new TextInput();
    /**
     * 0 is the user field and 1 is the password field.
     */
    public int activePanel;

    public LoginScreen() {
        passPanel.masked = true;
        userPanel.command = new MenuItem("Ti\u1ebfp", new ShowGameAction(this));
        // The screen itself is the task, so this command runs login through run().
        passPanel.command = new MenuItem("\u0110\u0103ng nh\u1eadp", this);
        leftKey = new MenuItem("\u0110\u0103ng k\u00fd", new RefreshListAction(this));
        focus(0);
    }

    private void focus(int panel) {
        activePanel = panel;
        userPanel.enabled = panel == 0;
        passPanel.enabled = panel == 1;
        // The right soft key always shows the command of the field in focus.
        rightKey = (panel == 0 ? userPanel : passPanel).command;
    }

    // the login screen with this name, asking for the password
    public final void start(String name) {
        GameCanvas.clearDialog();
        userPanel.setText(name);
        passPanel.setText("");
        focus(1);
        activate();
    }

    public final void refresh() {
        showProgress = false;
        passPanel.setText("");
        // If a name is already filled in, focus goes straight to the password.
        focus(userPanel.getText().length() == 0 ? 0 : 1);
        activate();
    }

    public static boolean connect() {
        // Connects only when no connection is open, then reports whether one is open after that.
        if (!Connection.current().connected) {
            Connection.current().connect();
        }
        return Connection.current().connected;
    }

    public final void run() {
        login();
    }

    public final void login() {
        if (userPanel.getText().length() == 0) {
            focus(0);
            GameCanvas.showNotice(NO_NAME);
        } else if (passPanel.getText().length() == 0) {
            // An empty password shows a notice; once it is closed, StartLevelAction runs.
            GameCanvas.showNoticeThen(ScreenFactory.emptyInputText(), new StartLevelAction(this));
        } else if (connect()) {
            GameCanvas.showCancelable(ScreenFactory.waitText());
            // The third credential is always an empty string here.
            MessageSender.getInstance().sendCredentials(userPanel.getText(), passPanel.getText(), "");
        }
    }

    public final void onRegisterPressed() {
        if (connect()) {
            new AccountScreen();
        }
    }

    public final void keyPressed(int keyCode) {
        (activePanel == 0 ? userPanel : passPanel).keyPressed(keyCode);
        // a digit typed into the field is not a move
        if (keyCode >= Canvas.KEY_NUM0 && keyCode <= Canvas.KEY_NUM9) {
            // Clears the digit from keyDown, so handleInput does not read 2, 8 or 5 typed into a
            // field as up, down or fire.
            GameCanvas.keyDown[keyCode - Canvas.KEY_NUM0] = false;
        }
    }

    public final void handleInput() {
        // Up and down pick a field. Fire on the user field moves to the password; fire on the
        // password logs in.
        if (GameCanvas.keyDown[2]) {
            focus(0);
        } else if (GameCanvas.keyDown[8]) {
            focus(1);
        } else if (GameCanvas.keyDown[5]) {
            if (activePanel == 0) {
                focus(1);
            } else {
                login();
            }
        }
        super.handleInput();
        resetKeys();
    }

    public final void update() {
        userPanel.update();
        passPanel.update();
        // Goes up by one per tick and stops at progressMax.
        if (showProgress && progress < progressMax) {
            progress++;
        }
    }

    public final void paint(Graphics g) {
        paintBackground(g);
        if (riderImage != null) {
            g.drawImage(riderImage, GameCanvas.centerX, GameCanvas.centerY - 60, 3);
        }
        // With centerY 160 and rowHeight 20: the name label is at 135, the user field at 155, the
        // password label at 183 and the password field at 203.
        int y = GameCanvas.centerY - 25;
        Fonts.titleFont.drawString(g, "T\u00ean \u0111\u0103ng nh\u1eadp", 4, y, 0);
        userPanel.y = y + rowHeight;
        userPanel.paint(g);
        Fonts.titleFont.drawString(g, ScreenFactory.passwordText(), 4, y + 2 * rowHeight + 8, 0);
        passPanel.y = y + 3 * rowHeight + 8;
        passPanel.paint(g);
        if (showProgress) {
            int w = GameCanvas.screenWidth - 40;
            y = GameCanvas.screenHeight - rowHeight - 14;
            g.setColor(0xffffff);
            g.fillRect(20, y, w, 8);
            g.setColor(0x2080ff);
            // With a 200 px bar and progress 50, 100 px are filled.
            g.fillRect(20, y, w * progress / 100, 8);
            g.setColor(0);
            g.drawRect(20, y, w, 8);
        }
        super.paint(g);
    }
}
