/* Stand-in for the Wildfire IM SDK (cn.wildfirechat, not served by any registry): "operator left the group". */
package cn.wildfirechat.message.notification;

public class QuitGroupNotificationContent extends NotificationMessageContent {
    public QuitGroupNotificationContent(String groupId, String operator) {
        super(groupId, operator);
    }
}
