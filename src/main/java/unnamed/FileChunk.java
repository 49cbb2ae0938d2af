/*
 * Pairs a short identifier with a raw byte payload.
 */
package unnamed;

public final class FileChunk {
    public short id;
    public byte[] data;
}
