/*
 * Checks registration, login and refusals against the running game, going back to the first menu
 * with no dialog before each test. Notices are compared whole, with the private Dialog lines
 * joined by single spaces, and a notice counts only while the dialog is the current overlay.
 */
package selnoVo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.MessageSender;
import unnamed.ScreenFactory;

public class LoginTest {
    @BeforeClass
    public static void start() throws Exception {
        GameDriver.start();
    }

    @Before
    public void firstMenu() {
        GameCanvas.clearDialog();
        GameCanvas.mainMenu.activate();
    }

    @Test
    public void registeredPlayerLogsInAndReachesTheLobby() throws Exception {
        // login registers bob from the first menu, then logs in; the asserts check the money and
        // level a new account has after that login.
        GameDriver.login("bob", "secret");
        assertEquals("bob", TerrainMidlet.settings.name);
        assertEquals(30000, TerrainMidlet.settings.money);
        assertEquals(1, TerrainMidlet.settings.rankInfo.level);
        assertEquals(99, LoginScreen.progress);
        assertNotNull(GameCanvas.levelScreen);
    }

    @Test
    public void playerRegistersFromTheLoginScreenAndTheNameIsThenTaken() throws Exception {
        loginScreen("ann");
        // The first registration of ann succeeds and the second finds the name taken; FIRE closes
        // each notice.
        for (int i = 0; i < 2; i++) {
            register("ann", "pw", "pw");
            waitNotice(i == 0 ? "Đăng ký thành công tài khoản ann. Hãy đăng nhập." : "Tên ann đã có người dùng.");
            GameDriver.press(GameDriver.FIRE);
        }
    }

    @Test
    public void emptyFieldsMismatchAndWrongPasswordAreRefused() throws Exception {
        // Registers eve over a new connection by sending the name and password directly, without
        // the screens.
        LoginScreen.connect();
        MessageSender.getInstance().sendTwoStrings("eve", "pw");
        waitNotice("Đăng ký thành công tài khoản eve. Hãy đăng nhập.");
        GameDriver.press(GameDriver.FIRE);
        loginScreen("eve");
        // FIRE with the password field still empty gives the empty-input notice; then a wrong
        // password gives its own refusal.
        GameDriver.press(GameDriver.FIRE);
        waitNotice(ScreenFactory.emptyInputText());
        GameDriver.press(GameDriver.FIRE);
        GameDriver.type("bad");
        GameDriver.press(GameDriver.FIRE);
        waitNotice("Sai mật khẩu.");
        GameDriver.press(GameDriver.FIRE);
        // UP moves to the name field; entering "***" there and confirming yields the NO_NAME
        // notice.
        GameDriver.press(GameDriver.UP);
        GameDriver.type("***");
        GameDriver.press(GameDriver.RIGHT_SOFT);
        GameDriver.press(GameDriver.FIRE);
        waitNotice(LoginScreen.NO_NAME);
        GameDriver.press(GameDriver.FIRE);
        // Registering with an empty name is refused with the same notice.
        register("");
        waitNotice(LoginScreen.NO_NAME);
        GameDriver.press(GameDriver.FIRE);
        // A registration whose second password differs from the first gives the mismatch notice.
        for (String field : new String[] { "eve", "pw", "px" }) {
            GameDriver.type(field);
            GameDriver.press(GameDriver.LEFT_SOFT);
        }
        waitNotice(ScreenFactory.mismatchText());
    }

    @Test
    public void packetsCrossTheWireBothWays() throws Exception {
        LoginScreen.connect();
        // Starting from "Đức" and adding " Đức" until the length reaches 400 ends at 3 + 4 × 100 =
        // 403 characters, all with non-ASCII letters; the server's notice must quote the text back
        // whole, so it crosses both ways intact.
        StringBuffer text = new StringBuffer("Đức");
        while (text.length() < 400) {
            text.append(" Đức");
        }
        MessageSender.getInstance().sendByteString((byte) 1, text.toString());
        waitNotice("Máy chủ đã nhận: " + text);
    }

    // the first menu's "log in" asks the name, then shows the login screen
    private static void loginScreen(String name) throws Exception {
        GameDriver.press(GameDriver.LEFT_SOFT);
        GameDriver.type(name);
        GameDriver.press(GameDriver.LEFT_SOFT);
    }

    // the login screen's left soft key registers: name, password, password again
    private static void register(String... fields) throws Exception {
        GameDriver.press(GameDriver.LEFT_SOFT);
        for (String field : fields) {
            GameDriver.type(field);
            GameDriver.press(GameDriver.LEFT_SOFT);
        }
    }

    private static void waitNotice(String text) throws Exception {
        // Polls until the joined notice equals text exactly.
        GameDriver.waitFor(text, () -> text.equals(notice()));
    }

    private static String notice() throws Exception {
        Field f = Dialog.class.getDeclaredField("lines");
        f.setAccessible(true);
        StringBuffer s = new StringBuffer();
        for (String line : (String[]) f.get(GameCanvas.dialog)) {
            s.append(s.length() == 0 ? "" : " ").append(line);
        }
        return GameCanvas.overlay == GameCanvas.dialog ? s.toString() : "";
    }
}
