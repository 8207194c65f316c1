/* Stand-in for the Wildfire IM SDK (cn.wildfirechat, not served by any registry): a group's member. */
package cn.wildfirechat.model;

public class GroupMember {
    public String groupId;
    /** The member's user id. */
    public String memberId;
}
