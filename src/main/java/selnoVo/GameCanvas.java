/*
 * Runs the game loop and routes input and painting for every screen. The constructor builds all
 * screens, then starts a thread that, about every 66 ms, calls tick, repaint and serviceRepaints.
 * tick gives keys to an open popup menu first, then to the overlay, then to the current screen,
 * and then updates the overlay, the current screen and the widgets. Key events set the shared
 * keyDown and keyHeld arrays, which screens read and then reset. The dialog helpers put the shared
 * dialog in the overlay slot, and the RecordStore helpers save and reload downloaded data under a
 * version byte for each kind.
 */
package selnoVo;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordStore;

import unnamed.Fonts;
import unnamed.Connection;
import unnamed.GameSession;
import unnamed.ItemListLayout;
import unnamed.ListPopup;
import unnamed.MenuItem;
import unnamed.MessageSender;
import unnamed.Snow;
import unnamed.Task;
import unnamed.Widget;

public final class GameCanvas extends Canvas implements Runnable {
    public static int screenWidth;
    public static int screenHeight;
    public static int centerX;
    public static int centerY;
    public static int frameCount;
    public static int animTicks;
    /**
     * Indexed by keyIndex: 0 to 9 are the digits, 10 is star, 11 is pound, and 12 and 13 are the
     * soft keys. Up, down, left, right and fire share 2, 8, 4, 6 and 5 with the digits. keyDown
     * stays set until a screen resets it; keyHeld is cleared on release.
     */
    public static boolean[] keyDown = new boolean[14];
    public static boolean[] keyHeld = new boolean[14];

    public static BaseScreen currentScreen;
    /**
     * When set, the overlay takes input in place of currentScreen and is painted over everything
     * else.
     */
    public static BaseScreen overlay;
    public static Dialog dialog;
    public static GameSession statsScreen;
    public static MainMenu mainMenu;
    public static LobbyMenu townScreen;
    public static Assets buildScreen;
    public static ServerListScreen commandScreen;
    public static MenuList dialogScreen;
    public static CharSelectScreen levelScreen;
    public static TradeScreen inventoryScreen;
    public static ListMenuScreen inboxScreen;
    public static BattleScreen battleScreen;
    public static ListPopup listMenu;
    public static ItemListLayout scrollMenu;
    /**
     * Painted in order, so later widgets draw on top; ticked from the end, so a widget that
     * removes itself during tick makes no other widget be skipped.
     */
    public static Vector widgets = new Vector();
    public static Connection connection = Connection.getInstance();
    public static Snow snow = new Snow();

    /**
     * Each is 0 when nothing of that kind was saved (see loadVersion).
     */
    public static byte tileVersion;
    public static byte iconVersion;
    public static byte valuesVersion;
    public static byte playerVersion;

    private static final Random random = new Random();
    public boolean running = true;

    public GameCanvas() {
        setFullScreenMode(true);
        // BaseScreen keeps its own copy of the size, so both are set here.
        screenWidth = BaseScreen.screenWidth = getWidth();
        screenHeight = BaseScreen.screenHeight = getHeight();
        centerX = screenWidth / 2;
        centerY = screenHeight / 2;
        dialog = new Dialog();
        statsScreen = new GameSession();
        listMenu = new ListPopup();
        scrollMenu = new ItemListLayout();
        battleScreen = new BattleScreen();
        buildScreen = new Assets();
        mainMenu = new MainMenu();
        townScreen = new LobbyMenu();
        commandScreen = new ServerListScreen();
        dialogScreen = new MenuList();
        inventoryScreen = new TradeScreen();
        inboxScreen = new ListMenuScreen();
        currentScreen = new TimedScreen();
        // The thread starts last, so every screen already exists when the first tick runs.
        new Thread(this).start();
    }

    public final void run() {
        while (running) {
            long start = System.currentTimeMillis();
            try {
                tick();
            } catch (Exception e) {
                e.printStackTrace();
            }
            repaint();
            serviceRepaints();
            // The frame budget is 66 ms. A frame that took 20 ms sleeps 46 ms; one that took 64 ms
            // or more still sleeps 5 ms, so other threads get time.
            long wait = 66 - (System.currentTimeMillis() - start);
            try {
                Thread.sleep(wait > 5 ? wait : 5);
            } catch (InterruptedException e) {
            }
        }
    }

    private void tick() {
        frameCount++;
        if (animTicks > 0) {
            animTicks--;
        }
        // Only one target gets input in a tick, and popup menus come first.
        if (listMenu.visible) {
            listMenu.selected = menuInput(listMenu.items, listMenu.selected, listMenu);
        } else if (scrollMenu.visible) {
            scrollMenu.selected = menuInput(scrollMenu.items, scrollMenu.selected, scrollMenu);
        } else if (overlay != null) {
            overlay.handleInput();
        } else if (currentScreen != null) {
            currentScreen.handleInput();
        }
        // Both layers are updated in every tick, whichever of them took the input.
        if (overlay != null) {
            overlay.update();
        }
        if (currentScreen != null) {
            currentScreen.update();
        }
        for (int i = widgets.size() - 1; i >= 0; i--) {
            ((Widget) widgets.elementAt(i)).tick();
        }
    }

    // up/down move, fire or left soft key runs the entry, right soft key closes
    private static int menuInput(Vector items, int selected, Object menu) {
        if (keyDown[2]) {
            // Up wraps around: with 3 items, 0 goes to 2, and down from 2 goes back to 0.
            selected = selected == 0 ? items.size() - 1 : selected - 1;
        } else if (keyDown[8]) {
            selected = (selected + 1) % items.size();
        } else if (keyDown[5] || keyDown[12] || keyDown[13]) {
            // The menu is closed before the task runs, so the task can open another menu.
            closeMenu(menu);
            // The right soft key (13) only closes the menu; fire and the left soft key also run
            // the entry.
            if (!keyDown[13]) {
                Task task = ((MenuItem) items.elementAt(selected)).task;
                // Keys are cleared before the task runs, so the screen it opens does not see the
                // same press.
                BaseScreen.resetKeys();
                if (task != null) {
                    task.run();
                }
            }
        }
        // Keys are cleared on every tick while a menu is open, so one press moves the cursor only
        // once.
        BaseScreen.resetKeys();
        return selected;
    }

    private static void closeMenu(Object menu) {
        if (menu == listMenu) {
            listMenu.visible = false;
        } else {
            scrollMenu.visible = false;
        }
    }

    protected final void paint(Graphics g) {
        if (currentScreen == null) {
            return;
        }
        g.setClip(0, 0, screenWidth, screenHeight);
        currentScreen.paint(g);
        // A screen may leave the origin moved; each layer after it is drawn from the real origin
        // with the full clip.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, screenWidth, screenHeight);
        for (int i = 0; i < widgets.size(); i++) {
            ((Widget) widgets.elementAt(i)).paint(g);
        }
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, screenWidth, screenHeight);
        if (listMenu.visible) {
            paintMenu(g, listMenu.items, listMenu.selected);
        } else if (scrollMenu.visible) {
            paintMenu(g, scrollMenu.items, scrollMenu.selected);
        }
        if (overlay != null) {
            overlay.paint(g);
        }
    }

    private static void paintMenu(Graphics g, Vector items, int selected) {
        // At least 100 px wide, or the widest label plus 10.
        int width = 100;
        for (int i = 0; i < items.size(); i++) {
            width = Math.max(width, Fonts.popupFont.getWidth(((MenuItem) items.elementAt(i)).label) + 10);
        }
        // The box ends just above the soft key row. With a height of 320, rowHeight 20 and 3
        // items: 320 - 20 - 60 - 6 = 234.
        int top = screenHeight - BaseScreen.rowHeight - items.size() * BaseScreen.rowHeight - 6;
        g.setColor(0xfff4c0);
        g.fillRect(2, top, width, items.size() * BaseScreen.rowHeight + 4);
        g.setColor(0x604020);
        g.drawRect(2, top, width, items.size() * BaseScreen.rowHeight + 4);
        for (int i = 0; i < items.size(); i++) {
            if (i == selected) {
                g.setColor(0xffe066);
                g.fillRect(3, top + 2 + i * BaseScreen.rowHeight, width - 1, BaseScreen.rowHeight);
            }
            Fonts.popupFont.drawString(g, ((MenuItem) items.elementAt(i)).label, 7, top + 4 + i * BaseScreen.rowHeight, 0);
        }
        BaseScreen.paintSoftKeys(g, new MenuItem("OK", null), null, new MenuItem("H\u1ee7y", null));
    }

    private static int keyIndex(Canvas canvas, int keyCode) {
        // Digits map to their own value, so on a keypad 2, 8, 4, 6 and 5 also act as directions.
        if (keyCode >= KEY_NUM0 && keyCode <= KEY_NUM9) {
            return keyCode - KEY_NUM0;
        }
        switch (keyCode) {
            case KEY_STAR: return 10;
            case KEY_POUND: return 11;
            // Key codes -6 and -7 become 12 and 13, the left and right soft keys that menuInput
            // reads.
            case -6: return 12;
            case -7: return 13;
        }
        // Game actions are tried last, so a digit key keeps its digit index.
        switch (canvas.getGameAction(keyCode)) {
            case UP: return 2;
            case DOWN: return 8;
            case LEFT: return 4;
            case RIGHT: return 6;
            case FIRE: return 5;
        }
        return -1;
    }

    protected final void keyPressed(int keyCode) {
        int index = keyIndex(this, keyCode);
        if (index >= 0) {
            keyDown[index] = true;
            keyHeld[index] = true;
            BaseScreen.upPressed |= index == 2;
            BaseScreen.downPressed |= index == 8;
            BaseScreen.leftPressed |= index == 4;
            BaseScreen.rightPressed |= index == 6;
        }
        // The raw code always reaches the overlay or the screen, even when it maps to no index, so
        // text fields get every key.
        if (overlay != null) {
            overlay.keyPressed(keyCode);
        } else if (currentScreen != null) {
            currentScreen.keyPressed(keyCode);
        }
    }

    protected final void keyReleased(int keyCode) {
        int index = keyIndex(this, keyCode);
        if (index >= 0) {
            // Release clears only keyHeld; keyDown stays set until it is reset.
            keyHeld[index] = false;
        }
    }

    public static void showNotice(String text) {
        // The OK item clears the dialog; the overlay is set so the dialog takes input before the
        // screen.
        dialog.show(text, null, new MenuItem("OK", new ClearDialogAction()), null);
        overlay = dialog;
    }

    public static void showNoticeThen(String text, Task then) {
        dialog.show(text, null, new MenuItem("OK", new ClearAndRunAction(then)), null);
        overlay = dialog;
    }

    public static void showYesNo(String text, Task yes) {
        // Here the "no" answer runs ClosePopupAction.
        showYesNoThen(text, yes, new ClosePopupAction());
    }

    public static void showYesNoThen(String text, Task yes, Task no) {
        dialog.show(text, new MenuItem("C\u00f3", new ClearAndRunAction(yes)), null,
                new MenuItem("Kh\u00f4ng", new ClearAndRunAction(no)));
        overlay = dialog;
    }

    public static void showCancelable(String text) {
        // Only the right key is offered; it runs ClearPopupAction.
        dialog.show(text, null, null, new MenuItem("H\u1ee7y", new ClearPopupAction()));
        overlay = dialog;
    }

    public static void showPlain(String text) {
        // No keys at all: it stays until clearDialog or another dialog replaces it.
        dialog.show(text, null, null, null);
        overlay = dialog;
    }

    public static void clearDialog() {
        overlay = null;
    }

    public static int randomRange(int from, int to) {
        // Both ends are included: (3, 5) gives 3 + nextInt(3), so 3, 4 or 5.
        return from + random.nextInt(to - from + 1);
    }

    public static void saveByte(String name, byte value) {
        saveBytes(name, new byte[] { value });
    }

    /**
     * Each name is a store with one record: record 1 is overwritten if it exists, or added. Errors
     * are ignored, so a failed save leaves the earlier data.
     */
    public static void saveBytes(String name, byte[] data) {
        try {
            RecordStore store = RecordStore.openRecordStore(name, true);
            try {
                if (store.getNumRecords() > 0) {
                    store.setRecord(1, data, 0, data.length);
                } else {
                    store.addRecord(data, 0, data.length);
                }
            } finally {
                store.closeRecordStore();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns record 1, or null if the store does not exist or cannot be read.
     */
    private static byte[] load(String name) {
        try {
            RecordStore store = RecordStore.openRecordStore(name, false);
            try {
                return store.getRecord(1);
            } finally {
                store.closeRecordStore();
            }
        } catch (Exception e) {
            return null;
        }
    }

    private static byte loadVersion(String name, String dataName) {
        byte[] version = load(name);
        // Returns 0, the same as never saved, unless both the version store and its data store can
        // be read.
        return version == null || load(dataName) == null ? 0 : version[0];
    }

    // reads the data saved by earlier downloads, then asks for the first download step
    public static void loadGameData() {
        valuesVersion = loadVersion("valuesversion", "valuesdata");
        if (valuesVersion != 0) {
            parseValuesData(load("valuesdata"));
        }
        tileVersion = loadVersion("tileversion", "tiledata");
        if (tileVersion != 0) {
            Display2.tileData = load("tiledata");
        }
        iconVersion = loadVersion("iconversion", "icondata");
        if (iconVersion != 0) {
            Assets.iconData = load("icondata");
            Assets.loadIcons();
        }
        playerVersion = loadVersion("playerVersion", "playerdata");
        if (playerVersion != 0) {
            Tank.resourceData = load("playerdata");
            Tank.loadImages();
        }
        // Only the values version is sent with op 2.
        MessageSender.getInstance().sendTwoBytes((byte) 2, valuesVersion);
    }

    /**
     * Layout: a count byte, then 3 bytes per entry, a big-endian 16-bit stat and one unsigned
     * radius byte. Bytes 01 FF FE 07 give stats[0] = (short) 0xFFFE = -2 and radius[0] = 7.
     */
    public static void parseValuesData(byte[] data) {
        int count = data[0];
        Actor.stats = new int[count];
        Actor.radius = new int[count];
        for (int i = 0; i < count; i++) {
            Actor.stats[i] = (short) (((data[1 + i * 3] & 0xff) << 8) | (data[2 + i * 3] & 0xff));
            Actor.radius[i] = data[3 + i * 3] & 0xff;
        }
    }

    public final void stopGame() {
        // The loop ends after the frame that is running.
        running = false;
    }
}
