/* Stand-in for the Wildfire IM SDK (cn.wildfirechat, not served by any registry): "operator removed members". */
package cn.wildfirechat.message.notification;

import cn.wildfirechat.remote.ChatManager;

import java.util.ArrayList;
import java.util.List;

public class KickoffGroupMemberNotificationContent extends NotificationMessageContent {
    public List<String> kickedMembers;

    public KickoffGroupMemberNotificationContent(String groupId, String operator, List<String> kickedMembers) {
        super(groupId, operator);
        this.kickedMembers = new ArrayList<>(kickedMembers);
    }

    /** Whether the connected user is one of those removed. */
    public boolean isSelfKicked() {
        return kickedMembers.contains(ChatManager.Instance().getUserId());
    }
}
