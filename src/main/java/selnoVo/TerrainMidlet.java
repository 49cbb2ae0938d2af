/*
 * Runs the MIDlet lifecycle. On first start it initialises the game and creates the canvas. Each
 * startApp reads the provider byte from a resource, applies any host:port server override and
 * links the message singletons. It then shows the canvas full screen and publishes the instance.
 * Static helpers start a worker thread and manage a single MIDI player: playTrack loads a track,
 * playMusic starts it and setVolume adjusts its level.
 */
package selnoVo;

import java.io.InputStream;

import javax.microedition.lcdui.Display;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;
import javax.microedition.midlet.MIDlet;

public class TerrainMidlet extends MIDlet {
	/**
	 * Parsed from /provider.txt in startApp. It stays at its previous value if reading or parsing
	 * fails.
	 */
	public static byte provider;
    private static GameCanvas gameCanvas;

    public static TerrainMidlet instance;
    public static int port = 19149;
    public static String host="203.0.113.69";
    private static Player player;
    /**
     * Starts at -1, so the first playTrack call always loads its track.
     */
    private static int currentTrack =-1;
    /**
     * Reapplied to each newly created player.
     */
    private static int volume = 100;
    public static unnamed.Player2 settings;

    protected void destroyApp(boolean b) {
        if (gameCanvas != null) {
            gameCanvas.stopGame();
            gameCanvas = null;
        }
        notifyDestroyed();
    }

    protected void pauseApp() {
        notifyPaused();
    }

    protected void startApp() {
        // The canvas is built only once. Later startApp calls, such as after a pause, reuse it and
        // only set running again.
        if (gameCanvas == null) {
            Startup.init();
            gameCanvas = new GameCanvas();
        }
        gameCanvas.running = true;
        
        InputStream sample1 = getClass().getResourceAsStream("/provider.txt");
		try {

			// Reads as many bytes as available() reports, in one read call.
			final int bytes = sample1.available();
			byte[] tempArray = new byte[bytes];
			sample1.read(tempArray);
			// The text must be a plain decimal byte. Anything else throws, the exception is
			// printed, and provider is left unchanged.
			provider = Byte.parseByte(new String(tempArray,
					"UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				sample1.close();
			} catch (Exception e) {
			}
		}
		// optional "host:port" override of the default server
		String v = unnamed.Context.getServerAddress();
        if(v!=null)
            try {
                // For "gamehost:7000", host becomes gamehost and port becomes 7000. With no colon,
                // substring throws and both defaults stay. If only the port is malformed, host is
                // already replaced while port keeps its old value.
                int pos=v.indexOf(":");
                String h=v.substring(0,pos);
                String p=v.substring(pos+1);
                host=h;
                port=Integer.parseInt(p);
            } catch (Exception e) {
            }
        // Gives MessageHandler the Context as its listener, makes MessageHandler the Connection's
        // handler, and gives MessageSender the Connection.
        unnamed.MessageHandler.getInstance().setListener(unnamed.Context.getInstance());
        unnamed.Connection.getInstance().setHandler(unnamed.MessageHandler.getInstance());
        unnamed.MessageSender.getInstance().setConnection(unnamed.Connection.getInstance());
        gameCanvas.setFullScreenMode(true);
        Display.getDisplay(this).setCurrent(gameCanvas);
        // Set last, so users of instance such as QuitAction see it only once startup has finished.
        instance = this;
    }
    
    /**
     * The second string is passed to SmsSender before the first.
     */
    public static void startWorker(final String s, final String s2, final unnamed.Task t, final unnamed.Task task) {
        (new Thread(new SmsSender(s2, s, t, task))).start();
    }
    public static void idle(int seconds) {
    }

    /**
     * Starts the player loaded by playTrack. Before any track has loaded, the exception is
     * swallowed and nothing plays.
     */
    public static void playMusic() {
        try {
            player.start();
        } catch (Exception ignored) {
        }
    }

    /**
     * volume is stored only after the control accepts the level.
     */
    public static void setVolume(int v) {
        try {
            ((VolumeControl)player.getControl("VolumeControl")).setLevel(v);
            volume = v;
        } catch (Exception ignored) {
        }
    }

    /**
     * Repeating the current track does nothing. currentTrack changes only after a load succeeds,
     * so a failed load is tried again on the next call.
     */
    public static void playTrack(int i) {
        if(i == currentTrack)
            return;
        try {

            if (player != null) {
                player.stop();
                player.deallocate();
                player = null;
                // Frees the old player before creating the next one from resource /<i>.mid.
                System.gc();
            }
            player = Manager.createPlayer(
                    "".getClass().getResourceAsStream('/' +String.valueOf(i)+".mid"),
                    "audio/midi");
            player.realize();
            player.prefetch();
            // Plays once. The track is only prepared here, and playMusic starts it.
            player.setLoopCount(1);
            setVolume(volume);
            currentTrack = i;
        } catch (Exception ex) {
            ex.printStackTrace();
            System.gc();
        }

    }


}
