/*
 * Starts the game and checks that the first menu's left soft key puts the stats screen up as the
 * overlay.
 */
package selnoVo;

import static org.junit.Assert.assertSame;

import org.junit.Test;

public class StartTest {
    @Test
    public void splashGivesWayToTheFirstMenuAndItsSoftKeyAnswers() throws Exception {
        GameDriver.start();
        GameDriver.press(GameDriver.LEFT_SOFT);
        assertSame(GameCanvas.statsScreen, GameCanvas.overlay);
    }
}
