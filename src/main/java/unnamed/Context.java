/*
 * A single instance that gets connection events and the server's messages. Most of them just show
 * their text through GameCanvas.showNotice. Others change the players seated on buildScreen, add
 * to the inbox list, or switch screens.
 */
package unnamed;

import java.util.Vector;

import selnoVo.GameCanvas;
import selnoVo.TerrainMidlet;

// what the client does with the server's messages that are not handled in place
public final class Context {
    private static Context instance;

    public static Context getInstance() {
        if (instance == null) {
            instance = new Context();
        }
        return instance;
    }

    // "host:port" of the game server, or null for the built-in one
    public static String getServerAddress() {
        return System.getProperty("terrain.server");
    }

    // the connection is open
    public final void onConnected() {
        // Removes the wait dialog that was shown while connecting.
        GameCanvas.clearDialog();
    }

    // the connection could not be opened
    public final void onConnectFailed() {
        GameCanvas.showNotice("Kh\u00f4ng k\u1ebft n\u1ed1i \u0111\u01b0\u1ee3c m\u00e1y ch\u1ee7.");
    }

    // the connection was lost: back to the login screen
    public final void onDisconnected() {
        // The login screen comes back with the password cleared and the progress bar hidden, and
        // the notice is then shown over it.
        GameCanvas.mainMenu.controller.refresh();
        GameCanvas.showNotice("M\u1ea5t k\u1ebft n\u1ed1i v\u1edbi m\u00e1y ch\u1ee7.");
    }

    public final void showNotice(String text) {
        GameCanvas.showNotice(text);
    }

    public final void showServerMessage(String text) {
        GameCanvas.showNotice(text);
    }

    public final void showInfo(String text) {
        GameCanvas.showNotice(text);
    }

    public final void showAlert(String text) {
        GameCanvas.showNotice(text);
    }

    public final void showStatus(String text) {
        GameCanvas.showNotice(text);
    }

    public final void showTitledMessage(String title, String text) {
        GameCanvas.showNotice(title + "\n" + text);
    }

    public final void showDialog(String title, boolean disabled, String sender, String text) {
        GameCanvas.showNotice(title + "\n" + text);
    }

    public final void showEntry(String title, String text, byte type) {
        GameCanvas.showNotice(title + "\n" + text);
    }

    public final void onResultCode(byte code) {
        // Code 0 means success; any other code means failure.
        GameCanvas.showNotice(code == 0 ? "Th\u00e0nh c\u00f4ng." : "Kh\u00f4ng th\u00e0nh c\u00f4ng.");
    }

    public final void onErrorCode(byte code) {
        GameCanvas.showNotice("L\u1ed7i " + code);
    }

    public final void onKicked(int id) {
        // If the kicked id is this player's, the notice runs ShowMainTask once closed; any other
        // id is removed from the board's player list.
        if (id == TerrainMidlet.settings.id) {
            GameCanvas.showNoticeThen("B\u1ea1n \u0111\u00e3 b\u1ecb m\u1eddi ra kh\u1ecfi b\u00e0n.", new ShowMainTask(this));
        } else {
            GameCanvas.buildScreen.removePlayer(id);
        }
    }

    /**
     * A linear search of the board's players; it returns null when the id is not seated, so
     * updates for such ids are ignored.
     */
    private static Player2 seated(int id) {
        Vector players = GameCanvas.buildScreen.playerList;
        for (int i = 0; i < players.size(); i++) {
            Player2 p = (Player2) players.elementAt(i);
            if (p.id == id) {
                return p;
            }
        }
        return null;
    }

    public final void setPlayerStatus(int id, boolean ready) {
        Player2 p = seated(id);
        if (p != null) {
            p.ready = ready;
        }
    }

    public final void updatePlayer(int id, byte character) {
        Player2 p = seated(id);
        if (p != null) {
            p.character = character;
        }
    }

    // board chat: in the match it runs along the bottom, in the waiting room it shows as a notice
    public final void onPlayerMessage(String text, int id) {
        // Only when the battle screen is in front does the chat go to addMessage.
        if (GameCanvas.currentScreen == GameCanvas.battleScreen) {
            GameCanvas.battleScreen.addMessage(id, text);
        } else {
            GameCanvas.showNotice(GameCanvas.buildScreen.getPlayerName(id) + ": " + text);
        }
    }

    // a private message goes to the top of the inbox
    public final void onChat(ChatMessage message) {
        Vector items = GameCanvas.inboxScreen.items;
        items.insertElementAt(message, 0);
        // 40 px per message less the visible height. With a 320 px screen and rowHeight 20, 5
        // messages give 200 - 214, so 0; 7 messages give 280 - 214 = 66.
        int max = items.size() * 40 - (GameCanvas.screenHeight - 86 - selnoVo.BaseScreen.rowHeight);
        GameCanvas.inboxScreen.maxScroll = max > 0 ? max : 0;
        // No notice while the battle screen is in front.
        if (GameCanvas.currentScreen != GameCanvas.battleScreen) {
            GameCanvas.showNotice("Tin nh\u1eafn m\u1edbi t\u1eeb " + message.senderName);
        }
    }

    // no screen shows server files
    public final void onFileChunk(FileChunk chunk) {
    }

    public final void onResourcesLoaded() {
        // Loading finished, so the lobby screen is shown.
        GameCanvas.townScreen.activate();
    }

    public final void showPlayerList(Vector players) {
        showPlayerResults(players);
    }

    public final void showRoomPlayers(byte room, Vector players) {
        GameCanvas.showNotice(ScreenFactory.labelRanking() + "\n" + list(players, true));
    }

    public final void showNameList(Vector players) {
        GameCanvas.showNotice(list(players, false));
    }

    public static void showPlayerResults(Vector players) {
        GameCanvas.showNotice(list(players, true));
    }

    /**
     * Each line is numbered from 1; the full form reads "1. name money~ wins/losses".
     */
    private static String list(Vector players, boolean full) {
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < players.size(); i++) {
            Player2 p = (Player2) players.elementAt(i);
            text.append(i + 1).append(". ").append(p.name);
            if (full) {
                text.append(" ").append(p.money).append("~ ").append(p.wins).append("/").append(p.losses);
            }
            text.append("\n");
        }
        return text.toString();
    }

    public final void showInfoList(Vector entries) {
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < entries.size(); i++) {
            InfoEntry e = (InfoEntry) entries.elementAt(i);
            // One line per entry: "name: value detail".
            text.append(e.name).append(": ").append(e.value).append(" ").append(e.detail).append("\n");
        }
        GameCanvas.showNotice(text.toString());
    }
}
