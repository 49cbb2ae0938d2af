/*
 * Drives the gun screen and the shop as the player "shopper" and checks each step in the client's
 * state and in the server's account, which is reached by reflection through GameDriver.server. The
 * tests share one session and run in name order, a to d, each starting where the last one left.
 * Test a leaves 20000 after buying gun 3, b spends 1400 of it, and c works on the shop's selected
 * item. Dialog text is compared with all whitespace collapsed, and each notice is closed with FIRE
 * after it is checked.
 */
package selnoVo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import unnamed.ScreenFactory;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ShopTest {
    static final int L = GameDriver.LEFT, R = GameDriver.RIGHT, F = GameDriver.FIRE, LS = GameDriver.LEFT_SOFT,
            RS = GameDriver.RIGHT_SOFT;

    @BeforeClass
    public static void lobby() throws Exception {
        GameDriver.start();
        GameDriver.login("shopper", "pw");
    }

    static void keys(int... codes) throws Exception {
        for (int i = 0; i < codes.length; i++) {
            GameDriver.press(codes[i]);
        }
    }

    /**
     * getDeclaredField looks only at the object's own class, so the field must be declared there
     * and not inherited.
     */
    static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    static Object account() throws Exception {
        return ((Map) field(GameDriver.server, "accounts")).get("shopper");
    }

    static void await(final int character, final int money) throws Exception {
        // Gun and money are awaited together, since both change only once the key presses take
        // effect.
        GameDriver.waitFor("gun " + character + ", money " + money, new GameDriver.Check() {
            public boolean ok() {
                return TerrainMidlet.settings.character == character && TerrainMidlet.settings.money == money;
            }
        });
    }

    static void notice(String text) throws Exception {
        String[] lines = (String[]) field(GameCanvas.dialog, "lines");
        StringBuffer b = new StringBuffer();
        for (int i = 0; i < lines.length; i++) {
            b.append(lines[i]).append(' ');
        }
        // Both checks come before FIRE, so a failing text leaves the dialog on screen.
        assertSame(GameCanvas.dialog, GameCanvas.overlay);
        assertEquals(text, b.toString().trim().replaceAll("\\s+", " "));
        keys(F);
    }

    @Test
    public void a_gunsChooseAnUnlockedOneBuyALockedOneAndAreRefusedWithoutMoney() throws Exception {
        keys(F, GameDriver.DOWN, GameDriver.DOWN, F);
        assertSame(GameCanvas.levelScreen, GameCanvas.currentScreen);
        // Gun 1 is free, so choosing it keeps the money at 30000.
        keys(L, LS);
        await(1, 30000);
        // Two steps right reach gun 3. The first soft key asks to buy and the second confirms, and
        // the price of 10000 takes the money from 30000 to 20000.
        keys(R, R, LS, LS);
        GameDriver.waitFor("gun 3 bought", new GameDriver.Check() {
            public boolean ok() {
                return CharSelectScreen.unlocked[3] == 1;
            }
        });
        keys(LS);
        await(3, 20000);
        assertEquals(3, ((Byte) field(account(), "character")).intValue());
        // Four steps left from gun 3 wrap past gun 0 to gun 8, whose 40000 is more than the 20000
        // left.
        keys(L, L, L, L, LS);
        // This key is kept to tell the purchase confirmation apart from the SMS offer that
        // replaces it in the same dialog.
        final Object confirm = GameCanvas.dialog.leftKey;
        keys(LS);
        GameDriver.waitFor("the SMS offer", new GameDriver.Check() {
            public boolean ok() {
                return GameCanvas.overlay == GameCanvas.dialog && GameCanvas.dialog.leftKey != null
                        && GameCanvas.dialog.leftKey != confirm;
            }
        });
        assertEquals(0, CharSelectScreen.unlocked[8]);
        assertEquals(20000, TerrainMidlet.settings.money);
        // The first right soft key declines the offer, and the second leaves the gun screen for
        // the town.
        keys(RS, RS);
        assertSame(GameCanvas.townScreen, GameCanvas.currentScreen);
    }

    @Test
    public void b_shopBuysTwoItemsInAmounts() throws Exception {
        keys(RS, GameDriver.DOWN, F);
        assertSame(GameCanvas.inventoryScreen, GameCanvas.currentScreen);
        // These keys buy three of item 2 and one of item 4. The client takes the money before the
        // right soft key below, and the server's money is then awaited separately.
        keys(R, R, LS, R, R, L, R, LS, R, R, F, F);
        // Item 2 costs 300 and item 4 costs 500: 3 x 300 + 500 = 1400, and 20000 - 1400 = 18600.
        assertEquals(3 * 300 + 500, TradeScreen.totalCost);
        assertEquals(20000 - 1400, TerrainMidlet.settings.money);
        keys(RS);
        GameDriver.waitFor("the server's sale", new GameDriver.Check() {
            public boolean ok() throws Exception {
                return ((Integer) field(account(), "money")).intValue() == 18600;
            }
        });
        byte[] owned = (byte[]) field(account(), "items");
        assertEquals(3, owned[2]);
        assertEquals(1, owned[4]);
        // The shop item's level holds the amount owned.
        assertEquals(3, TradeScreen.itemAt(2).level);
        assertSame(GameCanvas.townScreen, GameCanvas.currentScreen);
    }

    @Test
    public void c_amountsStopAt99AndAtTheMoney() throws Exception {
        keys(F);
        assertSame(GameCanvas.inventoryScreen, GameCanvas.currentScreen);
        MenuItem item = TradeScreen.selectedItem();
        // With 97 owned only two more fit under 99, so three steps right stop at 2 and three steps
        // left stop at 1.
        item.level = 97;
        keys(LS, R, R, R);
        assertEquals(2, TradeScreen.pendingUnits);
        keys(L, L, L);
        assertEquals(1, TradeScreen.pendingUnits);
        keys(RS);
        item.level = 99;
        keys(LS);
        notice(ScreenFactory.maxQuantityText());
        // The FIRE inside notice closed the first notice, and a further FIRE on the item at 99
        // brings up a second one.
        keys(F);
        notice(ScreenFactory.getMaxReached());
        item.level = 0;
        // This is one short of two units: with a cost of 300 it is 599, so asking for two is
        // refused and neither the amount nor the money changes.
        TerrainMidlet.settings.money = item.cost * 2 - 1;
        keys(LS, R, LS);
        notice(ScreenFactory.getNotEnoughGold());
        assertEquals(0, item.level);
        assertEquals(item.cost * 2 - 1, TerrainMidlet.settings.money);
        keys(RS, RS);
    }

    @Test
    public void d_slotsKeepOwnedItemsAndCountThem() {
        Vector saved = TradeScreen.items, items = new Vector();
        for (int i = 0; i < 14; i++) {
            // Fourteen items at cost 100, each owned four times except items 5 and 12, which are
            // not owned.
            items.addElement(new MenuItem((byte) i, (byte) (i == 5 || i == 12 ? 0 : 4), (short) 100));
        }
        TradeScreen.items = items;
        try {
            // As expected here, the unowned 5 and the slot already at -2 give -2, the first 3
            // gives -1 and the repeated 3 gives -2, while both 2s are kept.
            assertArrayEquals(new int[] { 2, -2, -2, 2, -1, -2 },
                    TradeScreen.validateSlots(new int[] { 2, 5, -2, 2, 3, 3 }));
            // Item 3 starts with a count of 5 but is not selected, so countSelections must reset
            // it to 0. Item 2, picked twice, counts 2.
            TradeScreen.itemAt(3).count = 5;
            TradeScreen.countSelections(new int[] { 2, -2, 4, 2, -1, -2 });
            assertEquals(2, TradeScreen.itemAt(2).count);
            assertEquals(1, TradeScreen.itemAt(4).count);
            assertEquals(0, TradeScreen.itemAt(3).count);
        } finally {
            // The real item list is put back even when an assertion fails, so later code sees the
            // shop as before.
            TradeScreen.items = saved;
        }
    }
}
