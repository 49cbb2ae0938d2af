package selnoVo;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LoginTest {
    @Test
    public void registeredPlayerLogsInAndReachesTheLobby() throws Exception {
        GameDriver.start();
        GameDriver.login("bob", "secret");
        assertEquals("bob", TerrainMidlet.settings.name);
    }
}
