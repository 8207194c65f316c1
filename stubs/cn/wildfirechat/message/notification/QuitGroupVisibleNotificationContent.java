/* Stand-in for the Wildfire IM SDK (cn.wildfirechat, not served by any registry): the visible form of the quit notice. */
package cn.wildfirechat.message.notification;

public class QuitGroupVisibleNotificationContent extends QuitGroupNotificationContent {
    public QuitGroupVisibleNotificationContent(String groupId, String operator) {
        super(groupId, operator);
    }
}
