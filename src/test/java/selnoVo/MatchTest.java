/*
 * Plays whole matches through the running game as tom, then checks terrain and damage rules on
 * objects built directly. Before each test the lobby is reset and FIRE opens its first entry, so
 * each test starts one menu deep. The two server matches end through loseInTheSea, which walks the
 * tank off the map into the sea and checks the lost bet. The helpers hold keys until a check
 * passes, wait for turns with no active bullets and no overlay, and find the local tank by
 * BattleScreen.localIndex in PlayerManager.players.
 */
package selnoVo;

import static org.junit.Assert.*;
import static selnoVo.GameDriver.*;

import java.lang.reflect.Field;
import java.util.Vector;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class MatchTest {
    /**
     * The emulator's canvas, read from TerrainMidlet's private field, so hold can press and
     * release a key at separate times.
     */
    private static GameCanvas canvas;

    @BeforeClass
    public static void start() throws Exception {
        GameDriver.start();
        GameDriver.login("tom", "pw");
        Field f = TerrainMidlet.class.getDeclaredField("gameCanvas");
        f.setAccessible(true);
        canvas = (GameCanvas) f.get(null);
    }

    @Before
    public void lobby() throws Exception {
        unnamed.MessageSender.getInstance().sendOpcode15();
        GameCanvas.clearDialog();
        GameCanvas.townScreen.openMenu(0, 0);
        GameCanvas.townScreen.activate();
        press(FIRE); // "Choi"
    }

    @Test
    public void matchAgainstTheBotFromStartToTheResult() throws Exception {
        press(FIRE); // quick play
        press(FIRE); // any board
        waitScreen(GameCanvas.buildScreen);
        press(FIRE); // the first item (health) into the first slot
        press(FIRE);
        press(LEFT_SOFT); // menu, start
        press(FIRE);
        waitScreen(GameCanvas.battleScreen);
        waitTurn(true);
        final Tank me = me();
        javax.microedition.lcdui.Image shot = javax.microedition.lcdui.Image.createImage(240, 320);
        int cx, cy;
        // Repaints until the camera stays put between two frames, so the image below matches a
        // settled camera.
        do {
            cx = Camera2.camX;
            cy = Camera2.camY;
            GameCanvas.battleScreen.paint(shot.getGraphics());
        } while (cx != Camera2.camX || cy != Camera2.camY);
        int[] px = new int[2];
        // Samples one pixel 60 above the tank's point and one 3 below it, offset by the settled
        // camera; the first must be the sky color 0x8fd3f5 and the second must not.
        shot.getRGB(px, 0, 1, me.x - cx, me.y - 60 - cy, 1, 1);
        shot.getRGB(px, 1, 1, me.x - cx, me.y + 3 - cy, 1, 1);
        assertEquals(0x8fd3f5, px[0] & 0xffffff); // sky above the tank, ground under it
        assertNotEquals(0x8fd3f5, px[1] & 0xffffff);
        int x = me.x;
        // Holding LEFT for 10 steps must lower the tank's x.
        hold(LEFT, new Check() {
            public boolean ok() {
                return me.stepCount >= 10;
            }
        });
        assertTrue(me.x < x);
        hold(RIGHT, new Check() { // face the bot again
            public boolean ok() {
                return me.facing == 2;
            }
        });
        hold(UP, new Check() {
            public boolean ok() {
                return me.angle == 89;
            }
        });
        Thread.sleep(300);
        assertEquals(89, me.angle); // angle limits: up stops at 89, down at the tank type's lowest angle
        hold(DOWN, new Check() {
            public boolean ok() {
                return me.angle == Tank.minAngles[me.type];
            }
        });
        hold(UP, new Check() {
            public boolean ok() {
                return me.angle >= 40;
            }
        });
        // shoot returns the bullet's last path point and whether the terrain was solid there when
        // the bullet appeared; the far point is checked again after the blast.
        int[] near = shoot(8), far = shoot(16);
        assertTrue(far[0] > near[0] + 50); // more power, farther
        assertEquals(1, far[2]); // it ended in the ground, which the blast cut away
        assertFalse(BattleScreen.terrain.isSolid(far[0], far[1]));
        // Bet and money are read now, so loseInTheSea can expect money less the bet.
        int bet = GameCanvas.buildScreen.bet, money = TerrainMidlet.settings.money;
        waitTurn(true);
        int hp = me.health;
        // Using the health item empties slot 0 and adds 30 HP, capped at 100: for example 85
        // becomes 100 and 60 becomes 90.
        press(LEFT_SOFT); // battle menu: items, the health one
        assertTrue(GameCanvas.listMenu.visible);
        press(DOWN);
        press(FIRE);
        press(FIRE);
        waitFor("the item's answer", new Check() {
            public boolean ok() {
                return me.weapon == 0;
            }
        });
        assertEquals(-1, me.itemSlots[0]);
        Thread.sleep(500);
        assertEquals(Math.min(100, hp + 30), me.health);
        type("hi");
        holdBriefly(FIRE); // the chat takes Return: held on, it must not charge a shot
        // pendingShot still set shows the held FIRE fired nothing.
        assertTrue(me.pendingShot);
        // The chat line lands as "tom: hi" in BattleScreen's private messageQueue.
        Field q = BattleScreen.class.getDeclaredField("messageQueue");
        q.setAccessible(true);
        assertTrue(((Vector) q.get(GameCanvas.battleScreen)).contains("tom: hi"));
        hold(LEFT, new Check() {
            public boolean ok() {
                return me.stepCount >= 15;
            }
        });
        x = me.x;
        press(LEFT_SOFT); // skip the turn
        // Three DOWNs reach the battle menu's fourth entry, the one that skips the turn.
        for (int i = 0; i < 3; i++) {
            press(DOWN);
        }
        press(FIRE);
        waitTurn(false);
        waitTurn(true);
        assertEquals(x, me.x); // the walk holds at the next turn
        loseInTheSea(money - bet); // op 52: the bet is lost
    }

    @Test
    public void bossMatchBossesTakeTurnsAndShoot() throws Exception {
        press(FIRE); // quick play
        press(UP); // the last entry, "Dau Boss"
        press(FIRE);
        waitScreen(GameCanvas.buildScreen);
        press(LEFT_SOFT); // menu, start: no second team needed
        press(FIRE);
        waitScreen(GameCanvas.battleScreen);
        waitTurn(true);
        // Slots 8 and 9 of PlayerManager.players hold the two bosses, on a team other than the
        // player's.
        final Tank me = me(), boss = PlayerManager.players[8];
        assertTrue(boss instanceof PlayerSprite && PlayerManager.players[9] instanceof PlayerSprite); // op 89
        assertNotEquals(me.teamFlag, boss.teamFlag);
        int money = TerrainMidlet.settings.money, bet = GameCanvas.buildScreen.bet;
        press(LEFT_SOFT); // skip the turn: the bosses play theirs
        for (int i = 0; i < 3; i++) {
            press(DOWN);
        }
        press(FIRE);
        // After the skip, player 8 has the turn and a bullet is in flight.
        waitFor("the boss's shot", new Check() {
            public boolean ok() {
                return PlayerManager.currentPlayer == 8 && BattleScreen.battleState.bullets.size() > 0;
            }
        });
        waitTurn(true);
        loseInTheSea(money - bet);
    }

    @Test
    public void trainingStepsThroughItsNotices() throws Exception {
        // Three DOWNs from the first entry reach the training entry.
        for (int i = 0; i < 3; i++) {
            press(DOWN);
        }
        press(FIRE); // "Luyen tap"
        waitScreen(GameCanvas.battleScreen);
        waitNotice();
        press(FIRE); // welcome
        waitNotice();
        press(FIRE); // keys 4 and 6 move
        final Tank me = me();
        // Holding RIGHT walks the tank until the next notice appears, after which the phase must
        // be 2.
        hold(RIGHT, new Check() {
            public boolean ok() {
                return GameCanvas.overlay != null;
            }
        });
        press(FIRE); // now aim and shoot
        assertEquals(2, BattleScreen.phaseState);
        hold(UP, new Check() {
            public boolean ok() {
                return me.angle >= 9;
            }
        });
        hold(FIRE, new Check() { // the shot cuts the slab under the target, which drops into the pit
            public boolean ok() {
                return me.chargeTicks >= 15;
            }
        });
        waitNotice();
        // Player 1 ends below y 514, down in the pit.
        assertTrue(PlayerManager.players[1].y > 514);
        waitFor("my next turn", new Check() {
            public boolean ok() {
                return me.pendingShot;
            }
        });
        holdBriefly(FIRE); // "Tuyet voi": the notice takes Return, no second shot; now heal with the item
        assertTrue(me.pendingShot);
        // Menu, items, then the second slot: the heal brings health to exactly 100.
        press(LEFT_SOFT);
        press(DOWN);
        press(FIRE);
        press(RIGHT); // the second slot
        press(FIRE);
        assertEquals(100, me.health);
        waitNotice();
        press(FIRE); // done: back to the lobby
        waitScreen(GameCanvas.townScreen);
        // Going back to the lobby clears the training flag.
        assertFalse(BattleScreen.training);
    }

    @Test
    public void terrainIsSolidWhereTilesAreAndBlastsCutRoundHoles() throws Exception {
        // The game's tile data is saved and restored right after loadMap, so later tests still see
        // the real maps.
        byte[] maps = Display2.tileData;
        byte[] t = new byte[6 + 100];
        t[0] = 1; // one map of 10 x 10 tiles of 4 px; the top row empty, tile (1, 5) destroyed
        t[1] = 4;
        t[3] = t[5] = 10;
        // Tile bytes start at index 6, so filling from 16 leaves the first 10 tile bytes, the top
        // row, at 0.
        for (int i = 16; i < t.length; i++) {
            t[i] = 1;
        }
        Display2.tileData = t;
        // 51 is row 5, column 1 of the 10-wide grid, the destroyed tile.
        Display2.destroyedTiles = new short[] { 51 };
        Display2 d = new Display2();
        d.loadMap(0);
        Display2.tileData = maps;
        // 10 tiles of 4 px give a width of 40. (5, 2) lies in the empty top row and (0, 4) in the
        // first solid one; (5, 21) falls in tile column 1, row 5, the destroyed tile, while (9,
        // 21) is in column 2; x -1 and 40 lie outside the map.
        assertEquals(40, Display2.width);
        assertFalse(d.isSolid(5, 2));
        assertTrue(d.isSolid(0, 4));
        assertFalse(d.isSolid(5, 21));
        assertTrue(d.isSolid(9, 21));
        assertFalse(d.isSolid(-1, 20));
        assertFalse(d.isSolid(40, 20));
        // A radius-8 cut at (20, 20) clears (27, 20) at distance 7 and (20, 28) at exactly 8, but
        // not (26, 26) at about 8.5 or (29, 20) at 9.
        d.cut(20, 20, 8);
        assertFalse(d.isSolid(20, 20));
        assertFalse(d.isSolid(27, 20));
        assertFalse(d.isSolid(20, 28));
        assertTrue(d.isSolid(26, 26));
        assertTrue(d.isSolid(29, 20));
        // A new sprite list makes the splash count start at 0; y 39 is the last row of the
        // 40-pixel-high map and y 40 is in the sea.
        BattleScreen.sprites = new Vector();
        assertFalse(Display2.splashIfInSea(5, 39, (byte) 2));
        assertTrue(Display2.splashIfInSea(5, 40, (byte) 2)); // into the sea: one splash
        assertEquals(1, BattleScreen.sprites.size());
    }

    @Test
    public void hitsLowerHealthAndTheLastOneKills() {
        Tank t = new Tank(7, (byte) 1, 50, 50, true, 0, (byte) 0);
        t.health = 100;
        // takeDamage is given the new HP rather than the amount lost: 70 leaves 70 HP and state 0,
        // and 0 sets state 5.
        t.takeDamage(70, (byte) 17); // op 51: new HP and bar width
        assertEquals(70, t.health);
        assertEquals(0, t.state);
        t.takeDamage(0, (byte) 0);
        assertEquals(5, t.state); // dead: a smoking wreck
    }

    private static void loseInTheSea(int money) throws Exception {
        final Tank me = me();
        // The walk stops at death or after 40 steps, whichever comes first; the loss banner is
        // then awaited.
        hold(LEFT, new Check() { // off the map's edge into the sea: dead, the match is lost
            public boolean ok() {
                return me.state == 5 || me.stepCount > 40;
            }
        });
        waitFor("the result", new Check() {
            public boolean ok() {
                return BattleScreen.banner.equals(unnamed.ScreenFactory.lossMessage());
            }
        });
        assertEquals(0, me.health);
        // Money must equal the balance before the match less the bet.
        assertEquals(money, TerrainMidlet.settings.money);
        press(FIRE);
        waitScreen(GameCanvas.buildScreen);
    }

    private static Tank me() {
        return PlayerManager.players[BattleScreen.localIndex];
    }

    // Fires with the given charge; returns where the bullet ends, once the turn has passed to the bot.
    private static int[] shoot(final int charge) throws Exception {
        waitTurn(true);
        final Tank me = me();
        hold(FIRE, new Check() {
            public boolean ok() {
                return me.chargeTicks >= charge;
            }
        });
        waitFor("the bullet", new Check() {
            public boolean ok() {
                return BattleScreen.battleState.bullets.size() > 0;
            }
        });
        Actor b = (Actor) BattleScreen.battleState.bullets.elementAt(0);
        // The end of the bullet's path, read as soon as the bullet appears, before the turn passes
        // to the bot.
        int x = b.pathX[b.pathX.length - 1], y = b.pathY[b.pathY.length - 1];
        int solid = BattleScreen.terrain.isSolid(x, y) ? 1 : 0;
        waitTurn(false);
        return new int[] { x, y, solid };
    }

    private static void hold(int key, Check until) throws Exception {
        // The key is released even when the wait times out, so a failure never leaves it held for
        // the next step; the 200 ms pause lets the game loop take the release.
        canvas.keyPressed(key);
        try {
            waitFor("a held key's effect", until);
        } finally {
            canvas.keyReleased(key);
        }
        Thread.sleep(200);
    }

    private static void holdBriefly(int key) throws Exception {
        // A fixed 400 ms hold, not tied to any check, then a 300 ms pause.
        canvas.keyPressed(key);
        Thread.sleep(400);
        canvas.keyReleased(key);
        Thread.sleep(300);
    }

    private static void waitTurn(final boolean mine) throws Exception {
        waitFor(mine ? "my turn" : "the bot's turn", new Check() {
            public boolean ok() {
                // A turn counts only once BulletManager is inactive and no overlay is open, so key
                // presses reach the battle.
                return PlayerManager.isLocalTurn() == mine && !BulletManager.active && GameCanvas.overlay == null;
            }
        });
    }

    private static void waitNotice() throws Exception {
        waitFor("a notice", new Check() {
            public boolean ok() {
                return GameCanvas.overlay == GameCanvas.dialog;
            }
        });
    }

    private static void waitScreen(final BaseScreen screen) throws Exception {
        waitFor("a screen", new Check() {
            public boolean ok() {
                // Unlike BoardTest's version, this wait ignores overlays.
                return GameCanvas.currentScreen == screen;
            }
        });
    }
}
