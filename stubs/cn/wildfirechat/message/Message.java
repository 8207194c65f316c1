/* Stand-in for the Wildfire IM SDK (cn.wildfirechat, not served by any registry): a message. */
package cn.wildfirechat.message;

import cn.wildfirechat.model.Conversation;

/**
 * One copy of a message, as its owner (the sender or one recipient) stores it. messageId numbers
 * the owner's copies (0 for one that is not stored); messageUid is the same in every copy.
 */
public class Message {
    public long messageId;
    public Conversation conversation;
    /** The sender's user id. */
    public String sender;
    public MessageContent content;
    public long messageUid;
    public long serverTime;
}
