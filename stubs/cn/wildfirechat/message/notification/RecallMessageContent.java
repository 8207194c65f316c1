/* Stand-in for the Wildfire IM SDK (cn.wildfirechat, not served by any registry): what a recalled message holds. */
package cn.wildfirechat.message.notification;

import cn.wildfirechat.message.MessageContent;

public class RecallMessageContent extends MessageContent {
    /** Who recalled it. */
    public String operatorId;

    public RecallMessageContent(String operatorId) {
        this.operatorId = operatorId;
    }
}
