/*
 * Drives the game by key presses as the player "payer" to check the card top-up form and the SMS
 * offer for a gun the player cannot afford. All tests share one game session, started and logged
 * in once before any of them. They run in name order, so each card test must end where the next
 * one starts. Dialog text is read from the dialog's private lines through reflection, and every
 * expected text is awaited rather than checked at once.
 */
package selnoVo;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import unnamed.ScreenFactory;

/**
 * Name order runs cardFilled, then cardWith, then smsOffer, and only the two card tests return the
 * lobby cursor afterwards.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PurchaseTest {
    @BeforeClass
    public static void lobby() throws Exception {
        GameDriver.start();
        GameDriver.login("payer", "pw");
    }

    static String dialogText() throws Exception {
        Field f = Dialog.class.getDeclaredField("lines");
        f.setAccessible(true);
        StringBuffer b = new StringBuffer();
        String[] lines = (String[]) f.get(GameCanvas.dialog);
        for (int i = 0; i < lines.length; i++) {
            b.append(lines[i]);
        }
        // The lines are joined without separators, so removing all spaces makes the match
        // independent of where the dialog wraps. It gives null while another overlay or none is
        // up, so a dialog that is no longer shown never matches.
        return GameCanvas.overlay == GameCanvas.dialog ? b.toString().replace(" ", "") : null;
    }

    static void waitText(final String text) throws Exception {
        GameDriver.waitFor(text, new GameDriver.Check() {
            public boolean ok() throws Exception {
                return text.replace(" ", "").equals(dialogText());
            }
        });
    }

    // lobby item 2, yes, first card kind: the serial input
    static void openCard() throws Exception {
        GameDriver.press(GameDriver.DOWN);
        GameDriver.press(GameDriver.DOWN);
        GameDriver.press(GameDriver.FIRE);
        GameDriver.press(GameDriver.LEFT_SOFT);
        GameDriver.press(GameDriver.FIRE);
    }

    static void back() throws Exception {
        // The two UPs reverse the two DOWNs that openCard pressed, so the next test starts from
        // the same lobby cursor.
        GameDriver.press(GameDriver.UP);
        GameDriver.press(GameDriver.UP);
    }

    @Test
    public void cardFilledIsSentAndAnsweredUnpaid() throws Exception {
        openCard();
        GameDriver.type("12345");
        // The first soft key moves from the serial to the card code, and pressing it again after
        // the code sends the filled card.
        GameDriver.press(GameDriver.LEFT_SOFT);
        GameDriver.type("67890");
        GameDriver.press(GameDriver.LEFT_SOFT);
        waitText("Thẻ 12345 không được chấp nhận: chưa thanh toán.");
        GameDriver.press(GameDriver.FIRE);
        // An unpaid card leaves the money at 30000, the same sum the SMS offer in the last test
        // reports.
        assertEquals(30000, TerrainMidlet.settings.money);
        back();
    }

    @Test
    public void cardWithEmptyFieldsIsRefused() throws Exception {
        openCard();
        GameDriver.press(GameDriver.LEFT_SOFT);
        waitText(ScreenFactory.missingSerialNotice());
        GameDriver.press(GameDriver.FIRE);
        GameDriver.type("1");
        GameDriver.press(GameDriver.LEFT_SOFT);
        // With a serial now typed, the first press moves on to the card code and the second sends
        // it empty.
        GameDriver.press(GameDriver.LEFT_SOFT);
        waitText(ScreenFactory.missingCardCodeNotice());
        GameDriver.press(GameDriver.FIRE);
        // The right soft key closes the form itself, so no overlay is left.
        GameDriver.press(GameDriver.RIGHT_SOFT);
        assertEquals(null, GameCanvas.overlay);
        back();
    }

    @Test
    public void smsOfferAcceptedShowsTheFailureNotice() throws Exception {
        GameDriver.press(GameDriver.FIRE);
        GameDriver.press(GameDriver.DOWN);
        GameDriver.press(GameDriver.DOWN);
        GameDriver.press(GameDriver.FIRE);
        GameDriver.waitFor("the guns", new GameDriver.Check() {
            public boolean ok() {
                return GameCanvas.currentScreen == GameCanvas.levelScreen;
            }
        });
        // At most nine steps left stop on gun 8 from any selected gun, and the bound keeps a miss
        // from looping forever.
        for (int i = 0; i < 9 && CharSelectScreen.selectedIndex != 8; i++) {
            GameDriver.press(GameDriver.LEFT);
        }
        GameDriver.press(GameDriver.LEFT_SOFT);
        GameDriver.press(GameDriver.LEFT_SOFT);
        // Gun 8 costs 40000 and the player still has 30000, since the card tests paid nothing, so
        // buying brings up the SMS offer instead of a sale.
        waitText("Cần 40000~ để mua súng này, bạn có 30000~. Nạp tiền qua SMS?");
        GameDriver.press(GameDriver.LEFT_SOFT);
        waitText(ScreenFactory.unsupportedNotice());
    }
}
