/*
 * Represents a message either being built or being read. The public constructor starts empty, and
 * writer creates the output buffer on its first call. The package constructor wraps a received
 * payload for reading. payload returns what was written, or an empty array if writer was never
 * called.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

// one message: a command byte and its payload
public final class Packet {
    public int command;
    private ByteArrayOutputStream buffer;
    private DataOutputStream writer;
    private DataInputStream reader;

    public Packet(int command) {
        this.command = command;
    }

    Packet(int command, byte[] payload) {
        this.command = command;
        this.reader = new DataInputStream(new ByteArrayInputStream(payload));
    }

    public final DataInputStream reader() {
        return reader;
    }

    public final DataOutputStream writer() {
        if (writer == null) {
            writer = new DataOutputStream(buffer = new ByteArrayOutputStream());
        }
        return writer;
    }

    final byte[] payload() {
        return buffer == null ? new byte[0] : buffer.toByteArray();
    }

    /**
     * Closes whichever streams exist and ignores any error, so it is harmless to call on an unused
     * packet.
     */
    public final void cleanup() {
        try {
            if (reader != null) {
                reader.close();
            }
            if (writer != null) {
                writer.close();
            }
        } catch (Exception e) {
        }
    }
}
