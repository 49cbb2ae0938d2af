/*
 * Runs the bullets of a shot sequence and reports what they did. init loads the per-bullet path
 * tables and the number of shots. Each update advances the live Actors, and once every bullet of
 * the previous shot is gone and pendingCount is spent, it emits the next shot through emitPattern;
 * some kinds add further bullets on a cooldown. Static start methods only raise flags or timers,
 * which update later turns into follow-up emissions, flashes and shakes. onBulletRemoved records
 * each removal in shared static arrays, and when the last shot's count reaches zero it sends the
 * results and notifies MessageHandler.lock.
 */
package selnoVo;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.MessageHandler;
import unnamed.MessageSender;
import unnamed.TimedObject;

public final class BulletManager {

    /**
     * Taken from BattleScreen.fighterIcon when the class initialises; draw paints it at the flash
     * position.
     */
    private static Image shootImage = BattleScreen.fighterIcon;

    /**
     * Live Actor bullets; after a removal, the cursor is moved to element 0.
     */
    public Vector bullets = new Vector();

    /**
     * Shots still to fire in the sequence started by init; the next-shot branch of update
     * decrements it.
     */
    private byte shotsLeft = 0;
    private int playerX;
    private int playerY;
    /**
     * Read only by startSpin: a value strictly between -90 and 90 gives facing 1, and anything
     * else gives -1.
     */
    public static int frameCounter;
    public static byte bulletCount;
    public int timer;
    public static byte mode;
    private byte shotType;
    private byte bulletLevel;
    /**
     * Counted down once per update while a burst is running (idle false); an extra bullet is
     * emitted when it reaches 0.
     */
    private byte cooldown = -1;
    /**
     * Reload value for cooldown; only the burst kinds 1, 10, 11 and 33 assign it, so other kinds
     * keep whatever it held before.
     */
    private byte cooldownReset = -1;
    /**
     * Set to pendingCount when a shot starts, so a burst emits pendingCount bullets in total.
     * Example for kind 11: pendingCount 5, one bullet at start, then extras every 3 updates while
     * remainingShots drops 5, 4, 3, 2; at 1 the burst goes idle.
     */
    private int remainingShots = 1;
    private int boomTimer = 0;
    private int flameTimer = 0;
    /**
     * True when no burst is in progress; while it is false, update runs the cooldown branch
     * instead of the next-shot branch.
     */
    private boolean idle = true;
    /**
     * Raised by init and lowered by onBulletRemoved when the sequence ends.
     */
    public static boolean active = false;
    private static boolean boomActive;
    private static boolean exploding;
    private static boolean shaking;
    static boolean hasObjects;
    private static boolean recoilPending;
    private static boolean dropPending;
    private static boolean launchPending;
    private static boolean spinPending;
    private static boolean sinkPending;
    public int pendingCount;

    /**
     * Size of the four result arrays; boomCount indexes them, so a shot can record at most this
     * many removals before an index goes out of range.
     */
    private static int maxBullets = 20;
    /**
     * Removals recorded for the current shot; reset to 0 at each new shot and sent as the count
     * with the results.
     */
    public static int boomCount = 0;

    /**
     * Parallel per-removal arrays: x, y, message and unit of a hit, or -1 for a miss or an unused
     * slot. Only kinds and flags are sent.
     */
    private static int[] bulletXs;
    private static int[] bulletYs;
    private static int[] bulletKinds;
    private static int[] bulletFlags;

    /**
     * Pixels the flash moves right per update; also the starting flash y for kind 4.
     */
    private static int bulletStep;

    static int boomX;
    static int boomY;

    /**
     * Set by startShake; the beam is drawn at shakeX down to shakeY, and the cursor is anchored at
     * (shakeX, 100) on tick 10.
     */
    private static int shakeX;
    private static int shakeY;

    /**
     * TimedObjects that are updated and drawn while the vector is non-empty; each loses one turn
     * when a sequence ends.
     */
    public static Vector objects;

    /**
     * Set only when the local player's sequence ends; blocks further shots until init clears it.
     */
    public static boolean done;
    private static int dropX;
    private static int dropY;
    private static int facing;

    /**
     * One-based shot number used by kinds 2 and 9 to choose their block of rows; init starts it at
     * 1.
     */
    private int patternIndex;
    /**
     * Player position captured by init; restored after every removal while shotType is 19.
     */
    private static int homeX;
    private static int homeY;
    public static int stage;

    /**
     * Path tables: row i of patternsA and of patternsB gives the two paths handed to one Actor.
     */
    private short[][] patternsA;
    private short[][] patternsB;
    /**
     * Next row for the kinds that consume rows in turn; init resets it to 0.
     */
    private int patternPos;
    public static byte level;
    /**
     * Set when a sequence ends; while it is true, kind 18 emits nothing.
     */
    private boolean paused;

    static {
        bulletXs = new int[maxBullets];
        bulletYs = new int[maxBullets];
        bulletKinds = new int[maxBullets];
        bulletFlags = new int[maxBullets];
        bulletStep = 20;
        objects = new Vector();
        done = false;
    }

    public BulletManager() {
        patternPos = 0;
        active = false;
        pendingCount = 0;
        shotsLeft = 0;
    }

    /**
     * Must run before update can fire; shooter is passed to every Actor created, and homeX/homeY
     * take the current player position.
     */
    public final void init(byte shooter, byte shotType, short[][] pathX, short[][] pathY, byte nShoot, byte force2) {
        this.shotType = shotType;
        patternsA = pathX;
        patternsB = pathY;
        homeX = playerX;
        homeY = playerY;
        bulletLevel = shooter;
        level = force2;
        active = true;
        shotsLeft = nShoot;
        patternIndex = 1;
        patternPos = 0;
        done = false;
        paused = false;
    }

    // Adds the bullets of one shot of the given kind, taking their paths from the pattern tables.
    private void emitPattern(byte kind) {
        // Row offset for kinds 2 and 9, which use 3 or 4 rows per shot. Example: kind 9 with
        // patternIndex 2 gives 4 * 1 = 4, so rows 4 to 7.
        int start = (kind == 9 ? 4 : 3) * (patternIndex - 1);
        switch (kind) {
            case 0:
            case 32:
            case 34:
            case 35:
                // Sequential kinds take the row at patternPos and advance it, so successive shots
                // walk down the table.
                bullets.addElement(new Actor(kind, patternsA[patternPos], patternsB[patternPos], bulletLevel));
                patternPos++;
                return;
            case 1:
            case 10:
            case 11:
            case 33:
                bullets.addElement(new Actor(kind, patternsA[patternPos], patternsB[patternPos], bulletLevel));
                patternPos++;
                return;
            case 2:
                for (int i7 = 0; i7 < 3; i7++) {
                    bullets.addElement(new Actor(kind, patternsA[i7 + start], patternsB[i7 + start], bulletLevel));
                }
                return;
            case 3:
                // Uses row 1 and hides the minimap as well.
                bullets.addElement(new Actor(kind, patternsA[1], patternsB[1], bulletLevel));
                BattleScreen.showMinimap = false;
                return;
            case 4:
                bullets.addElement(new Actor(kind, patternsA[0], patternsB[0], bulletLevel));
                return;
            case 5:
            case 36:
                bullets.addElement(new Actor(kind, patternsA[0], patternsB[0], bulletLevel));
                return;
            case 6:
                for (int i8 = 0; i8 < 3; i8++) {
                    bullets.addElement(new Actor(kind, patternsA[i8], patternsB[i8], bulletLevel));
                }
                return;
            case 7:
            case 31:
                bullets.addElement(new Actor(kind, patternsA[0], patternsB[0], bulletLevel));
                return;
            case 8:
                bullets.addElement(new Actor(kind, patternsA[0], patternsB[0], bulletLevel));
                return;
            case 9:
                for (int i4 = 0; i4 < 4; i4++) {
                    bullets.addElement(new Actor(kind, patternsA[i4 + start], patternsB[i4 + start], bulletLevel));
                }
                return;
            case 12:
                // Six bullets, from rows 1 through 6; row 0 is not used here.
                for (int i = 1; i <= 6; i++) {
                    bullets.addElement(new Actor(kind, patternsA[i], patternsB[i], bulletLevel));
                }
                return;
            case 13:
            case 17:
            case 19:
                bullets.addElement(new Actor(kind, patternsA[patternPos], patternsB[patternPos], bulletLevel));
                patternPos++;
                return;
            case 14:
                bullets.addElement(new Actor(kind, patternsA[0], patternsB[0], bulletLevel));
                return;
            case 15:
                bullets.addElement(new Actor(kind, patternsA[1], patternsB[1], bulletLevel));
                return;
            case 16:
                bullets.addElement(new Actor((byte) 16, patternsA[0], patternsB[0], bulletLevel));
                return;
            case 18:
                // Three bullets from consecutive rows, advancing patternPos by 3; while paused,
                // nothing is added.
                if (!paused) {
                    for (int i6 = 0; i6 < 3; i6++) {
                        bullets.addElement(new Actor(kind, patternsA[patternPos], patternsB[patternPos], bulletLevel));
                        patternPos++;
                    }
                    return;
                }
                break;
            case 20:
                bullets.addElement(new Actor(kind, patternsA[patternPos], patternsB[patternPos], bulletLevel));
                // The extra bullet raises pendingCount, so its removal must also be awaited.
                pendingCount++;
                patternPos++;
                return;
            case 21:
                bullets.addElement(new Actor(kind, patternsA[patternPos], patternsB[patternPos], bulletLevel));
                patternPos++;
                return;
            case 22:
                // patternPos is not advanced, so repeated kind 22 emissions reuse the same row.
                bullets.addElement(new Actor(kind, patternsA[patternPos], patternsB[patternPos], bulletLevel));
                return;
            case 23:
                bullets.addElement(new Actor(kind, patternsA[0], patternsB[0], bulletLevel));
                return;
            case 24:
                // Seven bullets, from rows 1 through 7.
                for (int i2 = 1; i2 <= 7; i2++) {
                    bullets.addElement(new Actor(kind, patternsA[i2], patternsB[i2], bulletLevel));
                }
                return;
            case 25:
                bullets.addElement(new Actor(kind, patternsA[0], patternsB[0], bulletLevel));
                return;
            case 26:
                bullets.addElement(new Actor(kind, patternsA[0], patternsB[0], bulletLevel));
                return;
            case 27:
                // Four bullets, from rows 1 through 4.
                for (int i3 = 1; i3 <= 4; i3++) {
                    bullets.addElement(new Actor(kind, patternsA[i3], patternsB[i3], bulletLevel));
                }
                return;
            case 28:
                bullets.addElement(new Actor(kind, patternsA[0], patternsB[0], bulletLevel));
                return;
            case 29:
                // Thirteen bullets, from rows 1 through 13.
                for (int i5 = 1; i5 <= 13; i5++) {
                    bullets.addElement(new Actor(kind, patternsA[i5], patternsB[i5], bulletLevel));
                }
                return;
            case 30:
                bullets.addElement(new Actor(kind, patternsA[0], patternsB[0], bulletLevel));
                break;
            // Any other kind adds no bullet.
            default:
                break;
        }
    }

    public final void update() {
        // All live bullets advance before any new bullet is emitted this tick.
        for (int i = 0; i < bullets.size(); i++) {
            Actor bullet = (Actor) bullets.elementAt(i);
            bullet.update();
        }
        Actor temp = null;
        if (!idle) {
            // Example for kind 1 with cooldownReset 5: cooldown goes 4, 3, 2, 1, 0, then one more
            // bullet is added, remainingShots drops from 2 to 1 and the burst ends, for two
            // bullets in all.
            cooldown--;
            if (cooldown == 0 && remainingShots > 0) {
                emitPattern(shotType);
                cooldown = cooldownReset;
                remainingShots--;
                if (remainingShots <= 1) {
                    idle = true;
                }
            }
        } else if (bullets.size() == 0 && pendingCount <= 0 && shotsLeft > 0 && !done) {
            // All bullets of the previous shot are gone: fire the next one.
            BulletManager self = this;
            System.out.println(new StringBuffer("CReateBullet nShoot: ").append(self.shotsLeft).toString());
            // Defaults to no burst; the burst kinds in the switch below turn it off.
            self.idle = true;
            boomCount = 0;
            // Clears every result slot to -1 so that slots left unrecorded read as misses.
            for (int i2 = 0; i2 < maxBullets; i2++) {
                bulletXs[i2] = -1;
                bulletYs[i2] = -1;
                bulletKinds[i2] = -1;
                bulletFlags[i2] = -1;
            }
            // Emits first; the switch then sets pendingCount to the number of removals expected
            // before the next shot. Kinds with no case keep pendingCount as it stands after
            // emitPattern.
            self.emitPattern(self.shotType);
            int objIndex = 0;
            switch (self.shotType) {
                case 0:
                case 32:
                    self.pendingCount = 1;
                    break;
                case 1:
                    self.cooldownReset = 5;
                    self.idle = false;
                    self.pendingCount = 2;
                    break;
                case 2:
                    // Kinds 2 and 6 emit three bullets, and the cursor follows the second one.
                    objIndex = 1;
                    self.pendingCount = 3;
                    break;
                case 4:
                    // Re-arms the flash: clears both flags and places it at x 400, y bulletStep.
                    boomActive = false;
                    exploding = false;
                    boomX = 400;
                    boomY = bulletStep;
                    self.pendingCount = 2;
                    break;
                case 5:
                case 36:
                    self.pendingCount = 1;
                    break;
                case 6:
                    objIndex = 1;
                    self.pendingCount = 3;
                    break;
                case 7:
                case 31:
                    self.pendingCount = 1;
                    break;
                case 8:
                    self.pendingCount = 1;
                    break;
                case 9:
                    self.pendingCount = 4;
                    break;
                case 10:
                    self.cooldownReset = 5;
                    self.idle = false;
                    self.pendingCount = 3;
                    break;
                case 11:
                    self.cooldownReset = 3;
                    self.idle = false;
                    self.pendingCount = 5;
                    break;
                case 13:
                    self.pendingCount = 1;
                    break;
                case 14:
                    self.pendingCount = 2;
                    break;
                case 16:
                    self.pendingCount = 7;
                    break;
                case 17:
                    self.pendingCount = 1;
                    break;
                case 19:
                    self.pendingCount = 1;
                    break;
                case 21:
                    self.pendingCount = 1;
                    break;
                case 22:
                    self.pendingCount = 1;
                    break;
                case 23:
                    self.pendingCount = 8;
                    break;
                case 25:
                    self.pendingCount = 1;
                    break;
                case 26:
                    self.pendingCount = 5;
                    break;
                case 28:
                    self.pendingCount = 14;
                    break;
                case 30:
                    self.pendingCount = 1;
                    break;
                case 33:
                    self.cooldownReset = 5;
                    self.idle = false;
                    self.pendingCount = 5;
                    break;
                case 34:
                    // Falls through to case 35; both end with pendingCount 1.
                    self.pendingCount = 1;
                case 35:
                    self.pendingCount = 1;
                    break;
                default:
                    break;
            }
            // The emitted kind must have added at least objIndex + 1 bullets, or elementAt throws.
            temp = (Actor) self.bullets.elementAt(objIndex);
            BattleScreen.cursor.followActor(temp);
            self.remainingShots = self.pendingCount;
            self.cooldown = self.cooldownReset;
            shotsLeft--;
            patternIndex++;
            // Compared with shotsLeft after the decrement. Example: nShoot 3 gives shotsLeft 2 and
            // patternIndex 2 after the first shot, so patternIndex becomes 0.
            if (patternIndex == shotsLeft) {
                patternIndex = 0;
            }
        }
        if (boomActive) {
            // The flash moves right by bulletStep per update; once it is within 165 of playerX it
            // emits kind 3 one time (exploding guards this), and it stops at the display width.
            boomX += bulletStep;
            if (!exploding && boomX >= playerX - 165) {
                emitPattern((byte) 3);
                temp = (Actor) bullets.elementAt(0);
                BattleScreen.cursor.followActor(temp);
                exploding = true;
            }
            if (boomX >= Display2.width) {
                boomActive = false;
            }
        }
        if (shaking) {
            // Shake timeline in updates: anchor the cursor at tick 10; at tick 20 end the shake,
            // emit kind 15 and focus on it. draw shows the beam on ticks 6 to 19.
            boomTimer++;
            if (boomTimer == 10) {
                BattleScreen.cursor.setAnchor(shakeX, 100);
            }
            if (boomTimer == 20) {
                boomTimer = 0;
                shaking = false;
                emitPattern((byte) 15);
                temp = (Actor) bullets.elementAt(0);
                BattleScreen.cursor.focusActor(temp);
            }
        }
        if (objects.size() != 0) {
            // Recomputed every update; draw and onBulletRemoved read it.
            hasObjects = true;
            for (int i3 = 0; i3 < objects.size(); i3++) {
                TimedObject obj = (TimedObject) objects.elementAt(i3);
                obj.update();
            }
        } else {
            hasObjects = false;
        }
        // Pending flags are one-shot: each is cleared and then its emission runs here, on the
        // update after a start method set it.
        if (recoilPending) {
            recoilPending = false;
            emitPattern((byte) 18);
            temp = (Actor) bullets.elementAt(0);
            BattleScreen.cursor.followActor(temp);
        }
        if (dropPending) {
            dropPending = false;
            emitPattern((byte) 20);
            // The cursor follows the newest bullet only when both drop coordinates are above -500.
            if (dropX > -500 && dropY > -500) {
                temp = (Actor) bullets.elementAt(bullets.size() - 1);
                BattleScreen.cursor.followActor(temp);
            }
        }
        if (launchPending) {
            // Launch waits 20 updates before emitting kind 24 and panning to it.
            flameTimer++;
            if (flameTimer == 20) {
                flameTimer = 0;
                launchPending = false;
                emitPattern((byte) 24);
                temp = (Actor) bullets.elementAt(0);
                BattleScreen.cursor.panToActor(temp);
            }
        }
        if (spinPending) {
            spinPending = false;
            emitPattern((byte) 27);
            temp = (Actor) bullets.elementAt(0);
            BattleScreen.cursor.followActor(temp);
        }
        if (sinkPending) {
            sinkPending = false;
            emitPattern((byte) 29);
            temp = (Actor) bullets.elementAt(0);
            BattleScreen.cursor.trackActor(temp);
        }
    }

    public final void draw(Graphics g) {
        for (int i = 0; i < bullets.size(); i++) {
            ((Actor) bullets.elementAt(i)).draw(g);
        }
        if (boomActive) {
            // Anchor 3 is HCENTER | VCENTER; frameCount % 3 jitters the flash down by 0 to 2
            // pixels.
            g.drawImage(shootImage, boomX, boomY + GameCanvas.frameCount % 3, 3);
        }
        if (shaking && boomTimer > 5 && boomTimer < 20) {
            g.setColor(16771821);
            // A 4-pixel-wide beam centred on shakeX, running from y -100 down to shakeY.
            g.fillRect(shakeX - 2, -100, 4, shakeY + 100);
        }
        if (hasObjects) {
            for (int i2 = 0; i2 < objects.size(); i2++) {
                ((TimedObject) objects.elementAt(i2)).draw(g);
            }
        }
    }

    /**
     * Handles one bullet leaving play: retargets the cursor, records the result, updates the
     * player position, and on the last expected removal of the last shot, ends the sequence and
     * sends the results.
     */
    public final void onBulletRemoved(Actor bullet, boolean hit, int x, int y, int message, int unit, byte shooter) {
        bullets.removeElement(bullet);
        if (bullets.size() > 0) {
            Actor nextBullet = (Actor) bullets.elementAt(0);
            // When the new first bullet is kind 19, the cursor is left where it is; kind 29 is
            // tracked and any other kind is followed.
            if (nextBullet.kind != 19) {
                if (nextBullet.kind == 29) {
                    BattleScreen.cursor.trackActor(nextBullet);
                } else {
                    BattleScreen.cursor.followActor(nextBullet);
                }
            }
        }
        // Only kinds that do not move the owner are recorded, except that shotType 14 records
        // every removal.
        if (!Actor.movesOwner(bullet.kind) || shotType == 14) {
            boomCount++;
            // The first recorded removal of a shot goes to slot 0.
            int slot = boomCount - 1;
            if (hit) {
                bulletXs[slot] = x;
                bulletYs[slot] = y;
                bulletKinds[slot] = message;
                bulletFlags[slot] = unit;
            } else {
                bulletXs[slot] = -1;
                bulletYs[slot] = -1;
                bulletKinds[slot] = -1;
                bulletFlags[slot] = -1;
            }
        }
        if (Actor.movesOwner(bullet.kind)) {
            if (hit) {
                playerX = x;
                playerY = y;
            } else {
                // When an owner-moving bullet misses, this forces the decrement below to reach 0,
                // ending the shot whatever else is still pending.
                pendingCount = 1;
            }
        }
        if (shotType == 19) {
            playerX = homeX;
            playerY = homeY;
        }
        // When this reaches 0 with shots still left, nothing is sent; update fires the next shot
        // once the bullets vector is empty.
        pendingCount--;
        if (pendingCount == 0 && shotsLeft == 0) {
            // Only the local shooter's sequence sets done; other shooters end without blocking
            // further shots.
            if (shooter == BattleScreen.localIndex) {
                done = true;
            }
            if (shotsLeft == 0) {
                BulletManager m = this;
                active = false;
                m.pendingCount = 0;
                m.shotsLeft = 0;
                m.paused = true;
                if (hasObjects) {
                    for (int i = 0; i < objects.size(); i++) {
                        TimedObject obj = (TimedObject) objects.elementAt(i);
                        // Each timed object loses one turn per finished sequence.
                        obj.turnsLeft--;
                    }
                }
                // Wake the thread waiting for the shot to finish.
                synchronized (MessageHandler.lock) {
                    MessageHandler.lock.notify();
                }
            }
            // Sends the number of recorded removals with the kind and flag arrays; slots past
            // boomCount still hold -1.
            MessageSender.getInstance().sendShots((byte) boomCount, bulletKinds, bulletFlags);
        }
    }

    public static void clearObjects() {
        objects.removeAllElements();
    }

    public static void startFlash(int x, int y) {
        boomActive = true;
        // The flash starts 400 left of and 320 above the given point; update then moves it right
        // each tick.
        boomX = x - 400;
        boomY = y - 320;
        BattleScreen.cursor.setAnchor(x - 180, y - 320);
        BattleScreen.showMinimap = false;
    }

    public static void startShake(int x, int y) {
        shaking = true;
        shakeX = x;
        shakeY = y;
        // Starts the timer-driven shake run by update and draw; boomTimer counts from its current
        // value.
        BattleScreen.cursor.setAnchor(x, y);
    }

    public static void addObject(int x, int y) {
        // Each object is built with the argument 3 and is updated and drawn from the next tick.
        objects.addElement(new TimedObject(x, y, 3));
    }

    public final void startRecoil(int x, int y, int w, int h) {
        recoilPending = true;
        // Shifts the camera by the player's offset from the point; the kind 18 emission waits for
        // the next update.
        Camera.moveBy(playerX - x, playerY - y);
    }

    public static void startDrop(int x, int y) {
        dropPending = true;
        dropX = x;
        dropY = y;
    }

    public final void moveTo(int x, int y) {
        playerX = x;
        // Places the player 500 above y and emits kind 12 (rows 1 to 6) at once, not on a later
        // update.
        playerY = y - 500;
        emitPattern((byte) 12);
    }

    public static void startSpin(int x, int y, int w, int h) {
        spinPending = true;
        // Example: frameCounter 45 gives 1, and 90 gives -1 because the bounds are exclusive.
        facing = frameCounter < 90 && frameCounter > -90 ? 1 : -1;
    }

    public static void startLaunch(int x, int y) {
        // Only sets the flag; update counts 20 ticks before emitting.
        launchPending = true;
    }

    public static void startSink(int x, int y) {
        // Only sets the flag; the kind 29 emission and cursor tracking happen on the next update.
        sinkPending = true;
    }
}
