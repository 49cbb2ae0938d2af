package unnamed;

// a private message in the inbox
public final class ChatMessage {
    public int senderId;
    public String senderName;
    public String text;
    /**
     * Set when the message is opened from the inbox.
     */
    public boolean read;
    public boolean sent;
}
