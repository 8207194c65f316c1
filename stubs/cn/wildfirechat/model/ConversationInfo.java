/* Stand-in for the Wildfire IM SDK (cn.wildfirechat, not served by any registry): a row of the conversation list. */
package cn.wildfirechat.model;

import cn.wildfirechat.message.Message;

/** A snapshot taken when the list is read; the IM does not change it afterwards. */
public class ConversationInfo {
    public Conversation conversation;
    /** The newest stored message, null when the history is empty. */
    public Message lastMessage;
    /** The newest message's server time, 0 for an empty conversation. */
    public long timestamp;
    public UnreadCount unreadCount = new UnreadCount();
    public boolean isTop;
    public boolean isSilent;
}
