/* Stand-in for the Wildfire IM SDK (cn.wildfirechat, not served by any registry): a group notice. */
package cn.wildfirechat.message.notification;

import cn.wildfirechat.message.MessageContent;

public abstract class NotificationMessageContent extends MessageContent {
    public String groupId;
    /** Who did it: the member who quit, or the one who removed others. */
    public String operator;

    protected NotificationMessageContent(String groupId, String operator) {
        this.groupId = groupId;
        this.operator = operator;
    }
}
