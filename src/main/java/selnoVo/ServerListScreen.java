/*
 * Board list for one board type. setServers installs a Vector of BoardSeat rows, handleInput moves
 * a wrapping selection and sets a scroll target, update eases the scroll and slides the rows in
 * from the right, and drawRows draws only the rows in view. The row list, selection and scroll are
 * static, so they outlive one screen instance, and MenuList zeroes the scroll fields before asking
 * for a new list. performAction joins the selected board, or opens a password prompt for a locked
 * one.
 */
package selnoVo;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.BoardSeat;
import unnamed.Clouds;
import unnamed.Fonts;
import unnamed.MenuItem;
import unnamed.MessageSender;
import unnamed.ScreenFactory;

public final class ServerListScreen extends BaseScreen
{
    private static Image rowIcons;
    private static Image lockIcon;
    /**
     * Set by setStatus and also written directly by SaveNameAction.
     */
    public static String statusText;
    private int columnWidth;
    public static Vector servers;
    /**
     * Kept across setServers calls while it is still inside the new list.
     */
    private static int selectedRow;
    public static int scrollTarget;
    public static int scrollPos;
    private static int scrollVelocity;
    private static int scrollDelta;
    private static int maxScroll;
    /**
     * Board type sent with every board request and join from this screen, and shown in the title.
     */
    public byte pendingType;
    /**
     * x offset of the rows: activate sets it to the screen width and update shrinks it to 0,
     * sliding the rows in from the right.
     */
    private int slideOffset;
    private int slideWidth;
    /**
     * Cleared by ClosePageAction, which freezes the slide where it is.
     */
    static boolean slideActive;
    private static boolean animating;
    private static Vector sourceList;
    
    public ServerListScreen() {
        this.columnWidth = GameCanvas.screenWidth / 55;
        this.centerKey = new MenuItem(ScreenFactory.serverListCenterText(), new RetryPageAction(this));
        this.leftKey = new MenuItem(ScreenFactory.leftKeyText(), new OpenPageAction(this));
        this.rightKey = new MenuItem(ScreenFactory.rightKeyText(), new ClosePageAction(this));
        this.slideWidth = BaseScreen.screenWidth;
    }
    
    /**
     * A non-empty name wins; a null or empty name falls back to the number, e.g. number 7 with an
     * empty name gives the board text followed by ": 7".
     */
    public static void setStatus(final int n, final String s) {
        if (s != null && !s.equals("")) {
            ServerListScreen.statusText = new StringBuffer(String.valueOf(ScreenFactory.boardText())).append(": ").append(s).toString();
            return;
        }
        ServerListScreen.statusText = new StringBuffer(String.valueOf(ScreenFactory.boardText())).append(": ").append(n).toString();
    }
    
    protected final void performAction() {
        final BoardSeat boardSeat;
        // setServers must have supplied a list in which selectedRow is valid.
        final String s = (boardSeat = (BoardSeat)ServerListScreen.servers.elementAt(ServerListScreen.selectedRow)).name;
        setStatus(boardSeat.number, s);
        // A locked board opens the password input with join and cancel tasks that both receive the
        // seat, and shows it as the overlay instead of joining.
        if (boardSeat.locked) {
            GameCanvas.statsScreen.show(new StringBuffer(String.valueOf(ScreenFactory.passwordText())).append(":").toString(), new PasswordJoinAction(this, boardSeat), new PasswordCancelAction(this), 0);
            GameCanvas.overlay = GameCanvas.statsScreen;
            return;
        }
        // Unlocked boards are joined at once with an empty password string, and the type is
        // recorded before the reply arrives.
        Assets.boardType = this.pendingType;
        GameCanvas.showPlain(ScreenFactory.waitText());
        MessageSender.getInstance().sendBoardItem(this.pendingType, boardSeat.number, "");
    }
    
    public final void activate() {
        super.activate();
        // The offset restarts at full width on every activation, so the rows slide in again each
        // time the screen is shown.
        this.slideOffset = BaseScreen.screenWidth;
        ServerListScreen.slideActive = true;
    }
    
    public final void update() {
        Clouds.updateClouds();
        if (ServerListScreen.scrollPos != ServerListScreen.scrollTarget) {
            // Same easing as MenuList: a quarter of the gap per frame, with scrollVelocity holding
            // the leftover sixteenths of a pixel.
            ServerListScreen.scrollDelta = ServerListScreen.scrollTarget - ServerListScreen.scrollPos << 2;
            ServerListScreen.scrollVelocity += ServerListScreen.scrollDelta;
            ServerListScreen.scrollPos += ServerListScreen.scrollVelocity >> 4;
            ServerListScreen.scrollVelocity &= 0xF;
        }
        if (ServerListScreen.slideActive && this.slideOffset > 0) {
            // Halves the offset, at least 1 per frame: 240 goes to 120, 60, 30, 15, 8, 4, 2, 1, 0.
            this.slideOffset -= Math.max(this.slideOffset / 2, 1);
        }
    }
    
    public final void paint(final Graphics graphics) {
        paintBackground(graphics);
        Clouds.paintClouds(graphics);
        for (int x = 0; x <= GameCanvas.screenWidth; x += 32) {
            graphics.drawImage(Assets.groundTile, x, GameCanvas.screenHeight - 62, 0);
        }
        graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        if (ServerListScreen.sourceList != null) { // a login's new room list has no items until it is opened
            ServerListScreen.sourceList.elementAt(GameCanvas.dialogScreen.selectedIndex);
        }
        Fonts.titleFont.drawString(graphics, new StringBuffer(String.valueOf(ScreenFactory.boardListTitleText())).append(" ").append(this.pendingType).toString(), 10, 3, 0);
        graphics.setColor(1407674);
        graphics.fillRect(0, 25, GameCanvas.screenWidth, BaseScreen.rowHeight);
        Fonts.headerFont.drawString(graphics, ScreenFactory.boardListHeaderText(), 10, 28, 0);
        if (ServerListScreen.animating) {
            drawRows(this.slideOffset, 0, graphics);
        }
        super.paint(graphics);
    }
    
    private static void drawRows(final int x, final int y, final Graphics graphics) {
        // Rows start below the 25-pixel title band and the header row; the clip starts at x, so
        // the area left of the sliding rows stays empty.
        graphics.translate(0, 0 + BaseScreen.rowHeight + 25);
        graphics.setClip(x, 1, GameCanvas.screenWidth, GameCanvas.screenHeight - 25 - 23 - BaseScreen.rowHeight);
        graphics.translate(0, 0 - ServerListScreen.scrollPos);
        // Starts one row above so the first increment puts row 0 at y = 0.
        int rowY = 0 - BaseScreen.rowHeight;
        int row = 0;
        while (row < ServerListScreen.servers.size()) {
            rowY += BaseScreen.rowHeight;
            // only rows inside the visible window are drawn
            if (rowY >= ServerListScreen.scrollPos - BaseScreen.rowHeight && rowY <= ServerListScreen.scrollPos + GameCanvas.screenHeight) {
                if (row == ServerListScreen.selectedRow) {
                    graphics.setColor(16777014);
                    graphics.fillRect(x, rowY, GameCanvas.screenWidth, BaseScreen.rowHeight);
                }
                final BoardSeat boardSeat;
                // The label is the board text plus the number, unless the seat has a non-empty
                // name.
                String s = new StringBuffer(String.valueOf(ScreenFactory.boardText())).append(" ").append((boardSeat = (BoardSeat)ServerListScreen.servers.elementAt(row)).number).toString();
                if (!boardSeat.name.equals("")) {
                    s = boardSeat.name;
                }
                // Row icons are 18x17 cells stacked vertically, picked by iconIndex*17.
                graphics.drawRegion(ServerListScreen.rowIcons, 0, boardSeat.iconIndex * 17, 18, 17, 0, x + 8, rowY + 1, 0);
                Fonts.textFont.drawString(graphics, s, x + 30, rowY + 2, 0);
                // Player count is drawn at the right edge and the stake 30 pixels in from it.
                Fonts.textFont.drawString(graphics, new StringBuffer(String.valueOf(boardSeat.players)).append("/").append(boardSeat.maxPlayers).toString(), x + GameCanvas.screenWidth - 3, rowY + 2, 1);
                Fonts.textFont.drawString(graphics, new StringBuffer(String.valueOf(boardSeat.stake)).append("~").toString(), x + GameCanvas.screenWidth - 30, rowY + 2, 1);
                final BoardSeat boardSeat2;
                if ((boardSeat2 = (BoardSeat)ServerListScreen.servers.elementAt(row)).locked) {
                    // The lock icon sits 5 pixels left of the stake text; anchor 24 is TOP|RIGHT,
                    // so x is the icon's right edge.
                    graphics.drawImage(ServerListScreen.lockIcon, x + GameCanvas.screenWidth - 30 - Fonts.textFont.getWidth(new StringBuffer(String.valueOf(boardSeat.stake)).append("~").toString()) - 5, rowY + 1, 24);
                }
            }
            ++row;
        }
        // Undoes every translation so super.paint draws from the origin.
        graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
    }
    
    public final void handleInput() {
        super.handleInput();
        boolean moved = false;
        if (GameCanvas.keyDown[8]) {
            GameCanvas.keyDown[8] = false;
            BaseScreen.downPressed = false;
            // Selection wraps at both ends; there are no header rows to skip here.
            if (++ServerListScreen.selectedRow >= ServerListScreen.servers.size()) {
                ServerListScreen.selectedRow = 0;
            }
            moved = true;
        }
        else if (GameCanvas.keyDown[2]) {
            GameCanvas.keyDown[2] = false;
            BaseScreen.upPressed = false;
            if (--ServerListScreen.selectedRow < 0) {
                ServerListScreen.selectedRow = ServerListScreen.servers.size() - 1;
            }
            moved = true;
        }
        if (moved) {
            // Example: rowHeight 20 and centerY 160 give an offset of 120, so row 10 targets 200 -
            // 120 = 80 before clamping.
            ServerListScreen.scrollTarget = ServerListScreen.selectedRow * BaseScreen.rowHeight - (GameCanvas.centerY - 2 * BaseScreen.rowHeight);
            if (ServerListScreen.scrollTarget > ServerListScreen.maxScroll) {
                ServerListScreen.scrollTarget = ServerListScreen.maxScroll;
            }
            if (ServerListScreen.scrollTarget < 0) {
                ServerListScreen.scrollTarget = 0;
            }
            // At the first or last row the scroll jumps to the target instead of easing.
            if (ServerListScreen.selectedRow == ServerListScreen.servers.size() - 1 || ServerListScreen.selectedRow == 0) {
                ServerListScreen.scrollPos = ServerListScreen.scrollTarget;
            }
        }
    }
    
    public static void setServers(final Vector servers) {
        // Keeps the dialog screen's item list so paint can read the entry at its selected index.
        ServerListScreen.sourceList = GameCanvas.dialogScreen.items;
        ServerListScreen.servers = servers;
        if (ServerListScreen.selectedRow >= servers.size()) {
            ServerListScreen.selectedRow = 0;
        }
        // The result may be negative: 5 rows of 20 pixels on a 240-pixel screen give 100 - 160 =
        // -60. handleInput clamps to the maximum first and then to 0, so short lists stay at 0.
        ServerListScreen.maxScroll = servers.size() * BaseScreen.rowHeight - (GameCanvas.screenHeight - (BaseScreen.rowHeight << 2));
    }

    /**
     * Shows a plain wait notice and asks for the boards of the screen's pending type.
     */
    static void refreshBoardList(final ServerListScreen screen) {
        final ServerListScreen serverListScreen = screen;
        GameCanvas.showPlain(ScreenFactory.waitText());
        MessageSender.getInstance().sendRequestBoardList(serverListScreen.pendingType);
    }

    /**
     * Shows a cancelable wait notice and asks the server to refresh the room list.
     */
    static void requestRoomList(final ServerListScreen screen) {
        GameCanvas.showCancelable(ScreenFactory.waitText());
        MessageSender.getInstance().sendRefresh();
    }
    
    static {
        // animating is set here and gates drawRows in paint.
        ServerListScreen.rowIcons = BattleScreen.modeIcon;
        ServerListScreen.lockIcon = BattleScreen.lock2Icon;
        ServerListScreen.animating = true;
    }
}
