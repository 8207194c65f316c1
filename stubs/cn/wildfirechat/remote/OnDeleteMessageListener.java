/* Stand-in for the Wildfire IM SDK (cn.wildfirechat, not served by any registry): told a deleted message. */
package cn.wildfirechat.remote;

import cn.wildfirechat.message.Message;

public interface OnDeleteMessageListener {
    void onDeleteMessage(Message message);
}
