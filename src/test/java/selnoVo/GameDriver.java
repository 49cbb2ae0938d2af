package selnoVo;

import java.lang.reflect.Field;

import stubs.GameServer;

/** Runs the MIDlet in MicroEmulator's headless mode against the stand-in server, and presses its keys. */
final class GameDriver {
    static GameServer server;
    private static GameCanvas canvas;

    interface Check {
        boolean ok() throws Exception;
    }

    /** Starts the server on a free port and the MIDlet; returns once the first menu shows. */
    static void start() throws Exception {
        // Port 0 lets the system pick a free port.
        server = GameServer.start(0, "stubs/server/data");
        // Set before the MIDlet starts, which is when the address has to be there.
        System.setProperty("terrain.server", "127.0.0.1:" + server.getPort());
        org.microemu.app.Headless.main(new String[] { "--appclassloader", "system", "selnoVo.TerrainMidlet" });
        waitFor("the first menu", new Check() {
            public boolean ok() {
                return GameCanvas.currentScreen == GameCanvas.mainMenu;
            }
        });
        // The private static canvas is taken reflectively so keys can be fed to it directly.
        Field f = TerrainMidlet.class.getDeclaredField("gameCanvas");
        f.setAccessible(true);
        canvas = (GameCanvas) f.get(null);
    }

    static void waitFor(String what, Check check) throws Exception {
        // 15 s deadline, checked every 50 ms.
        long end = System.currentTimeMillis() + 15000;
        while (!check.ok()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(50);
        }
    }

    /** Presses and releases a key, then lets the game loop take it. */
    static void press(int keyCode) throws Exception {
        canvas.keyPressed(keyCode);
        canvas.keyReleased(keyCode);
        // The pause lets the game loop handle the press before the next one.
        Thread.sleep(200);
    }

    static void type(String text) throws Exception {
        for (int i = 0; i < text.length(); i++) {
            // Characters go in as key codes, pressed only, with no release and no pause.
            canvas.keyPressed(text.charAt(i));
        }
    }

    /** Registers the account from the first menu, then logs in with it and waits for the lobby. */
    static void login(String name, String password) throws Exception {
        // DOWN and the left soft key open registration: name, password, password again. The pause
        // waits for the server's answer, FIRE dismisses it, UP goes back to logging in.
        press(DOWN);
        press(LEFT_SOFT);
        for (int i = 0; i < 3; i++) {
            type(i == 0 ? name : password);
            press(LEFT_SOFT);
        }
        Thread.sleep(500);
        press(FIRE);
        press(UP);
        press(LEFT_SOFT);
        type(name);
        press(LEFT_SOFT);
        type(password);
        press(FIRE);
        waitFor("the lobby", new Check() {
            public boolean ok() {
                return GameCanvas.currentScreen == GameCanvas.townScreen;
            }
        });
    }

    /**
     * Negative codes for the game keys; typed characters are positive.
     */
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;
}
