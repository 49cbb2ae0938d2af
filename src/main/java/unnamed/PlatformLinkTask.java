/*
 * Hands the URL to the platform and then ends the MIDlet with notifyDestroyed. If platformRequest
 * throws, the exception is printed and the app keeps running.
 */
package unnamed;

import selnoVo.TerrainMidlet;

import javax.microedition.io.ConnectionNotFoundException;

final class PlatformLinkTask implements Task {
    private final String url;

    PlatformLinkTask(Parent parent, String url) {
        this.url = url;
    }

    public final void run() {
        try {
            TerrainMidlet.instance.platformRequest(url);
            TerrainMidlet.instance.notifyDestroyed();
        } catch (ConnectionNotFoundException e) {
            e.printStackTrace();
        }

    }
}
