/*
 * Lobby screen with three menu levels: the main list, a submenu opened from main entries 0 and 4,
 * and a game-mode list opened from the first entry of submenu 0. openMenu rebuilds the per-row
 * slide offsets and sets the cursor, scroll goal and right soft key. Each frame, update eases the
 * scroll and slides rows toward the screen centre, and paint draws those rows inside a clipped,
 * scrolled strip. handleInput moves the cursor with wrap-around. handleSelect turns the current
 * level, submenu and cursor into screen changes or MessageSender requests. The static menuLevel
 * and submenu fields carry the menu position, and GameCanvas's screens and overlay carry
 * everything shown on top.
 */
package selnoVo;

import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Graphics;
import unnamed.Clouds;
import unnamed.Fonts;
import unnamed.MenuItem;
import unnamed.MessageSender;
import unnamed.Player2;
import unnamed.ScreenFactory;

public final class LobbyMenu extends BaseScreen {

	/**
	 * Right soft key while in level 1; openMenu installs it and it runs ClampedAction.
	 */
	private MenuItem backCommand;
    /**
     * Right soft key at level 0; it runs DelegateAction.
     */
    private MenuItem quitCommand;
    
    public static boolean initialized;
    
    public static String title = "S\u1ef0 KI\u1ec6N";
    
    /**
     * Current vertical scroll in pixels, applied through translate in paint and eased toward
     * scrollTarget in update.
     */
    private int scrollPos;
    /**
     * Carries the sub-pixel remainder of the easing from one frame to the next in its low four
     * bits.
     */
    private int scrollVelocity;
    /**
     * Scroll goal in pixels, set by clampScroll from a row index at 20 pixels per row.
     */
    private int scrollTarget;
    /**
     * List viewport height rounded down to whole 20-pixel rows; only paint sets it, so it is 0
     * until the first paint.
     */
    private int visibleHeight;
    private int scrollDelta;
    
    public static String label;

    /**
     * Highlighted row of the current level, counted from 0.
     */
    private int cursor;

    public static String[] mainItems;
    private static String[][] submenuItems;

    /**
     * One horizontal draw position per row; its length is the row count used by input, scrolling
     * and paint.
     */
    private static int[] itemOffsets;

    /**
     * 0 is the main list, 1 a submenu, 2 the game-mode list.
     */
    public static int menuLevel;
    /**
     * Main item that opened level 1; paint also uses it to pick the header title from mainItems.
     */
    public static int submenu;

    static {
        // Initialize submenu labels
        submenuItems = new String[7][];

        // Only indices 0, 4 and 6 are filled: level 1 is only opened with submenu 0 or 4, and
        // level 2 always reads index 6, so any other index would be null.
        submenuItems[0] = new String[]{
            ScreenFactory.labelQuickPlay(), ScreenFactory.labelJoin(), ScreenFactory.labelChooseGun(), ScreenFactory.labelTraining()
        };
        submenuItems[4] = new String[]{
            ScreenFactory.labelRanking(), ScreenFactory.labelPlayers(), ScreenFactory.labelProfile(), ScreenFactory.labelInbox(), ScreenFactory.labelServers()
        };

        // handleSelect subtracts one from the row index of this list to get the session byte sent
        // to the server.
        submenuItems[6] = new String[]{
            ScreenFactory.labelModeRandom(), ScreenFactory.labelModeFree(),
            "1 VS 1", "2 VS 2", "3 VS 3", "4 VS 4",
            ScreenFactory.labelModeBoss()
        };

        // Define main menu items
        mainItems = new String[]{
            ScreenFactory.labelMenuPlay(), ScreenFactory.labelMenuShop(), ScreenFactory.labelMenuOptions(),
            ScreenFactory.labelMenuNews(), ScreenFactory.labelMenuCommunity(), ScreenFactory.labelMenuLogout()
        };
        initialized = false;
    }

    public LobbyMenu() {
        this.cursor = 0;
        
        screenWidth = GameCanvas.screenWidth;
        screenHeight = GameCanvas.screenHeight;
        
        menuLevel = 0;
        submenu = 0;
        
        LobbyMenu lobbyScreen = this;
        // Runs openMenu(0, 0), which sets cursor 0 and a scroll goal of 0; visibleHeight is still
        // 0 at this point.
        this.openMenu(menuLevel, submenu);
        
        ScreenListener screenListener = new ScreenListener(lobbyScreen);
        lobbyScreen.backCommand = new MenuItem(ScreenFactory.labelBack(), new ClampedAction(lobbyScreen));
        lobbyScreen.quitCommand = new MenuItem(ScreenFactory.labelExit(), new DelegateAction(lobbyScreen));
        lobbyScreen.leftKey = new MenuItem(ScreenFactory.labelSelect(), screenListener);
        lobbyScreen.centerKey = new MenuItem("", screenListener);
        // Assigned again because openMenu above ran before quitCommand existed and stored null as
        // the right key.
        lobbyScreen.rightKey = lobbyScreen.quitCommand;
    }

    /**
     * Level 0 puts the cursor back on submenuId, so returning from a submenu highlights the item
     * that opened it; level 1 starts at row 0; level 2 only resets the offsets and level, keeping
     * the cursor, scroll goal and right key.
     */
    public final void openMenu(int level, int submenuId) {
        if (level == 0) {
            itemOffsets = new int[mainItems.length];
        } else if (level == 1) {
            itemOffsets = new int[submenuItems[submenuId].length];
        } else if (level == 2) {
            itemOffsets = new int[submenuItems[6].length];
        }

        // Animate items: left items start offscreen left, right items offscreen right
        for (int i = 0; i < itemOffsets.length; i++) {
            // Even rows start one screen width left of 0 and odd rows at twice the width, so rows
            // slide in alternately from both sides; a width of 240 gives -240 and 480.
            itemOffsets[i] = (i % 2 == 0) ? -screenWidth : (screenWidth << 1);
        }

        menuLevel = level;

        if (level == 0) {
            cursor = submenuId;
            clampScroll(submenuId, itemOffsets.length);
            rightKey = this.quitCommand;
        } else if (level == 1) {
            submenu = submenuId;
            cursor = 0;
            // Counting two extra rows raises the maximum scroll by 40 pixels for submenus.
            clampScroll(0, itemOffsets.length + 2);
            rightKey = this.backCommand;
        }
    }

    /**
     * Yes and the centre key both run QuitAction, and No runs RefreshAction; making the dialog the
     * overlay puts it on top of the lobby.
     */
    protected final void showQuitDialog() {
        QuitAction quitAction = new QuitAction(this);
        GameCanvas.dialog.show(
            ScreenFactory.quitPrompt(),
            new MenuItem(ScreenFactory.yesLabel(), quitAction),
            new MenuItem("", quitAction),
            new MenuItem(ScreenFactory.noLabel(), new RefreshAction(this))
        );
        GameCanvas.overlay = GameCanvas.dialog;
    }

    public final void update() {
        // Smooth scrolling easing
        if (scrollPos != this.scrollTarget) {
            // Each frame moves a quarter of the gap. For example, from pos 0 toward 40 with
            // velocity 0: delta 160, pos becomes 10 and remainder 0; next frame delta 120, pos
            // becomes 17 and remainder 8 is kept.
            scrollDelta = (scrollTarget - scrollPos) << 2;
            scrollVelocity += scrollDelta;
            scrollPos += scrollVelocity >> 4;
            // Keeps only the fraction below 16 so it can add up to a full pixel later; gaps under
            // 4 pixels still move once it does.
            scrollVelocity &= 0xF;
        }

        Clouds.updateClouds();

        // Animate menu items sliding in from left and right
        for (int i = 0; i < itemOffsets.length; i++) {
            // Each row moves half its remaining distance to the horizontal centre; with width 240,
            // a row at -240 goes to -60, then 30, then 75.
            if (itemOffsets[i] != BaseScreen.screenWidth >> 1) {
                int targetPos = (BaseScreen.screenWidth / 2 - itemOffsets[i]) >> 1;
                itemOffsets[i] += targetPos;
            }
        }

        super.update();
    }

    protected final void handleSelect() {
        // First menu level selection handlers
        if (menuLevel == 0) {
            switch (cursor) {
                case 0:
                    // Reached with cursor 0 (play), so submenu 0 opens.
                    openMenu(1, cursor);
                    break;

                case 1:
                    TradeScreen.resetCounts();
                    GameCanvas.inventoryScreen.activate();
                    break;

                case 2:
                    // Options from GameCanvas dialog
                    GameCanvas.showYesNo(ScreenFactory.topUpQuestion(), new OptionsListener(this));
                    break;

                case 3:
                    // Send opcode and close menu
                    GameCanvas.showCancelable(ScreenFactory.processingText());
                    MessageSender.getInstance().sendOpcode44();
                    break;

                case 4:
                    // Reached with cursor 4 (community), so submenu 4 opens.
                    openMenu(1, cursor);
                    break;

                case 5:
                    // The last main entry logs out by closing the connection.
                    GameCanvas.connection.close();
                    break;
            }
            return;
        }

        // Second menu level selection handlers
        if (menuLevel == 1) {
            switch (submenu) {
                case 0:
                    switch (cursor) {
                        case 0:
                            // cursor is 0 here, so the mode list opens with its first row
                            // highlighted.
                            openMenu(2, cursor);
                            break;

                        case 1: // Join session
                            GameCanvas.showCancelable(ScreenFactory.processingText());
                            MessageSender.getInstance().sendRefresh();
                            break;

                        case 2:
                            GameCanvas.levelScreen.enterFrom(this);
                            break;

                        case 3: // Start game
                            // The training flag is set before the request goes out.
                            BattleScreen.training = true;
                            MessageSender.getInstance().sendByte83((byte) 0);
                            break;
                    }
                    return;

                case 4:
                    switch (cursor) {
                        case 0:
                            MessageSender.getInstance().sendByte30(0);
                            break;
                        case 1:
                            GameCanvas.showCancelable(ScreenFactory.processingText());
                            MessageSender.getInstance().sendOpcode29();
                            break;
                        case 2:
                            GameCanvas.showCancelable(ScreenFactory.processingText());
                            MessageSender.getInstance().sendInt34(TerrainMidlet.settings.id);
                            break;
                        case 3:
                            GameCanvas.inboxScreen.enterFrom(this);
                            break;
                        case 4: // Server selection menu action
                            // entries is passed with three null elements, and the first server
                            // label also serves as the title.
                            String[] entries = new String[3];
                            String[] serverLabels = new String[3];
                            serverLabels[0] = ScreenFactory.labelServerA();
                            serverLabels[1] = ScreenFactory.labelServerB();
                            serverLabels[2] = ScreenFactory.labelServerC();
                            GameCanvas.statsScreen.show(
                                serverLabels[0],
                                new ServerListAction(this, entries, serverLabels),
                                new RefreshAction(this),
                                2
                            );
                            // The stats screen becomes the overlay so it shows above the lobby.
                            GameCanvas.overlay = GameCanvas.statsScreen;
                            break;
                    }
                    return;
            }
            return;
        }

        // Third menu level: start game session based on selection index
        if (menuLevel == 2) {
            // Row 0 (random) sends -1, row 2 ("1 VS 1") sends 1, and row 6 (boss) sends 5.
            byte sessionType = (byte) (cursor - 1);
            GameCanvas.showCancelable(ScreenFactory.processingText());
            MessageSender.getInstance().sendByte28(sessionType);
        }
    }

    /**
     * Fills buildScreen.playerList with two entries built from the local settings, starts and
     * activates the battle, then applies the training setup to slot 0.
     */
    public static void startGame(byte map, byte size, short[] xPositions, short[] yPositions) {
        GameCanvas.buildScreen.playerList.removeAllElements();

        Player2 player1 = new Player2();
        player1.name = TerrainMidlet.settings.name;
        player1.character = TerrainMidlet.settings.character;
        GameCanvas.buildScreen.playerList.addElement(player1);

        Player2 player2 = new Player2();
        player2.name = TerrainMidlet.settings.name;
        player2.character = TerrainMidlet.settings.character;
        GameCanvas.buildScreen.playerList.addElement(player2);

        // Runs after playerList is filled, since the battle is built from the list entries.
        GameCanvas.battleScreen.startBattle(map, size, xPositions, yPositions);
        GameCanvas.battleScreen.activate();

        BattleScreen.training = true;
        BattleScreen.cursor.focusIndex(0);
        // setNextPlayer runs before the overrides below, so its reset of slot 0 cannot undo the
        // health of 70 or the training items.
        PlayerManager.setNextPlayer((byte) 0);
        PlayerManager.players[0].controlled = false;
        PlayerManager.players[0].itemSlots = Assets.trainingItems();
        BattleScreen.phaseState = 0;
        PlayerManager.players[0].health = 70;
        BattleScreen.localIndex = 0;
    }

    public final void paint(Graphics g) {
        BaseScreen.paintBackground(g);
        Fonts.versionFont.drawString(g, "1.6.1", GameCanvas.screenWidth - 2, 2, 1);
        Clouds.paintClouds(g);

        int xPos = 0;

        // Draw ground tiles
        while (xPos <= GameCanvas.screenWidth) {
            // Tiles are 32 pixels wide and drawn 62 pixels above the bottom edge, from x 0 up to
            // and including the screen width.
            g.drawImage(Assets.groundTile, xPos, GameCanvas.screenHeight - 62, 0);
            xPos += 32;
        }

        // Draw the header area
        if (menuLevel == 1 || menuLevel == 2) {
            // iconX holds the header's top y (half the screen height minus 70) and iconY the
            // horizontal centre, as the draw calls below use them.
            int iconX = (screenHeight / 2) - 70;
            int iconY = screenWidth >> 1;

            if (submenu == 0) {
                Assets.drawIcon(TerrainMidlet.settings.iconId, iconY - 50, iconX + 5, 17, g);
                // Frames 3 and 4 of every 5 use sprite frame 5 and the rest use 4, giving a
                // two-frame loop.
                Tank.drawSprite(TerrainMidlet.settings.character, GameCanvas.frameCount % 5 > 2 ? 5 : 4, iconY - 50, iconX + 40, 2, g);

                Fonts.smallFont.drawString(g, ScreenFactory.labelName() + ": " + TerrainMidlet.settings.name,
                    iconY - 30, iconX, 0);
                Fonts.smallFont.drawString(g, "Level: " + TerrainMidlet.settings.rankInfo.level + "+" + TerrainMidlet.settings.rankInfo.percent + "%",
                    iconY - 30, iconX + 14, 0);
                Fonts.smallFont.drawString(g, ScreenFactory.labelMoney() + ": " + TerrainMidlet.settings.money + "~",
                    iconY - 30, iconX + 28, 0);
            }

            // At level 2 submenu is still 0, so the title stays that of the play item.
            Fonts.menuFont.drawString(g, mainItems[submenu], screenWidth >> 1, 5, 2);
        } else {
            g.drawImage(LoginScreen.riderImage, GameCanvas.centerX, GameCanvas.centerY - 60, 3);
        }

        // Draw menu items list with clipping and scroll offset translation
        xPos = (screenHeight >> 1) - 10;
        // Rounds down to whole rows; for centerY 160 this gives 140/20 = 7 rows, or 140 pixels.
        visibleHeight = ((GameCanvas.centerY - 20) / 20) * 20;
        g.setClip(0, xPos, GameCanvas.screenWidth, visibleHeight);
        g.translate(0, -scrollPos);
        g.setColor(16777014);
        // The highlight bar is 22 pixels tall on a 20-pixel row pitch and scrolls with the rows
        // because of the translate above.
        g.fillRect(0, xPos + cursor * 20, screenWidth, 22);

        for (int j = 0; j < itemOffsets.length; ++j) {
            if (menuLevel == 0) {
                // Rows sit 20 pixels apart, starting 10 pixels above the vertical centre.
                Fonts.menuFont.drawString(g, mainItems[j], itemOffsets[j], xPos + j * 20, 2);
            } else if (menuLevel == 1) {
                Fonts.menuFont.drawString(g, submenuItems[submenu][j], itemOffsets[j], xPos + j * 20, 2);
            } else if (menuLevel == 2) {
                Fonts.menuFont.drawString(g, submenuItems[6][j], itemOffsets[j], xPos + j * 20, 2);
            }
        }

        super.paint(g);
    }

    public final void handleInput() {
        boolean scrolled = false;

        if (GameCanvas.keyDown[2]) {  // up
            GameCanvas.keyDown[2] = true;
            scrolled = true;
            // Moving up from row 0 wraps to the last row; with 6 rows, row 0 goes to row 5.
            cursor = (cursor - 1 < 0) ? itemOffsets.length - 1 : cursor - 1;
        } else if (GameCanvas.keyDown[8]) { // down
            scrolled = true;
            GameCanvas.keyDown[8] = false;
            // Moving down from the last row wraps to row 0.
            cursor = (cursor + 1 > itemOffsets.length - 1) ? 0 : cursor + 1;
        }

        if (scrolled) {
            // Only a cursor move changes the scroll goal.
            clampScroll(cursor, itemOffsets.length);
        }

        super.handleInput();
        BaseScreen.resetKeys();
    }

    private void clampScroll(int cursorIndex, int numItems) {
        // The goal is the row's top, clamped to [0, rows*20 - visibleHeight]. For example, 6 rows
        // in a 140-pixel view give a maximum of -20, which is raised to 0, so the list does not
        // scroll.
        scrollTarget = cursorIndex * 20;
        if (scrollTarget > numItems * 20 - visibleHeight) {
            scrollTarget = numItems * 20 - visibleHeight;
        }
        if (scrollTarget < 0) {
            scrollTarget = 0;
        }
    }

    static void openUrl(LobbyMenu context, String url) {
        try {
            // On success the MIDlet ends right after the request; if ConnectionNotFoundException
            // is thrown, the exception is ignored and the app keeps running.
            TerrainMidlet.instance.platformRequest(url);
            TerrainMidlet.instance.notifyDestroyed();
        } catch (ConnectionNotFoundException e) {
        }
    }
}
