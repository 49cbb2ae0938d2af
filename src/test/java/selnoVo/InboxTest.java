package selnoVo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.lang.reflect.Field;
import java.net.Socket;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import unnamed.ChatMessage;
import unnamed.ScreenFactory;

// inbox, player lists, options/help/server choice, logout and quit, as player "ann"; "bo" is a bare socket
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class InboxTest {
    /**
     * Short names for the driver's key codes; LEFT and RIGHT here are the soft keys, not the
     * arrows.
     */
    static final int FIRE = GameDriver.FIRE, DOWN = GameDriver.DOWN, LEFT = GameDriver.LEFT_SOFT,
            RIGHT = GameDriver.RIGHT_SOFT;
    static DataOutputStream boOut;
    static DataInputStream boIn;
    /**
     * The inbox screen's own item list, read live, so waitSize can poll its size.
     */
    static Vector inbox;

    @BeforeClass
    public static void lobby() throws Exception {
        GameDriver.start();
        GameDriver.login("ann", "pw");
        inbox = GameCanvas.inboxScreen.items;
        waitSize(1); // the stand-in's welcome from Admin
        GameCanvas.clearDialog();
        Socket s = new Socket("127.0.0.1", GameDriver.server.getPort());
        s.setSoTimeout(15000);
        boOut = new DataOutputStream(s.getOutputStream());
        boIn = new DataInputStream(s.getInputStream());
        boSend(81, "bo", "pw");
        boSend(1, "bo", "pw", "");
        // bo's first private message must also come from Admin.
        assertTrue(boMail().startsWith("Admin: "));
    }

    static void boSend(int cmd, Object... args) throws Exception {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(b);
        for (Object a : args) {
            // Only Integer and String are written; any other argument fails the String cast.
            if (a instanceof Integer) d.writeInt((Integer) a); else d.writeUTF((String) a);
        }
        boOut.writeByte(cmd);
        boOut.writeShort(b.size());
        boOut.write(b.toByteArray());
        boOut.flush();
    }

    // the next private message bo gets, "sender: text"
    static String boMail() throws Exception {
        while (true) {
            int cmd = boIn.readByte();
            byte[] body = new byte[boIn.readUnsignedShort()];
            boIn.readFully(body);
            if (cmd == 5) {
                DataInputStream d = new DataInputStream(new ByteArrayInputStream(body));
                // Skips the leading int to reach the sender's name and the text.
                d.readInt();
                return d.readUTF() + ": " + d.readUTF();
            }
        }
    }

    static void press(int... keys) throws Exception {
        for (int k : keys) GameDriver.press(k);
    }

    static void waitSize(final int n) throws Exception {
        GameDriver.waitFor(n + " messages", () -> inbox.size() == n);
    }

    static void waitNotice(String part) throws Exception {
        // Spaces are dropped from both the text wanted and the dialog's joined lines, so text
        // broken across wrapped lines still matches.
        String p = part.replace(" ", "");
        Field f = Dialog.class.getDeclaredField("lines");
        f.setAccessible(true);
        GameDriver.waitFor(part, () -> GameCanvas.overlay == GameCanvas.dialog
                && String.join("", (String[]) f.get(GameCanvas.dialog)).replace(" ", "").contains(p));
    }

    // a lobby entry: level 0 the main menu, level 1 the community submenu
    static void pick(int level, int item) throws Exception {
        // Backs out with up to three RIGHT presses while the level is above 0; level 1 is then
        // entered by picking entry 4 of level 0.
        if (LobbyMenu.menuLevel != level) {
            for (int i = 0; i < 3 && LobbyMenu.menuLevel > 0; i++) press(RIGHT);
            if (level == 1) pick(0, 4);
        }
        Field f = LobbyMenu.class.getDeclaredField("cursor");
        f.setAccessible(true);
        // Presses DOWN until the cursor reaches item, giving up after 7 presses; the checks below
        // then require the lobby with no overlay before LEFT opens the entry.
        for (int i = 0; i < 7 && f.getInt(GameCanvas.townScreen) != item; i++) press(DOWN);
        assertEquals(GameCanvas.townScreen, GameCanvas.currentScreen);
        assertEquals(null, GameCanvas.overlay);
        press(LEFT);
    }

    static ChatMessage top() {
        return (ChatMessage) inbox.elementAt(0);
    }

    @Test
    public void a_messageArrivesIsReadAnsweredAskedAboutDeletedAndCleared() throws Exception {
        // bo sends op 5 with ann's id; the inbox grows from 1 to 2 messages, the newest at index
        // 0.
        boSend(5, TerrainMidlet.settings.id, "hi ann");
        waitNotice("Tin nhắn mới từ bo");
        assertEquals(2, inbox.size());
        assertEquals("bo", top().senderName);
        press(FIRE);
        // Community entry 3 opens the inbox.
        pick(1, 3);
        assertEquals(GameCanvas.inboxScreen, GameCanvas.currentScreen);
        // FIRE opens the top message: it is marked read and shown as "sender: text".
        press(FIRE);
        assertTrue(top().read);
        waitNotice("bo: hi ann");
        // LEFT starts a reply, and ann's "ok" reaches bo as a type-5 message.
        press(LEFT);
        GameDriver.type("ok");
        press(LEFT);
        waitNotice(ScreenFactory.sentText());
        assertEquals("ann: ok", boMail());
        press(FIRE, LEFT, DOWN, DOWN, DOWN, FIRE); // menu: ask about the sender (32 -> 34)
        waitNotice("bo. " + ScreenFactory.textMoney());
        press(FIRE, LEFT, FIRE); // menu: delete
        waitSize(1);
        assertEquals("Admin", top().senderName);
        press(LEFT, DOWN, FIRE); // menu: clear all
        waitSize(0);
        press(RIGHT);
        assertEquals(GameCanvas.townScreen, GameCanvas.currentScreen);
    }

    @Test
    public void b_inboxRules() throws Exception {
        ChatMessage admin = new ChatMessage(); // id 0: not a player the server knows
        admin.senderName = admin.text = "Admin";
        // Delivers a message straight through Context.onChat, with no packet from the server.
        unnamed.Context.getInstance().onChat(admin);
        press(FIRE);
        boSend(5, TerrainMidlet.settings.id, "again");
        waitNotice("Tin nhắn mới từ bo");
        press(FIRE);
        pick(1, 3);
        GameDriver.waitFor("the pause after a reply", () -> GameCanvas.animTicks == 0);
        press(DOWN, DOWN); // wraps round to the first
        assertEquals(0, GameCanvas.inboxScreen.selected);
        press(FIRE, LEFT, LEFT); // an empty reply is not sent
        // The reply prompt (statsScreen) is still open after the empty LEFT.
        assertEquals(GameCanvas.statsScreen, GameCanvas.overlay);
        GameDriver.type("x");
        press(LEFT);
        assertEquals("ann: x", boMail());
        press(FIRE, FIRE, LEFT); // a second reply straight after is refused
        waitNotice(ScreenFactory.busyMessage());
        // DOWN moves to Admin's message, whose id 0 the server knows no player for, so the menu's
        // ask-about entry gives the not-found notice.
        press(FIRE, DOWN, LEFT, DOWN, DOWN, DOWN, FIRE);
        waitNotice(ScreenFactory.textNotFound());
        // Closes the notice, clears all through the menu and returns to the lobby for the next
        // test.
        press(FIRE, LEFT, DOWN, FIRE, RIGHT);
    }

    @Test
    public void c_playerListsOpen() throws Exception {
        // Community entries 1, 0 and 2 and main entry 3 each open a notice; its text is checked
        // before FIRE closes it.
        pick(1, 1);
        waitNotice("1. bo 30000~");
        press(FIRE);
        pick(1, 0);
        waitNotice(ScreenFactory.labelRanking());
        press(FIRE);
        pick(1, 2);
        waitNotice("ann. " + ScreenFactory.textMoney());
        press(FIRE);
        pick(0, 3);
        waitNotice("Phòng 1");
        press(FIRE);
    }

    @Test
    public void d_optionsHelpAndServerChoice() throws Exception {
        // Main entry 2 asks a question; LEFT accepts it and shows scrollMenu.
        pick(0, 2);
        waitNotice(ScreenFactory.topUpQuestion());
        press(LEFT);
        assertTrue(GameCanvas.scrollMenu.visible);
        press(RIGHT);
        pick(1, 3);
        // The inbox menu's third entry shows help, matched on its first 20 characters.
        press(LEFT, DOWN, DOWN, FIRE);
        waitNotice(ScreenFactory.helpText().substring(0, 20));
        press(FIRE, RIGHT);
        // Community entry 4 asks for a server address: ":" is refused with a notice, while
        // "localhost" is stored as TerrainMidlet.host and leads back to the login controller.
        pick(1, 4);
        GameDriver.type(":");
        press(LEFT);
        waitNotice("Địa chỉ không hợp lệ.");
        press(FIRE);
        pick(1, 4);
        GameDriver.type("localhost");
        press(LEFT);
        assertEquals("localhost", TerrainMidlet.host);
        assertEquals(GameCanvas.mainMenu.controller, GameCanvas.currentScreen);
        GameDriver.type("pw");
        press(FIRE);
        GameDriver.waitFor("the lobby over localhost", () -> GameCanvas.currentScreen == GameCanvas.townScreen);
        synchronized (GameCanvas.connection) { // the old reader, woken by the close, waits here until the next login has connected
            GameCanvas.connection.close();
            LoginScreen.connect();
        }
        // After the pause, the new connection must report connected before the password logs ann
        // in again.
        Thread.sleep(500);
        assertTrue(GameCanvas.connection.connected);
        GameDriver.type("pw");
        press(FIRE);
        GameDriver.waitFor("the lobby again", () -> GameCanvas.currentScreen == GameCanvas.townScreen);
    }

    @Test
    public void z_logoutThenQuitEndsTheMidlet() throws Exception {
        // Main entry 5 logs out to the login controller; FIRE and the password log back in.
        pick(0, 5);
        assertEquals(GameCanvas.mainMenu.controller, GameCanvas.currentScreen);
        press(FIRE);
        GameDriver.type("pw");
        press(FIRE);
        GameDriver.waitFor("the lobby again", () -> GameCanvas.currentScreen == GameCanvas.townScreen);
        // RIGHT in the lobby asks about quitting; RIGHT twice closes the prompt and opens it
        // again, and LEFT confirms.
        press(RIGHT);
        waitNotice(ScreenFactory.quitPrompt());
        press(RIGHT, RIGHT);
        waitNotice(ScreenFactory.quitPrompt());
        press(LEFT);
        // Once the MIDlet has ended, the emulator's current MIDlet is no longer
        // TerrainMidlet.instance.
        GameDriver.waitFor("the emulator's launcher", () -> org.microemu.MIDletBridge.getCurrentMIDlet() != TerrainMidlet.instance);
    }
}
