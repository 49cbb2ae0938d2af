/*
 * Holds the board's eight seats as Player2 entries, padding the server's list with empty seats (id
 * -1), and keeps the local six item slots, sent back in one message after every change. The static
 * image fields are loaded once in the static block and are shared with other screens. Seats of
 * players who leave during a match are queued in left and only emptied when dismiss() runs after
 * the match. The owner (ownerId equal to the local settings id) gets extra menu entries and a
 * second page for the board mode. Input goes to the chat line first, then to the item grid, the
 * mode row or the slot row.
 */
package selnoVo;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.Clouds;
import unnamed.Fonts;
import unnamed.MenuItem;
import unnamed.MessageSender;
import unnamed.Player2;
import unnamed.ResourceArchive;
import unnamed.ScreenFactory;
import unnamed.TextInput;

// The board (waiting room): eight seats, the item slots, chat; plus the images other screens share.
public final class Assets extends BaseScreen {
    public static Image groundTile, sharedImage, cloudBackground, gunIcons;
    /**
     * cloudImages and statusIcons have two entries each; icons is sized later by loadIcons().
     */
    public static Image[] cloudImages = new Image[2], statusIcons = new Image[2], icons;
    public static String[] gunNames = { "Xe V\u00e0ng", "C\u00f4 B\u00e9", "Xe Xanh", "Con Kh\u1ec9", "Rocket", "Robot", "Con G\u00e0", "Tazz", "Apache" };
    public static byte[] iconData, bossIndexes, bossIds;
    /**
     * Scroll grid shown while an item is being chosen; its stepA and stepB size the popup in
     * paint().
     */
    public static ScrollBar itemGrid;
    public static final int slotCount = 6;
    /**
     * page is static, so every board instance reads and writes the same value.
     */
    public static byte roomGroup, boardType, boardMode, mapId, selectedBoard, page;
    // board modes the owner picks with op 56, named like the lobby's quick-play modes
    private static final String[] MODES = { "T\u1ef1 do", "1 VS 1", "2 VS 2", "3 VS 3", "4 VS 4" };
    /**
     * SEND and DELETE only label the soft keys while chat text is typed; they carry no task
     * because handleInput reads keys 12 and 13 directly.
     */
    private static final MenuItem SEND = new MenuItem("G\u1eedi", null), DELETE = new MenuItem("X\u00f3a", null);

    /**
     * playerList is replaced as a whole by setPlayers and holds at least eight seats after
     * padding.
     */
    public Vector playerList = new Vector(), bossList = new Vector();
    /**
     * Ids of players who left during a match, as Integer, drained by dismiss().
     */
    private final Vector left = new Vector();
    public int[] items;
    public TextInput textInput = new TextInput();
    /**
     * state 5 marks a finished match; dismiss() resets it to 0 and asks whether to play on. posX
     * and posY record where the mode row was last painted.
     */
    public int state, ownerId, bet, selectedIndex, posX, posY;
    /**
     * slot picks one of the six item slots, choice one of the five MODES.
     */
    private int slot, choice;
    /**
     * choosing means the item grid is open; confirming means the mode popup is open and is cleared
     * in update() once the list menu closes.
     */
    private boolean choosing, confirming;
    /**
     * Wraps this board for the retry, return and leave tasks.
     */
    private final ScreenHolder holder = new ScreenHolder(this);
    /**
     * nextKey's label is rewritten every frame in update(); leaveKey is kept so rightKey can
     * switch back to it.
     */
    private final MenuItem nextKey, leaveKey;

    static {
        // A failure prints the stack trace and leaves the images after it null; those loaded
        // before it stay set.
        try {
            groundTile = Image.createImage("/ground.png");
            sharedImage = Image.createImage("/shared.png");
            cloudBackground = Image.createImage("/cloudbg.png");
            cloudImages[0] = Image.createImage("/cloud0.png");
            cloudImages[1] = Image.createImage("/cloud1.png");
            statusIcons[0] = Image.createImage("/read.png");
            statusIcons[1] = Image.createImage("/unread.png");
            gunIcons = Image.createImage("/guns.png");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Assets() {
        leftKey = new MenuItem("Menu", new BoardMenuAction(this, 0));
        centerKey = new MenuItem(ScreenFactory.charSelectLeftText(), new FireAction(this));
        nextKey = new MenuItem("", new CycleSlotAction(this));
        // rightKey starts as the leave key; update() swaps in nextKey for the owner or while a
        // popup is open.
        rightKey = leaveKey = new MenuItem("R\u1eddi b\u00e0n", new QuitAction2(holder));
        reset();
    }

    // icons 0.png..N.png of the downloaded archive (step 1)
    public static void loadIcons() {
        ResourceArchive archive = new ResourceArchive(iconData);
        // The first two bytes give the icon count, high byte first: bytes 0x01 and 0x02 give 258
        // icons.
        icons = new Image[(iconData[0] & 0xff) << 8 | iconData[1] & 0xff];
        for (int i = 0; i < icons.length; i++) {
            icons[i] = archive.loadImage(i + ".png");
        }
    }

    public static void drawIcon(int id, int x, int y, int anchor, Graphics g) {
        // Ids out of range, an unloaded icon set or a null entry draw nothing.
        if (icons != null && id >= 0 && id < icons.length && icons[id] != null) {
            g.drawImage(icons[id], x, y, anchor);
        }
    }

    // the training match's items: a health potion in every slot
    public static int[] trainingItems() {
        return new int[] { 0, 0, 0, 0, 0, 0 };
    }

    // the chosen items, for the local tank of a match
    public final int[] copyItems() {
        // A fresh array, so the match can change its copy without touching the board's slots.
        int[] path = new int[slotCount];
        System.arraycopy(items, 0, path, 0, slotCount);
        return path;
    }

    // slot values: item type, -2 open and empty, -1 closed (the last two open with items 12 and 13)
    public final void reset() {
        items = new int[] { -2, -2, -2, -2, -1, -1 };
    }

    // op 8: the board as the server sends it, one Player2 per seat (id -1 empty)
    public final void setPlayers(int owner, int money, Vector players) {
        // Pads to eight seats so the indexes 0 to 7 used by paint and the selection keys always
        // exist; a longer list is kept as sent.
        while (players.size() < 8) {
            players.addElement(empty());
        }
        playerList = players;
        // A new board forgets leavers queued during an earlier match.
        left.removeAllElements();
        ownerId = owner;
        bet = money;
        // Selection and page start over, and enter() rechecks the item slots.
        selectedIndex = 0;
        page = 0;
        enter();
    }

    public final void enter() {
        // Each entry keeps what TradeScreen.validateSlots returns, then closes the item grid and
        // the mode popup.
        items = TradeScreen.validateSlots(items);
        choosing = confirming = false;
        state = 0;
    }

    public final void addPlayer(int seat, Player2 p) {
        // Seats outside the current list are ignored.
        if (seat >= 0 && seat < playerList.size()) {
            playerList.setElementAt(p, seat);
        }
    }

    // during a match the seat stays (MessageHandler still looks the leaver up), it empties on dismiss()
    public final void removePlayer(int id) {
        if (GameCanvas.currentScreen == GameCanvas.battleScreen) {
            left.addElement(new Integer(id));
            return;
        }
        // Every seat holding that id is emptied, not only the first.
        for (int i = 0; i < playerList.size(); i++) {
            if (((Player2) playerList.elementAt(i)).id == id) {
                playerList.setElementAt(empty(), i);
            }
        }
    }

    // op 14 names the board's owner after a player left
    public final void setOwner(int owner) {
        ownerId = owner;
        Player2 p = getPlayer(owner);
        if (p != null) {
            // The new owner counts as ready, the same rule dismiss() applies.
            p.ready = true;
        }
    }

    public final void setBet(int money) {
        bet = money;
    }

    /**
     * An empty seat carries id -1 and an empty name, so getPlayerName never returns null for it.
     */
    private static Player2 empty() {
        Player2 p = new Player2();
        p.id = -1;
        p.name = "";
        return p;
    }

    /**
     * Linear search over the seats; asked for id -1 it finds the first empty seat.
     */
    private Player2 getPlayer(int id) {
        for (int i = 0; i < playerList.size(); i++) {
            Player2 p = (Player2) playerList.elementAt(i);
            if (p.id == id) {
                return p;
            }
        }
        return null;
    }

    public final String getPlayerName(int id) {
        Player2 p = getPlayer(id);
        return p == null ? "" : p.name;
    }

    private boolean isOwner() {
        return ownerId == TerrainMidlet.settings.id;
    }

    // back from a match (op 50 set state 5): play on, go to the lobby or leave the board
    public final void dismiss() {
        for (int i = 0; i < playerList.size(); i++) {
            Player2 p = (Player2) playerList.elementAt(i);
            // After a match every ready flag is cleared except the owner's.
            p.ready = p.id == ownerId;
        }
        // The board must be current before the queued leavers are removed, because removePlayer
        // only queues again while the battle screen is current.
        activate();
        for (int i = 0; i < left.size(); i++) {
            removePlayer(((Integer) left.elementAt(i)).intValue());
        }
        left.removeAllElements();
        if (state == 5) {
            state = 0;
            // The dialog offers retry, back to the lobby, and the same leave task as the right
            // key.
            GameCanvas.dialog.show("Ch\u01a1i ti\u1ebfp?", new MenuItem(ScreenFactory.yesLabel(), new RetryAction(holder)),
                    new MenuItem(ScreenFactory.labelBack(), new ReturnAction(holder)), new MenuItem(leaveKey.label, leaveKey.task));
            GameCanvas.overlay = GameCanvas.dialog;
        }
    }

    static void retry(Assets board) {
        GameCanvas.clearDialog();
        // Only a non-owner sends ready as true; the owner just closes the dialog and starts the
        // match through reload().
        if (!board.isOwner()) {
            MessageSender.getInstance().sendBoolean(true);
        }
    }

    static void returnTo(Assets board) {
        // Op 15 goes out first, then the dialog closes and the lobby screen becomes current.
        MessageSender.getInstance().sendOpcode15();
        GameCanvas.clearDialog();
        GameCanvas.townScreen.activate();
    }

    // leave the board for the board list (the room list when there is none)
    final void quit() {
        // The wait notice goes up before op 15 is sent. With no server list loaded it asks for a
        // refresh and stays on the notice; otherwise it opens the command screen and requests the
        // board list for boardType.
        GameCanvas.showPlain(ScreenFactory.waitText());
        MessageSender.getInstance().sendOpcode15();
        if (ServerListScreen.servers == null) {
            MessageSender.getInstance().sendRefresh();
            return;
        }
        GameCanvas.commandScreen.activate();
        MessageSender.getInstance().sendRequestBoardList(boardType);
    }

    // the owner starts the match, the others toggle ready
    final void reload() {
        // The owner sees a cancelable wait notice while the start request is out. A player not
        // found among the seats sends nothing; any other sends the opposite of its current ready
        // flag.
        if (isOwner()) {
            GameCanvas.showCancelable(ScreenFactory.waitText());
            MessageSender.getInstance().sendOpcode20();
        } else if (getPlayer(TerrainMidlet.settings.id) != null) {
            MessageSender.getInstance().sendBoolean(!getPlayer(TerrainMidlet.settings.id).ready);
        }
    }

    // the owner moves the board to the next map
    final void refresh() {
        // The map count is the first byte of tileData, at least one, and one when there is no map
        // data. Example: mapId 3 with 4 maps requests map 0.
        int maps = Display2.tileData == null ? 1 : Math.max(1, (int) Display2.tileData[0]);
        GameCanvas.showCancelable(ScreenFactory.waitText());
        MessageSender.getInstance().sendByte75((byte) ((mapId + 1) % maps));
    }

    static void confirmSelection() {
        Assets board = GameCanvas.buildScreen;
        // Uses the build screen's board and its selected seat, whether or not that seat is
        // occupied.
        new ShowItemInfoAction(board, (Player2) board.playerList.elementAt(board.selectedIndex)).run();
    }

    /**
     * Values 1 to 3 open a prompt on the stats screen, 4 kicks the selected seat, and any other
     * value, reached through 5, sends the prompt's text as the bet.
     */
    final void menuAction(int what) {
        switch (what) {
        case 0:
            Vector menu = new Vector();
            // The first entry's label differs for the owner and the others; both run reload().
            menu.addElement(new MenuItem(isOwner() ? "B\u1eaft \u0111\u1ea7u" : "S\u1eb5n s\u00e0ng", new ReloadAction2(this)));
            if (isOwner()) {
                menu.addElement(new MenuItem("\u0110\u1ed5i b\u1ea3n \u0111\u1ed3", new RefreshAction4(this)));
                menu.addElement(new MenuItem("\u0110\u1eb7t c\u01b0\u1ee3c", new BoardMenuAction(this, 1)));
                menu.addElement(new MenuItem("T\u00ean b\u00e0n", new BoardMenuAction(this, 2)));
                menu.addElement(new MenuItem(ScreenFactory.passwordText(), new BoardMenuAction(this, 3)));
                menu.addElement(new MenuItem("\u0110u\u1ed5i", new BoardMenuAction(this, 4)));
            }
            // The entries from here on are shown to everyone, ending with the leave key.
            menu.addElement(new MenuItem(ScreenFactory.inspectLabel(), new ConfirmAction(this)));
            menu.addElement(new MenuItem("B\u1ecf v\u1eadt ph\u1ea9m", new ReloadAction(this)));
            menu.addElement(new MenuItem("B\u1ecf h\u1ebft v\u1eadt ph\u1ea9m", new ResetWeaponAction(this)));
            menu.addElement(leaveKey);
            GameCanvas.listMenu.setItems(menu);
            return;
        case 1:
            // The bet prompt uses input mode 1; the name and password prompts use mode 0.
            input("Ti\u1ec1n c\u01b0\u1ee3c:", new BoardMenuAction(this, 5), new CloseScreenAction(this), 1);
            return;
        case 2:
            input("T\u00ean b\u00e0n:", new SaveNameAction(this), new CloseScreenAction(this), 0);
            return;
        case 3:
            input(ScreenFactory.passwordText() + ":", new SubmitTextAction(this), new AssetsReturnAction(this), 0);
            return;
        case 4:
            Player2 p = (Player2) playerList.elementAt(selectedIndex);
            // Empty seats and the local player are never kicked.
            if (p.id != -1 && p.id != TerrainMidlet.settings.id) {
                MessageSender.getInstance().sendKick(p.id);
            }
            return;
        default:
            try {
                // Text that is not an integer sends nothing and leaves the prompt open.
                MessageSender.getInstance().sendInt19(Integer.parseInt(GameCanvas.statsScreen.input.getText()));
                GameCanvas.clearDialog();
            } catch (NumberFormatException e) {
            }
        }
    }

    private static void input(String title, unnamed.Task ok, unnamed.Task cancel, int mode) {
        GameCanvas.statsScreen.show(title, ok, cancel, mode);
        // The stats screen is set as the overlay only after it has been filled.
        GameCanvas.overlay = GameCanvas.statsScreen;
    }

    // pages: 0 the item slots, 1 the board mode (owner only)
    static int getPageCount(Assets board) {
        // Only the owner has the mode page, so update() resets page 1 to 0 once ownership is lost.
        return board.isOwner() ? 2 : 1;
    }

    static int getTab(Assets board) {
        return page;
    }

    static int getSlot(Assets board) {
        return board.slot;
    }

    static int getChoice(Assets board) {
        return board.choice;
    }

    static boolean isChoosing(Assets board) {
        return board.choosing;
    }

    static void setChoosing(Assets board, boolean on) {
        board.choosing = on;
    }

    static boolean isConfirming(Assets board) {
        return board.confirming;
    }

    static void setConfirming(Assets board, boolean on) {
        board.confirming = on;
    }

    // op 68: one byte per slot
    static void slotsChanged(Assets board) {
        MessageSender.getInstance().sendChangeGun(board.items);
    }

    // empties the selected slot
    static void reload(Assets board) {
        // Closed and empty slots stay as they are and nothing is sent.
        if (board.items[board.slot] >= 0) {
            board.items[board.slot] = -2;
            slotsChanged(board);
        }
    }

    static void reset(Assets board) {
        // Back to the default slots, then validated and sent in one message.
        board.reset();
        board.items = TradeScreen.validateSlots(board.items);
        slotsChanged(board);
    }

    // the confirmation of a mode, shown at the mode row
    static void openMenuAt(Assets board, int x, int y) {
        Vector menu = new Vector();
        // A one-entry list naming the chosen mode, whose task is FireAction, placed at the given
        // point.
        menu.addElement(new MenuItem(MODES[board.choice], new FireAction(board)));
        GameCanvas.listMenu.setItems(menu);
        GameCanvas.listMenu.popupX = x;
        GameCanvas.listMenu.popupY = y;
    }

    public final void keyPressed(int keyCode) {
        // Typed keys reach the chat line only while neither the item grid nor the list menu is
        // open.
        if (!choosing && !GameCanvas.listMenu.visible) {
            textInput.keyPressed(keyCode);
        }
    }

    public final void update() {
        Clouds.updateClouds();
        textInput.update();
        if (choosing) {
            itemGrid.smoothScroll();
        }
        // confirming ends on its own once the popup menu has closed.
        if (confirming && !GameCanvas.listMenu.visible) {
            confirming = false;
        }
        if (page >= getPageCount(this)) {
            page = 0;
        }
        boolean open = choosing || confirming;
        // The right key shows nextKey for the owner or while a popup is open, leaveKey otherwise;
        // nextKey's label names what it will do in the current state.
        nextKey.label = open ? "\u0110\u00f3ng" : page == 0 ? "Ch\u1ebf \u0111\u1ed9" : "V\u1eadt ph\u1ea9m";
        rightKey = open || isOwner() ? nextKey : leaveKey;
    }

    public final void handleInput() {
        // Chat text, once typed, captures the soft keys, and the rest of input handling is skipped
        // for that frame.
        if (!textInput.getText().equals("")) {
            // chat: left soft key sends, right soft key deletes
            if (GameCanvas.keyDown[12]) {
                // the server passes chat to the others only; shown like Context.onPlayerMessage
                MessageSender.getInstance().sendString9(textInput.getText());
                GameCanvas.showNotice(getPlayerName(TerrainMidlet.settings.id) + ": " + textInput.getText());
                textInput.setText("");
            } else if (GameCanvas.keyDown[13]) {
                textInput.deleteLast();
            }
            resetKeys();
            return;
        }
        if (choosing) {
            itemGrid.update();
        } else if (page == 1) {
            if (GameCanvas.keyDown[4]) {
                // Keys 4 and 6 step the mode with wraparound: left from 0 gives 4.
                choice = (choice + MODES.length - 1) % MODES.length;
            } else if (GameCanvas.keyDown[6]) {
                choice = (choice + 1) % MODES.length;
            }
        } else {
            if (GameCanvas.keyDown[4]) {
                // Left from slot 0 wraps to slot 5.
                slot = (slot + slotCount - 1) % slotCount;
            } else if (GameCanvas.keyDown[6]) {
                slot = (slot + 1) % slotCount;
            } else if (GameCanvas.keyDown[2]) {
                // Keys 2 and 8 move through all eight seats; adding 7 mod 8 steps back one without
                // going negative, so 0 goes to 7.
                selectedIndex = (selectedIndex + 7) % 8;
            } else if (GameCanvas.keyDown[8]) {
                selectedIndex = (selectedIndex + 1) % 8;
            }
        }
        // The soft keys run after the arrows, then all key flags are cleared.
        super.handleInput();
        resetKeys();
    }

    public final void paint(Graphics g) {
        int w = GameCanvas.screenWidth;
        int h = GameCanvas.screenHeight;
        paintBackground(g);
        Clouds.paintClouds(g);
        // Ground tiles 32 pixels wide repeat across the full width, 62 pixels above the bottom.
        for (int x = 0; x <= w; x += 32) {
            g.drawImage(groundTile, x, h - 62, 0);
        }
        Fonts.titleFont.drawString(g, ServerListScreen.statusText == null ? "" : ServerListScreen.statusText, 4, 2, 0);
        // The top bit of boardMode is masked off and the rest wraps into the five mode names.
        Fonts.smallFont.drawString(g, "B\u1ea3n \u0111\u1ed3 " + mapId + " - " + MODES[(boardMode & 0x7f) % MODES.length], 4, 18, 0);
        Fonts.smallFont.drawString(g, bet + "~", w - 4, 18, 1);
        // Seats sit four to a row in two rows 46 pixels apart from y 34: seat 5 is column 1 at x
        // cell, y 80.
        int cell = w / 4;
        for (int i = 0; i < playerList.size() && i < 8; i++) {
            Player2 p = (Player2) playerList.elementAt(i);
            int x = (i % 4) * cell;
            int y = 34 + (i / 4) * 46;
            // The selection colour wins over the ready colour.
            g.setColor(i == selectedIndex ? 16777014 : p.ready ? 0xb0f0a0 : 0xe0e8f0);
            g.fillRect(x + 1, y, cell - 2, 44);
            if (p.id != -1) {
                // The selected seat's sprite uses frame 5 on two of every five frames, when
                // frameCount mod 5 is 3 or 4.
                Tank.drawSprite(p.character, i == selectedIndex && GameCanvas.frameCount % 5 > 2 ? 5 : 0, x + cell / 2, y + 30, 2, g);
                (p.id == ownerId ? Fonts.highlightText : Fonts.smallFont).drawString(g, p.name, x + cell / 2, y + 30, 2);
            }
        }
        // The slot or mode row sits 16 pixels below the two seat rows: 34 + 92 + 16 = 142.
        int rowY = 34 + 2 * 46 + 16;
        Fonts.titleFont.drawString(g, page == 0 ? ScreenFactory.itemLabel() : "Ch\u1ebf \u0111\u1ed9", GameCanvas.centerX, rowY - 16, 2);
        if (page == 0) {
            // Six 20-pixel cells centred on the screen, so x0 is centerX minus 60.
            int x0 = GameCanvas.centerX - slotCount * 10;
            for (int i = 0; i < slotCount; i++) {
                // Grey for a closed slot, pale yellow for an item, white for an open empty slot.
                g.setColor(items[i] == -1 ? 0x505050 : items[i] >= 0 ? 0xfff0a0 : 0xffffff);
                g.fillRect(x0 + i * 20, rowY, 18, 18);
                if (items[i] >= 0) {
                    selnoVo.MenuItem.drawIcon(g, items[i], x0 + i * 20 + 1, rowY + 1);
                }
                if (i == slot) {
                    g.setColor(GameCanvas.frameCount % 5 > 2 ? 0xff0000 : 0);
                    g.drawRect(x0 + i * 20 - 1, rowY - 1, 19, 19);
                }
            }
        } else {
            // Stores the mode row's position for placing its popup.
            posX = GameCanvas.centerX;
            posY = rowY;
            g.setColor(16777014);
            g.fillRect(posX - 45, posY, 90, 18);
            Fonts.textFont.drawString(g, "< " + MODES[choice] + " >", posX, posY + 2, 2);
        }
        if (choosing) {
            // Shift binds looser than minus, so the grid is centred horizontally, and vertically
            // with 70 extra pixels counted in its height.
            int gx = w - itemGrid.stepA >> 1;
            int gy = h - (itemGrid.stepB + 70) >> 1;
            TradeScreen.drawFrame((byte) 1, gx - 5, gy - 15, g);
            TradeScreen.drawGrid(itemGrid, gx, gy, g);
            // The clip is restored to the full screen after the grid.
            g.setClip(0, 0, w, h);
        }
        if (textInput.getText().equals("")) {
            super.paint(g);
        } else {
            // With chat text typed, the input line sits two rows above the bottom and the soft
            // keys show send and delete instead of the screen's own keys.
            textInput.y = h - 2 * rowHeight - 6;
            textInput.paint(g);
            paintSoftKeys(g, SEND, null, DELETE);
        }
    }
}
