/*
 * Checks that the data fetched at the first login is kept in MIDP record stores and reused at the
 * next login. It also checks that the data is fetched again when the stored version differs or a
 * store is missing. Both tests log in again as "sam" on the same session and read the stores back
 * through RecordStore.
 */
package selnoVo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;

import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.Test;

public class SavedDataTest {
    // a record store of this run only, then the first login downloads and saves the data
    @BeforeClass
    public static void firstLogin() throws Exception {
        System.setProperty("user.home", Files.createTempDirectory("rms").toString());
        GameDriver.start();
        GameDriver.login("sam", "pw");
    }

    @Test
    public void loggingInAgainReadsTheSavedDataAndTheAnswerCarriesNone() throws Exception {
        // These bytes are taken before the second login, so the comparison proves the tiles came
        // back from the store after tileData was cleared.
        byte[] tiles = record("tiledata");
        Display2.tileData = null;
        // Only this saved record can supply these values: after the login its bytes 7 and 9 must
        // show up as the first stats and radius entries and stay unchanged in the store.
        GameCanvas.saveBytes("valuesdata", new byte[] { 1, 0, 7, 9 });
        logInAgain();
        assertArrayEquals(tiles, Display2.tileData);
        assertEquals(7, Actor.stats[0]);
        assertEquals(9, Actor.radius[0]);
        assertArrayEquals(new byte[] { 1, 0, 7, 9 }, record("valuesdata"));
    }

    @Test
    public void anOtherVersionOrMissingDataIsDownloadedAgain() throws Exception {
        byte version = record("tileversion")[0];
        // A version one off the stored one makes the stored tiles count as out of date, and it
        // still differs if the byte wraps from 127 to -128.
        GameCanvas.saveByte("tileversion", (byte) (version + 1));
        GameCanvas.saveBytes("tiledata", new byte[1]);
        RecordStore.deleteRecordStore("icondata");
        logInAgain();
        assertEquals(version, record("tileversion")[0]);
        assertArrayEquals(record("tiledata"), Display2.tileData);
        assertTrue(Display2.tileData.length > 1);
        assertTrue(record("icondata").length > 2);
    }

    private static void logInAgain() throws Exception {
        GameCanvas.mainMenu.controller.start("sam");
        GameDriver.type("pw");
        GameDriver.press(GameDriver.FIRE);
        GameDriver.waitFor("the lobby", () -> GameCanvas.currentScreen == GameCanvas.townScreen);
    }

    /**
     * Passing false opens an existing store only and does not create one. Record 1 is the first id
     * MIDP gives in a store.
     */
    private static byte[] record(String name) throws Exception {
        RecordStore store = RecordStore.openRecordStore(name, false);
        byte[] data = store.getRecord(1);
        store.closeRecordStore();
        return data;
    }
}
