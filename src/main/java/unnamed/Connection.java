/*
 * One shared socket to TerrainMidlet.host and port. connect opens the streams, marks the
 * connection open, starts a reader thread and tells the handler. Outgoing and incoming packets
 * share one frame format: a command byte, a 16-bit length, then the payload. The reader passes
 * each packet to the handler on its own thread. setHandler must be called before connect, because
 * every outcome of connect calls the handler.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;

import selnoVo.TerrainMidlet;

// the socket to the game server; a reader thread hands each received packet to the handler
public final class Connection implements Runnable {
    private static Connection instance;
    public boolean connected;
    private MessageHandler handler;
    private StreamConnection socket;
    private DataInputStream in;
    private DataOutputStream out;

    public static Connection getInstance() {
        if (instance == null) {
            instance = new Connection();
        }
        return instance;
    }

    public static Connection current() {
        return getInstance();
    }

    public final void setHandler(MessageHandler handler) {
        this.handler = handler;
    }

    public final synchronized void connect() {
        try {
            socket = (StreamConnection) Connector.open("socket://" + TerrainMidlet.host + ":" + TerrainMidlet.port);
            in = socket.openDataInputStream();
            out = socket.openDataOutputStream();
            connected = true;
            // The reader starts after connected is set, so its loop does not end at once.
            new Thread(this).start();
            handler.onConnected();
        } catch (Exception e) {
            // If the failure comes before connected is set, close reports nothing and only
            // onConnectFailed is called.
            close();
            handler.onConnectFailed();
        }
    }

    public final synchronized void send(Packet packet) {
        // Packets sent while not connected are dropped.
        if (!connected) {
            return;
        }
        try {
            byte[] data = packet.payload();
            out.writeByte(packet.command);
            // The length is 16 bits: a 300-byte payload becomes 01 2C, so the whole frame is 303
            // bytes.
            out.writeShort(data.length);
            out.write(data);
            out.flush();
        } catch (Exception e) {
            // A failed write closes the connection.
            close();
        }
    }

    // each reader keeps to the socket it was started for, and closes the connection only while that is still current
    public final void run() {
        StreamConnection own = socket;
        DataInputStream input = in;
        try {
            while (connected) {
                int command = input.readByte();
                // Read unsigned to match writeShort, so lengths run from 0 to 65535.
                byte[] data = new byte[input.readUnsignedShort()];
                input.readFully(data);
                handler.handlePacket(new Packet(command, data));
            }
        } catch (Exception e) {
        }
        synchronized (this) {
            // A reader left over from an earlier socket that ends after a reconnect does not close
            // the new one.
            if (socket == own) {
                close();
            }
        }
    }

    public final synchronized void close() {
        // onDisconnected fires once per open connection, however often close is called.
        boolean wasConnected = connected;
        connected = false;
        try {
            socket.close();
        } catch (Exception e) {
        }
        try {
            in.close();
            out.close();
        } catch (Exception e) {
        }
        if (wasConnected) {
            handler.onDisconnected();
        }
    }
}
