package unnamed;

import selnoVo.TerrainMidlet;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.midlet.MIDlet;

final class PlatformLinkTask implements Task {
    private final String url;

    PlatformLinkTask(Parent parent, String url) {
        this.url = url;
    }

    public final void run() {
        try {
            ((MIDlet) TerrainMidlet.instance).platformRequest(url);
            ((MIDlet) TerrainMidlet.instance).notifyDestroyed();
        } catch (ConnectionNotFoundException e) {
            e.printStackTrace();
        }

    }
}
