/* Stand-in for the Wildfire IM SDK (cn.wildfirechat, not served by any registry): unread counters. */
package cn.wildfirechat.model;

public class UnreadCount {
    /** Unread incoming messages. */
    public int unread;
    /** Of those, the ones that mention the reader. */
    public int unreadMention;
    /** Of those, the ones that mention everyone. */
    public int unreadMentionAll;
}
