/*
 * Drives the running game through board rooms as player ann while a second account, rex, speaks
 * the protocol over a raw socket, so the server sees two clients. start runs once: it launches the
 * game, logs ann in, then registers and logs in rex and reads rex's id. lobby runs before each
 * test: it sends op 15 from both clients, clears dialogs, reopens the town menu and resets
 * ServerListScreen's private selectedRow. send and receive use the server's framing, which is a
 * command byte, an unsigned 16-bit body length, then the body.
 */
package selnoVo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static selnoVo.GameDriver.*;

import java.io.*;
import java.lang.reflect.Field;
import java.net.Socket;
import java.util.Vector;

import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.BoardSeat;
import unnamed.MessageSender;
import unnamed.Player2;
import unnamed.RoomSlot;

public class BoardTest {
    // a second player on a raw socket: the stand-in server sees two clients
    private static Socket rex;
    /**
     * Buffered reader on rex's socket; receive drops every packet whose command differs from the
     * one asked for.
     */
    private static DataInputStream rexIn;
    /**
     * rex's player id, the first int of the type-3 packet after login; tests compare board owners
     * and seats against it.
     */
    private static int rexId;

    @BeforeClass
    public static void start() throws Exception {
        GameDriver.start();
        GameDriver.login("ann", "pw");
        rex = new Socket("127.0.0.1", server.getPort());
        // With a 15-second read timeout, a receive that never gets its packet throws instead of
        // hanging the suite.
        rex.setSoTimeout(15000);
        rexIn = new DataInputStream(new BufferedInputStream(rex.getInputStream()));
        // Register (81), then log in (1) with the same name and password; receive(3) then blocks
        // until a type-3 packet arrives.
        send(81, "rex", "pw");
        send(1, "rex", "pw", "");
        rexId = receive(3).readInt();
    }

    @Before
    public void lobby() throws Exception {
        MessageSender.getInstance().sendOpcode15();
        send(15);
        GameCanvas.clearDialog();
        GameCanvas.townScreen.openMenu(0, 0);
        GameCanvas.townScreen.activate();
        // selectedRow is static (set with a null target), so a row left selected by an earlier
        // test is put back to 0.
        Field row = ServerListScreen.class.getDeclaredField("selectedRow");
        row.setAccessible(true);
        row.setInt(null, 0);
    }

    @Test
    public void playJoinShowsRoomsThenBoardsThenSeatsThePlayer() throws Exception {
        // Opens the second room's board list; that room must list 8 boards.
        boardList(1);
        assertEquals(9, GameCanvas.dialogScreen.items.size());
        assertEquals(2, GameCanvas.commandScreen.pendingType);
        assertEquals(8, ServerListScreen.servers.size());
        // UP from row 0 selects the last of the 8 boards; cutting the list to 2 entries leaves the
        // selection beyond the list's end when the next DOWN and FIRE run, and the join must still
        // land on a board.
        press(UP);
        ServerListScreen.setServers(new Vector(ServerListScreen.servers.subList(0, 2))); // a shorter list under the last row
        press(DOWN);
        press(FIRE);
        waitScreen(GameCanvas.buildScreen);
        Assets board = GameCanvas.buildScreen;
        assertEquals("Bàn: 2", ServerListScreen.statusText);
        // ann owns the board, and the second seat holds the player named Bot.
        assertEquals(me(), board.ownerId);
        assertEquals("ann", board.getPlayerName(me()));
        assertEquals("Bot", ((Player2) board.playerList.elementAt(1)).name);
        assertEquals(1, Assets.boardMode);
    }

    @Test
    public void waitingRoomSeatsReadyBetChatKickAndLeave() throws Exception {
        // rex sends op 8 for room 1, board 5 with an empty string; receive(8) waits for the reply,
        // so rex is seated before ann sends the same request.
        send(8, (byte) 1, (byte) 5, "");
        receive(8);
        MessageSender.getInstance().sendBoardItem((byte) 1, (byte) 5, "");
        waitScreen(GameCanvas.buildScreen);
        final Assets board = GameCanvas.buildScreen;
        waitFor("a seat", () -> board.getPlayerName(me()).equals("ann"));
        // rex arrived first, so rex owns the board.
        assertEquals(rexId, board.ownerId);
        // Board menu entry 0 sets ann's ready flag, read from her seat.
        menu(0);
        waitFor("ready", () -> seat(board, me()).ready);
        // Op 19 from rex, the owner, sets the board's bet to 1500.
        send(19, 1500);
        waitFor("the bet", () -> board.bet == 1500);
        // Typing on the board starts a chat that LEFT_SOFT sends; rex gets a type-9 packet holding
        // the sender's id, then the text.
        type("hi");
        press(LEFT_SOFT);
        DataInputStream chat = receive(9);
        assertEquals(me(), chat.readInt());
        assertEquals("hi", chat.readUTF());
        GameCanvas.clearDialog();
        send(9, "yo");
        waitFor("rex's chat", () -> notice().equals("rex: yo"));
        GameCanvas.clearDialog();
        // After rex's op 15, his seat's name is empty and ownership passes to ann; his op 8 seats
        // him again.
        send(15);
        waitFor("rex leaving", () -> board.getPlayerName(rexId).equals("") && board.ownerId == me());
        send(8, (byte) 1, (byte) 5, "");
        waitFor("rex joining", () -> board.getPlayerName(rexId).equals("rex"));
        // Menu entry 2 asks for a bet; as owner now, ann's 700 is applied.
        menu(2);
        type("700");
        press(LEFT_SOFT);
        waitFor("the owner's bet", () -> board.bet == 700);
        // RIGHT_SOFT, LEFT and two FIREs choose a mode; the wait needs boardMode 4 and no overlay
        // left open.
        press(RIGHT_SOFT);
        press(LEFT);
        press(FIRE);
        press(FIRE);
        waitFor("the mode (op 56)", () -> Assets.boardMode == 4 && GameCanvas.overlay == null);
        press(RIGHT_SOFT);
        // rex's seat index after rejoining isn't fixed, so the selection moves down until it rests
        // on his seat.
        while (((Player2) board.playerList.elementAt(board.selectedIndex)).id != rexId) {
            press(DOWN);
        }
        // Menu entry 5 kicks the selected player, emptying rex's name.
        menu(5);
        waitFor("the kick", () -> board.getPlayerName(rexId).equals(""));
        // Leaves the board through the menu, back to the board list on commandScreen.
        press(LEFT_SOFT);
        press(UP);
        press(FIRE);
        waitScreen(GameCanvas.commandScreen);
        final MenuList rooms = GameCanvas.dialogScreen;
        GameCanvas.loadGameData(); // as at the next login: op 64 brings a new room list, not yet opened
        // Comparing with the saved rooms list proves loadGameData put a new list in place before
        // the lobby came back.
        waitFor("the lobby", () -> GameCanvas.dialogScreen != rooms && GameCanvas.currentScreen == GameCanvas.townScreen);
        // Joins and leaves again, then paints the board list onto a 240 x 320 image after a pause,
        // so any exception from that painting fails the test.
        MessageSender.getInstance().sendBoardItem((byte) 1, (byte) 5, "");
        waitScreen(GameCanvas.buildScreen);
        press(LEFT_SOFT);
        press(UP);
        press(FIRE);
        waitScreen(GameCanvas.commandScreen);
        Thread.sleep(300);
        GameCanvas.commandScreen.paint(Image.createImage(240, 320).getGraphics());
    }

    @Test
    public void lockedBoardAsksItsPasswordAndRefusesAWrongOne() throws Exception {
        // rex opens board 7 of room 1, sends op 18 with "abc", then op 34 with his own id;
        // receive(34) waits for a type-34 packet before ann looks.
        send(8, (byte) 1, (byte) 7, "");
        send(18, "abc");
        send(34, rexId);
        receive(34);
        // boardList(0) opens the first room, where board index 6 must show as locked.
        boardList(0);
        assertTrue(((BoardSeat) ServerListScreen.servers.elementAt(6)).locked);
        // Six DOWNs move the selection from row 0 to row 6.
        for (int i = 0; i < 6; i++) {
            press(DOWN);
        }
        // The wrong password comes first: FIRE opens the statsScreen prompt, and the refusal
        // notice needs a FIRE to close before the second try, which must seat ann on rex's board.
        for (String pass : new String[] { "xyz", "abc" }) {
            press(FIRE);
            assertTrue(GameCanvas.overlay == GameCanvas.statsScreen);
            type(pass);
            press(LEFT_SOFT);
            if (pass.equals("xyz")) {
                waitFor("the refusal", () -> notice().equals("Sai mật khẩu bàn."));
                press(FIRE);
            }
        }
        waitScreen(GameCanvas.buildScreen);
        assertEquals(rexId, GameCanvas.buildScreen.ownerId);
        assertEquals("ann", GameCanvas.buildScreen.getPlayerName(me()));
    }

    @Test
    public void roomListGroupsByLevelAndSortsByNumber() {
        MenuList list = new MenuList();
        Vector rooms = new Vector();
        // Six rooms numbered 1 to 6 in groups 0 to 2, given out of order; setItems sorts them by
        // group, then number, and puts a row numbered -1 before each group, 9 rows in all.
        int[][] rg = { { 5, 2 }, { 2, 0 }, { 4, 1 }, { 1, 0 }, { 6, 2 }, { 3, 1 } };
        for (int i = 0; i < rg.length; i++) {
            rooms.addElement(new RoomSlot((byte) rg[i][0], (byte) 0, (byte) 0, (byte) rg[i][1]));
        }
        list.setItems(rooms);
        StringBuffer s = new StringBuffer();
        for (int i = 0; i < list.items.size(); i++) {
            RoomSlot r = (RoomSlot) list.items.elementAt(i);
            s.append(r.number).append('/').append(r.group).append(' ');
        }
        assertEquals("-1/0 1/0 2/0 -1/1 3/1 4/1 -1/2 5/2 6/2 ", s.toString());
        // From row 1, each DOWN moves one room on: rows 3 and 6 are group headers and are skipped,
        // and after row 8 the selection wraps to row 1.
        int[] expect = { 2, 4, 5, 7, 8, 1 };
        for (int i = 0; i < expect.length; i++) {
            GameCanvas.keyDown[8] = true;
            list.handleInput();
            assertEquals(expect[i], list.selectedIndex);
        }
    }

    @Test
    public void seatsFillAndEmptyAndALeaverKeepsTheSeatUntilTheMatchEnds() {
        Assets a = new Assets();
        // Even with an empty player vector, setPlayers leaves 8 seats.
        a.setPlayers(7, 500, new Vector());
        assertEquals(8, a.playerList.size());
        a.addPlayer(3, player(9, "kim"));
        // Index 8 is past the last of the 8 seats, so this add leaves no trace and the name lookup
        // for id 10 returns an empty string.
        a.addPlayer(8, player(10, "out"));
        assertEquals("kim", a.getPlayerName(9));
        assertEquals("", a.getPlayerName(10));
        a.removePlayer(9);
        // An emptied seat keeps its place, with id -1.
        assertEquals(-1, ((Player2) a.playerList.elementAt(3)).id);
        a.addPlayer(3, player(9, "kim"));
        // setOwner also marks the new owner ready.
        a.setOwner(9);
        assertTrue(seat(a, 9).ready);
        assertEquals(9, a.ownerId);
        // With the battle screen current, removePlayer keeps the leaver seated; dismiss then
        // clears the seat.
        GameCanvas.currentScreen = GameCanvas.battleScreen;
        a.removePlayer(9);
        assertEquals("kim", a.getPlayerName(9));
        a.dismiss();
        assertEquals("", a.getPlayerName(9));
    }

    private static Player2 player(int id, String name) {
        Player2 p = new Player2();
        p.id = id;
        p.name = name;
        return p;
    }

    /**
     * Returns the seat holding id, or null if no seat does.
     */
    private static Player2 seat(Assets board, int id) {
        for (int i = 0; i < board.playerList.size(); i++) {
            if (((Player2) board.playerList.elementAt(i)).id == id) {
                return (Player2) board.playerList.elementAt(i);
            }
        }
        return null;
    }

    /**
     * ann's own id, as the login stored it in settings.
     */
    private static int me() {
        return TerrainMidlet.settings.id;
    }

    // lobby, play, join: the room list, then the board list of the room moved to by downs
    private static void boardList(int downs) throws Exception {
        // From the lobby, LEFT_SOFT, DOWN, LEFT_SOFT opens the room list on dialogScreen.
        press(LEFT_SOFT);
        press(DOWN);
        press(LEFT_SOFT);
        waitScreen(GameCanvas.dialogScreen);
        for (int i = 0; i < downs; i++) {
            press(DOWN);
        }
        press(FIRE);
        waitScreen(GameCanvas.commandScreen);
    }

    // the board's menu (left soft key), entry i
    private static void menu(int i) throws Exception {
        press(LEFT_SOFT);
        for (int k = 0; k < i; k++) {
            press(DOWN);
        }
        press(FIRE);
    }

    private static void waitScreen(final BaseScreen screen) throws Exception {
        // No overlay is required as well, so a screen still covered by a dialog does not count.
        waitFor("a screen", () -> GameCanvas.currentScreen == screen && GameCanvas.overlay == null);
    }

    private static String notice() throws Exception {
        Field f = Dialog.class.getDeclaredField("lines");
        f.setAccessible(true);
        // Dialog's lines field is private, so reflection reads it; the text counts only while the
        // dialog is the overlay, so text from a closed notice never matches.
        String[] lines = (String[]) f.get(GameCanvas.dialog);
        return GameCanvas.overlay == GameCanvas.dialog ? String.join(" ", lines) : "";
    }

    private static void send(int cmd, Object... fields) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(b);
        for (Object f : fields) {
            // Strings go as writeUTF (a 2-byte length, then the bytes) and Integers as 4 bytes;
            // anything else must be a Byte, or the cast throws. Example: send(8, (byte) 1, (byte)
            // 5, "") makes a 4-byte body.
            if (f instanceof String) {
                d.writeUTF((String) f);
            } else if (f instanceof Integer) {
                d.writeInt((Integer) f);
            } else {
                d.writeByte((Byte) f);
            }
        }
        DataOutputStream o = new DataOutputStream(rex.getOutputStream());
        // Frame: command byte, 16-bit body size, body; send(9, "yo") writes 9, then size 4, then
        // 0, 2, 'y', 'o'.
        o.writeByte(cmd);
        o.writeShort(b.size());
        b.writeTo(o);
    }

    private static DataInputStream receive(int cmd) throws IOException {
        while (true) {
            // Reads whole packets and drops those of other commands, so a later call never sees a
            // packet skipped here.
            int c = rexIn.readByte();
            byte[] body = new byte[rexIn.readUnsignedShort()];
            rexIn.readFully(body);
            if (c == cmd) {
                return new DataInputStream(new ByteArrayInputStream(body));
            }
        }
    }
}
