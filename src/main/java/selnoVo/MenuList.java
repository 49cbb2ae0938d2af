/*
 * Room list grouped under header rows. setItems sorts incoming RoomSlot entries by group, inserts
 * a header entry (number -1) before each group and orders rooms by number inside it. handleInput
 * moves the selection past headers and sets a scroll target that centres it, update eases
 * scrollPos toward that target, and paint draws headers, rooms and state icons in a clipped,
 * scrolled area. Choosing a room requests its board list and resets ServerListScreen's scroll so
 * that list opens at the top.
 */
package selnoVo;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.Clouds;
import unnamed.Fonts;
import unnamed.MenuItem;
import unnamed.MessageSender;
import unnamed.RoomSlot;
import unnamed.ScreenFactory;

public final class MenuList extends BaseScreen
{
    /**
     * scrollPos chases scrollTarget each frame; scrollRemainder carries the fractional part, in
     * sixteenths of a pixel, between frames.
     */
    private int scrollTarget;
    private int scrollPos;
    private int scrollRemainder;
    private int scrollVelocity;
    private int scrollMax;
    /**
     * Index into items; setItems sets it to 1, the first room after the leading header.
     */
    protected int selectedIndex;
    /**
     * Group titles indexed by RoomSlot.group; must be assigned before paint draws a header.
     */
    public static String[] labels = null;
    private static Image stateIcons = BattleScreen.statIcon;
    private static Image headerBackground = BattleScreen.transIcon;
    private static Image itemIcon = BattleScreen.iconImage;
    public Vector items;
    
    public MenuList() {
        this.centerKey = new MenuItem(ScreenFactory.roomListSelectText(), new CancelAction(this));
        this.leftKey = new MenuItem(ScreenFactory.leftKeyText(), new BackAction(this));
        this.rightKey = new MenuItem(ScreenFactory.rightKeyText(), new CloseAction(this));
    }
    
    protected final void performAction() {
        byte number;
        // group headers carry -1 and cannot be opened
        if ((number = ((RoomSlot)this.items.elementAt(this.selectedIndex)).number) == -1) {
            return;
        }
        // The wait notice goes up before the request, and the board screen's shared scroll is
        // zeroed so its next list starts at the top.
        GameCanvas.showPlain(ScreenFactory.waitText());
        MessageSender.getInstance().sendRequestBoardList(number);
        ServerListScreen.scrollTarget = 0;
        ServerListScreen.scrollPos = 0;
        Assets.roomGroup = ((RoomSlot)this.items.elementAt(this.selectedIndex)).group;
    }
    
    public final void activate() {
        super.activate();
    }
    
    public final void paint(final Graphics graphics) {
        paintBackground(graphics);
        Clouds.paintClouds(graphics);
        // Ground strip tiled every 32 pixels, up to and including the right edge.
        for (int x = 0; x <= GameCanvas.screenWidth; x += 32) {
            graphics.drawImage(Assets.groundTile, x, GameCanvas.screenHeight - 62, 0);
        }
        Graphics g = graphics;
        MenuList menuList = this;
        g.translate(0, 5);
        // The clip ends rowHeight + 15 pixels above the bottom after the 5-pixel shift; screens
        // narrower than 150 pixels get 10 more pixels of list.
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight - 15 - BaseScreen.rowHeight + ((GameCanvas.screenWidth < 150) ? 10 : 0));
        g.translate(0, -menuList.scrollPos);
        int y = 0;
        for (int i = 0; i < menuList.items.size(); ++i) {
            if (i == menuList.selectedIndex) {
                g.setColor(16777014);
                g.fillRect(1, y + 3, GameCanvas.screenWidth - 2, BaseScreen.rowHeight);
            }
            RoomSlot slot;
            if ((slot = (RoomSlot)menuList.items.elementAt(i)).number == -1) {
                // One extra tile covers the leftover width: a 176-pixel screen with 32-pixel tiles
                // draws tiles 0..5, covering 192 pixels.
                for (int tile = 0; tile <= GameCanvas.screenWidth / headerBackground.getWidth(); ++tile) {
                    g.drawImage(headerBackground, tile * headerBackground.getWidth(), y + 2, 0);
                }
                Fonts.titleFont.drawString(g, labels[slot.group], 10, y + 3, 0);
                // Header rows are 3 pixels taller than room rows.
                y += BaseScreen.rowHeight + 3;
            }
            else {
                g.drawImage(itemIcon, 10, y + 6, 0);
                Fonts.textFont.drawString(g, new StringBuffer(String.valueOf(ScreenFactory.roomText())).append(" ").append(slot.number).toString(), 30, y + 5, 0);
                // State icons are 7x7 cells stacked vertically, so state s is read at y = s*7;
                // states outside 0..2 draw no icon.
                if (slot.state >= 0 && slot.state <= 2) {
                    g.drawRegion(MenuList.stateIcons, 0, slot.state * 7, 7, 7, 0, GameCanvas.screenWidth - 20, y + 9, 0);
                }
                y += BaseScreen.rowHeight;
            }
        }
        super.paint(graphics);
    }
    
    public final void handleInput() {
        super.handleInput();
        boolean moved = false;
        // A header reached by stepping down is skipped by one more step. Wrapping goes to 1, not
        // 0, because index 0 is always a header. Example: headers at 0 and 3, from 2 the selection
        // lands on 4.
        if (GameCanvas.keyDown[8]) {
            GameCanvas.keyDown[8] = false;
            BaseScreen.downPressed = false;
            ++this.selectedIndex;
            if (this.selectedIndex >= this.items.size()) {
                this.selectedIndex = 1;
            }
            if (((RoomSlot)this.items.elementAt(this.selectedIndex)).number == -1) {
                ++this.selectedIndex;
            }
            if (this.selectedIndex >= this.items.size()) {
                this.selectedIndex = 1;
            }
            moved = true;
        }
        else if (GameCanvas.keyDown[2]) {
            GameCanvas.keyDown[2] = false;
            BaseScreen.upPressed = false;
            // Stepping up from 1 hits the header at 0, steps again to -1 and wraps to the last
            // item.
            --this.selectedIndex;
            if (this.selectedIndex < 0) {
                this.selectedIndex = this.items.size() - 1;
            }
            if (((RoomSlot)this.items.elementAt(this.selectedIndex)).number == -1) {
                --this.selectedIndex;
            }
            if (this.selectedIndex < 0) {
                this.selectedIndex = this.items.size() - 1;
            }
            moved = true;
        }
        if (moved) {
            // Centres the selection: with rowHeight 20 and screen height 320, the offset is
            // (320-35-20)/2 = 132, so index 10 targets 200 - 132 = 68 before clamping to
            // 0..scrollMax.
            this.scrollTarget = this.selectedIndex * BaseScreen.rowHeight - (GameCanvas.screenHeight - 35 - BaseScreen.rowHeight) / 2;
            if (this.scrollTarget > this.scrollMax) {
                this.scrollTarget = this.scrollMax;
            }
            if (this.scrollTarget < 0) {
                this.scrollTarget = 0;
            }
            // At the first or last item the scroll jumps straight to the target instead of easing.
            if (this.selectedIndex == this.items.size() - 1 || this.selectedIndex == 0) {
                this.scrollPos = this.scrollTarget;
            }
        }
    }
    
    public final void update() {
        Clouds.updateClouds();
        MenuList menuList = this;
        if (menuList.scrollPos != menuList.scrollTarget) {
            // Moves a quarter of the gap per frame, with fractions carried: target 100 from 0
            // moves 25 (400 >> 4); the next frame adds 300, moves 18 and keeps 12 sixteenths.
            menuList.scrollVelocity = menuList.scrollTarget - menuList.scrollPos << 2;
            menuList.scrollRemainder += menuList.scrollVelocity;
            menuList.scrollPos += menuList.scrollRemainder >> 4;
            menuList.scrollRemainder &= 0xF;
        }
        // Once close enough, an overshoot past either end is pulled back by retargeting to 0 or
        // scrollMax.
        if (Math.abs(this.scrollTarget - this.scrollPos) < 15 && this.scrollPos < 0) {
            this.scrollTarget = 0;
        }
        if (Math.abs(this.scrollTarget - this.scrollPos) < 10 && this.scrollPos > this.scrollMax) {
            this.scrollTarget = this.scrollMax;
        }
    }
    
    public final void setItems(final Vector vector) {
        this.items = new Vector();
        byte lastGroup = -1;
        // The sort groups entries but does not keep room numbers in order, so order within a group
        // comes from the insertion below.
        quickSortItems(vector, 0, vector.size() - 1);
        for (int i = 0; i < vector.size(); ++i) {
            RoomSlot slot;
            if (lastGroup < (slot = (RoomSlot)vector.elementAt(i)).group) {
                // header entry opening a new group
                this.items.addElement(new RoomSlot((byte) -1, (byte) 0, (byte) 0, slot.group));
                lastGroup = slot.group;
            }
            // Walks back from the end past rooms with a larger number, stopping at the group
            // header; e.g. with rooms 3 then 1 in a group, 1 stops at the header and is inserted
            // before 3.
            int insertAt = this.items.size() - 1;
            RoomSlot slot2;
            while (insertAt > 0 && (slot2 = (RoomSlot)this.items.elementAt(insertAt)).number != -1 && slot2.number > slot.number) {
                --insertAt;
            }
            this.items.insertElementAt(slot, insertAt + 1);
        }
        MenuList menuList = this;
        menuList.scrollTarget = 0;
        this.scrollPos = 0;
        menuList.selectedIndex = 1;
        // Example: 12 entries of 20 pixels on a 240-pixel screen give 240 - 180 = 60; lists that
        // fit on screen clamp to 0.
        menuList.scrollMax = menuList.items.size() * BaseScreen.rowHeight - (GameCanvas.screenHeight - 60);
        if (menuList.scrollMax < 0) {
            menuList.scrollMax = 0;
        }
    }
    
    // quicksort by group, last element of the range as pivot
    private static void quickSortItems(final Vector vector, final int low, final int high) {
        // Ranges of zero or one element return at once, including an empty vector where high is
        // -1.
        if (high - low <= 0) {
            return;
        }
        // Partitions around the group of the last element: left advances to a group at or above
        // the pivot, right retreats to one at or below it, and out-of-place pairs are swapped.
        final byte pivot = ((RoomSlot)vector.elementAt(high)).group;
        int left = low - 1;
        int right = high;
        while (true) {
            ++left;
            if (((RoomSlot)vector.elementAt(left)).group >= pivot) {
                while (right > 0) {
                    --right;
                    if (((RoomSlot)vector.elementAt(right)).group <= pivot) {
                        break;
                    }
                }
                // When the scans cross, the pivot is swapped into position left, which is final,
                // and each side is sorted on its own.
                if (left >= right) {
                    swapItems(vector, left, high);
                    quickSortItems(vector, low, left - 1);
                    quickSortItems(vector, left + 1, high);
                    return;
                }
                swapItems(vector, left, right);
            }
        }
    }
    
    private static void swapItems(final Vector vector, final int first, final int second) {
        final Object elementAt = vector.elementAt(second);
        vector.setElementAt(vector.elementAt(first), second);
        vector.setElementAt(elementAt, first);
    }
    
    /**
     * Shows a cancelable wait notice and asks the server for a fresh list.
     */
    static void resetScreen(final MenuList list) {
        GameCanvas.showCancelable(ScreenFactory.waitText());
        MessageSender.getInstance().sendRefresh();
    }
}
