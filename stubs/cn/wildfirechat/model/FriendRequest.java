/* Stand-in for the Wildfire IM SDK (cn.wildfirechat, not served by any registry): a friend request. */
package cn.wildfirechat.model;

/** A request as one side sees it: target is the other user, the sender of an incoming one. */
public class FriendRequest {
    public static final int STATUS_PENDING = 0;
    public static final int STATUS_ACCEPTED = 1;
    public static final int STATUS_REJECTED = 2;

    public String target;
    public String reason;
    public int status;
    public long timestamp;
}
