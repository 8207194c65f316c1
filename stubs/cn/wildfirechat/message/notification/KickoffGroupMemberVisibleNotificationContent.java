/* Stand-in for the Wildfire IM SDK (cn.wildfirechat, not served by any registry): the visible form of the removal notice. */
package cn.wildfirechat.message.notification;

import java.util.List;

public class KickoffGroupMemberVisibleNotificationContent extends KickoffGroupMemberNotificationContent {
    public KickoffGroupMemberVisibleNotificationContent(String groupId, String operator, List<String> kickedMembers) {
        super(groupId, operator, kickedMembers);
    }
}
