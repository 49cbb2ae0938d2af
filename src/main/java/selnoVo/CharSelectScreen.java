/*
 * Shows nine gun slots in a horizontal strip that slides until the chosen slot sits at the screen
 * centre, then shows that gun's icon and stats. handleInput changes selectedIndex and places its
 * neighbours. Each frame, update eases every slot toward centring the selection and sets
 * showDetails once it lands. paint draws the slots, locks, prices and the detail panel. Selection,
 * unlock, price, level and type arrays are static and shared with code outside this class.
 * enterFrom must run before close or performAction, since both return to the screen it records.
 */
package selnoVo;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.Clouds;
import unnamed.Fonts;
import unnamed.MenuItem;
import unnamed.MessageSender;
import unnamed.ScreenFactory;

public final class CharSelectScreen extends BaseScreen
{
    private BaseScreen parentScreen;
    private static String[] menuLabels;
    /**
     * One row per slot holding {type, level, an Actor.stats entry}; index 0 is printed as text,
     * index 1 fills a bar scaled to 35 and index 2 a bar scaled to 100.
     */
    private static int[][] statValues;
    private static Image selectorIcon;
    public static int selectedIndex;
    private int slotSpacing;
    /**
     * Current x of each slot; handleInput repositions neighbours and update shifts every entry
     * each frame.
     */
    private int[] slotX;
    private int centerX;
    private int slotCount;
    public static int visibleSlots;
    /**
     * Zero means locked: the slot shows a lock icon and selecting it offers a purchase instead of
     * choosing it.
     */
    public static byte[] unlocked;
    public static int[] slotPrices;
    public static byte[] slotLevels;
    public static byte[] slotTypes;
    /**
     * True only on frames where the selected slot is exactly centred and not locked; update and
     * paint both clear it.
     */
    private boolean showDetails;
    
    public CharSelectScreen() {
        // Example: a 240-pixel-wide screen gives 240/2 - 50 = 70 pixels between slots.
        this.slotSpacing = BaseScreen.screenWidth / 2 - 50;
        this.slotCount = 9;
        // slotTypes and slotLevels must already hold at least nine entries here, or building the
        // stat rows fails.
        CharSelectScreen.statValues[0] = new int[] { CharSelectScreen.slotTypes[0], CharSelectScreen.slotLevels[0], Actor.stats[0] };
        CharSelectScreen.statValues[1] = new int[] { CharSelectScreen.slotTypes[1], CharSelectScreen.slotLevels[1], Actor.stats[1] };
        CharSelectScreen.statValues[2] = new int[] { CharSelectScreen.slotTypes[2], CharSelectScreen.slotLevels[2], Actor.stats[2] };
        CharSelectScreen.statValues[3] = new int[] { CharSelectScreen.slotTypes[3], CharSelectScreen.slotLevels[3], Actor.stats[9] };
        CharSelectScreen.statValues[4] = new int[] { CharSelectScreen.slotTypes[4], CharSelectScreen.slotLevels[4], Actor.stats[10] };
        CharSelectScreen.statValues[5] = new int[] { CharSelectScreen.slotTypes[5], CharSelectScreen.slotLevels[5], Actor.stats[11] };
        CharSelectScreen.statValues[6] = new int[] { CharSelectScreen.slotTypes[6], CharSelectScreen.slotLevels[6], Actor.stats[19] };
        CharSelectScreen.statValues[7] = new int[] { CharSelectScreen.slotTypes[7], CharSelectScreen.slotLevels[7], Actor.stats[21] };
        CharSelectScreen.statValues[8] = new int[] { CharSelectScreen.slotTypes[8], CharSelectScreen.slotLevels[8], Actor.stats[17] };
        this.leftKey = new MenuItem(ScreenFactory.charSelectLeftText(), new CharSelectRestartAction(this));
        this.centerKey = new MenuItem("", new CharSelectExitAction(this));
        this.rightKey = new MenuItem(ScreenFactory.rightKeyText(), new CharSelectStartAction(this));
        // Slots start left of centre and step by slotSpacing; with width 240 and spacing 70,
        // halfWidth is 9*94/2 = 423, so slot 0 starts at 120 - 423 = -303 and update then slides
        // the strip into place.
        final int center = BaseScreen.screenWidth >> 1;
        final int halfWidth = this.slotCount * (24 + this.slotSpacing) / 2;
        this.slotX = new int[this.slotCount];
        int startX = center - halfWidth;
        for (int i = 0; i < this.slotCount; ++i) {
            this.slotX[i] = startX + i * this.slotSpacing;
        }
        this.centerX = BaseScreen.screenWidth >> 1;
    }
    
    /**
     * Returns to the screen recorded by enterFrom, so enterFrom must have run first.
     */
    protected final void performAction() {
        this.parentScreen.activate();
    }
    
    protected final void confirmSelect() {
        // A locked slot asks for a yes/no confirmation showing its price, with LevelUpAction run
        // on yes; an unlocked slot sends the choice as a byte (0..8) behind a cancelable wait
        // notice.
        if (CharSelectScreen.unlocked[CharSelectScreen.selectedIndex] == 0) {
            GameCanvas.showYesNo(new StringBuffer(String.valueOf(ScreenFactory.unlockConfirmText())).append(CharSelectScreen.slotPrices[CharSelectScreen.selectedIndex]).append("~").toString(), new LevelUpAction(this));
            return;
        }
        GameCanvas.showCancelable(ScreenFactory.waitText());
        MessageSender.getInstance().sendChooseGun((byte) CharSelectScreen.selectedIndex);
    }
    
    // op 69 answer: show the gun now in use
    public final void refresh() {
        CharSelectScreen.selectedIndex = TerrainMidlet.settings.character;
    }
    
    /**
     * Records where close and performAction return to, clears on-screen widgets and sets
     * GameCanvas.snow.bSnow to 0 before activating.
     */
    public final void enterFrom(final BaseScreen parentScreen) {
        this.parentScreen = parentScreen;
        GameCanvas.widgets.removeAllElements();
        GameCanvas.snow.bSnow = 0;
        super.activate();
    }
    
    public final void handleInput() {
        // the two slots behind the new selection are moved next to it so the ring wraps smoothly
        if (GameCanvas.keyDown[4]) {
            CharSelectScreen.selectedIndex = this.prevSlot(CharSelectScreen.selectedIndex, 1);
            final int prevSlot = this.prevSlot(CharSelectScreen.selectedIndex, 1);
            final int prevSlot2 = this.prevSlot(prevSlot, 1);
            this.slotX[prevSlot] = this.slotX[CharSelectScreen.selectedIndex] - this.slotSpacing;
            this.slotX[prevSlot2] = this.slotX[CharSelectScreen.selectedIndex] - (this.slotSpacing << 1);
        }
        // Mirror of the left-key case: the two slots after the new selection are placed one and
        // two spacings to its right, so a wrap from slot 8 to slot 0 still lays them out on the
        // right.
        if (GameCanvas.keyDown[6]) {
            CharSelectScreen.selectedIndex = this.nextSlot(CharSelectScreen.selectedIndex, 1);
            final int nextSlot = this.nextSlot(CharSelectScreen.selectedIndex, 1);
            final int nextSlot2 = this.nextSlot(nextSlot, 1);
            this.slotX[nextSlot] = this.slotX[CharSelectScreen.selectedIndex] + this.slotSpacing;
            this.slotX[nextSlot2] = this.slotX[CharSelectScreen.selectedIndex] + (this.slotSpacing << 1);
        }
        super.handleInput();
        BaseScreen.resetKeys();
    }
    
    /**
     * Eases the strip: every slot moves by half the remaining distance of the selected slot, at
     * least 1 pixel, so it always converges; a 40-pixel gap closes in steps 20, 10, 5, 2, 1, 1, 1.
     */
    public final void update() {
        Clouds.updateClouds();
        CharSelectScreen charSelectScreen = this;
        charSelectScreen.showDetails = false;
        // Subtraction binds tighter than the shift, so this halves the signed distance before
        // taking its absolute value, and the minimum of 1 stops it from stalling at a 1-pixel gap.
        final int max = Math.max(Math.abs(charSelectScreen.centerX - charSelectScreen.slotX[CharSelectScreen.selectedIndex] >> 1), 1);
        if (charSelectScreen.slotX[CharSelectScreen.selectedIndex] < charSelectScreen.centerX) {
            for (int i = 0; i < charSelectScreen.slotCount; ++i) {
                charSelectScreen.slotX[i] += max;
            }
        }
        else if (charSelectScreen.slotX[CharSelectScreen.selectedIndex] > charSelectScreen.centerX) {
            for (int j = 0; j < charSelectScreen.slotCount; ++j) {
                charSelectScreen.slotX[j] -= max;
            }
        }
        else {
            // Details appear only once the selected slot sits exactly on centerX, not while it is
            // still moving.
            charSelectScreen.showDetails = true;
        }
    }
    
    public final void paint(final Graphics graphics) {
        paintBackground(graphics);
        Clouds.paintClouds(graphics);
        final int midY = BaseScreen.screenHeight >> 1;
        Fonts.titleFont.drawString(graphics, Assets.gunNames[CharSelectScreen.selectedIndex], BaseScreen.screenWidth / 2, midY - 62, 2);
        final Graphics graphics2 = graphics;
        final int y = midY - 11;
        CharSelectScreen charSelectScreen = this;
        // frameCount % 5 > 2 holds on 2 of every 5 frames, so the selected sprite alternates
        // between frames 5 and 4 while the others use frame 0.
        final boolean blink = GameCanvas.frameCount % 5 > 2;
        int i = 0;
        final int frame = blink ? 5 : 4;
        while (i < charSelectScreen.slotCount) {
            if (CharSelectScreen.selectedIndex != i) {
                Tank.drawSprite(i, 0, charSelectScreen.slotX[i], y, 2, graphics2);
            }
            else {
                Tank.drawSprite(i, frame, charSelectScreen.slotX[i], y, 2, graphics2);
            }
            // Locked slots get the lock icon below the sprite, horizontally centred (anchor 17 is
            // HCENTER|TOP); a locked selection also prints its price and suppresses the detail
            // panel.
            if (CharSelectScreen.unlocked[i] == 0) {
                graphics2.drawImage(CharSelectScreen.selectorIcon, charSelectScreen.slotX[i], y + 5, 17);
                if (CharSelectScreen.selectedIndex == i) {
                    Fonts.textFont.drawString(graphics2, new StringBuffer("~").append(CharSelectScreen.slotPrices[CharSelectScreen.selectedIndex]).toString(), charSelectScreen.slotX[i], y + 30, 2);
                    charSelectScreen.showDetails = false;
                }
            }
            ++i;
        }
        if (this.showDetails) {
            final int detailY = midY - 4;
            final int detailX = BaseScreen.screenWidth / 2 - 60;
            // The icon sheet stacks one 24x16 cell per gun, so row selectedIndex << 4 picks this
            // gun's icon.
            graphics.drawRegion(Assets.gunIcons, 0, CharSelectScreen.selectedIndex << 4, 24, 16, 0, BaseScreen.screenWidth / 2, detailY, 17);
            Fonts.textFont.drawString(graphics, new StringBuffer(String.valueOf(CharSelectScreen.menuLabels[0])).append(CharSelectScreen.statValues[CharSelectScreen.selectedIndex][0]).toString(), detailX, detailY + 20, 0);
            Fonts.textFont.drawString(graphics, CharSelectScreen.menuLabels[1], detailX, detailY + 34, 0);
            Fonts.textFont.drawString(graphics, CharSelectScreen.menuLabels[2], detailX, detailY + 48, 0);
            // Each bar is a 50x10 frame, a 46x6 track inside it and a fill scaled to 46 pixels: a
            // level of 14 gives 14*46/35 = 18 pixels, a stat of 50 gives 50*46/100 = 23 pixels.
            graphics.setColor(0);
            graphics.fillRect(detailX + 70, detailY + 38, 50, 10);
            graphics.fillRect(detailX + 70, detailY + 52, 50, 10);
            graphics.setColor(4868682);
            graphics.fillRect(detailX + 72, detailY + 40, 46, 6);
            graphics.fillRect(detailX + 72, detailY + 54, 46, 6);
            graphics.setColor(16741888);
            graphics.fillRect(detailX + 72, detailY + 40, CharSelectScreen.statValues[CharSelectScreen.selectedIndex][1] * 46 / 35, 6);
            graphics.fillRect(detailX + 72, detailY + 54, CharSelectScreen.statValues[CharSelectScreen.selectedIndex][2] * 46 / 100, 6);
        }
        graphics.setColor(16777215);
        super.paint(graphics);
    }
    
    /**
     * Same return path as performAction: reactivates the screen recorded by enterFrom.
     */
    public final void close() {
        final CharSelectScreen charSelectScreen = this;
        charSelectScreen.parentScreen.activate();
    }
    
    /**
     * Wraps around the ring, so slot 8 is followed by slot 0.
     */
    private int nextSlot(final int n, final int step) {
        if (n + 1 > this.slotCount - 1) {
            return 0;
        }
        return n + 1;
    }
    
    /**
     * Wraps around the ring, so slot 0 is preceded by slot 8.
     */
    private int prevSlot(final int n, final int step) {
        if (n - 1 < 0) {
            return this.slotCount - 1;
        }
        return n - 1;
    }
    
    static {
        // Labels are built once, each with trailing spaces. Arrays are sized nine to match
        // slotCount, unlocked starts all zero so every slot counts as locked until it is filled
        // in, and the selection starts at slot 2.
        CharSelectScreen.menuLabels = new String[] { new StringBuffer(String.valueOf(ScreenFactory.healthStatText())).append("        ").toString(), new StringBuffer(String.valueOf(ScreenFactory.defenseStatText())).append("   ").toString(), new StringBuffer(String.valueOf(ScreenFactory.damageStatText())).append("  ").toString() };
        CharSelectScreen.statValues = new int[9][];
        CharSelectScreen.selectorIcon = BattleScreen.lockIcon;
        CharSelectScreen.selectedIndex = 2;
        CharSelectScreen.visibleSlots = 3;
        CharSelectScreen.unlocked = new byte[9];
        CharSelectScreen.slotPrices = new int[9];
    }
}
