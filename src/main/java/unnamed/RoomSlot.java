package unnamed;

// a room of the room list; number -1 marks the header of a group
public final class RoomSlot {
    public byte number;
    public byte state;
    public byte group;

    /**
     * Stores the bytes as given, with no range checks.
     */
    public RoomSlot(byte number, byte players, byte state, byte group) {
        this.number = number;
        this.state = state;
        this.group = group;
    }
}
