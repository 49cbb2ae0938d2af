package unnamed;

// a board of a room, as listed by the server
public final class BoardSeat {
    /**
     * The number sent to join this board.
     */
    public byte number;
    public byte players;
    public byte maxPlayers;
    public boolean locked;
    public int stake;
    public String name;
    public byte iconIndex;
}
