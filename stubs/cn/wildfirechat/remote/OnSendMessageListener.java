/* Stand-in for the Wildfire IM SDK (cn.wildfirechat, not served by any registry): told each step of the connected user's sends. */
package cn.wildfirechat.remote;

import cn.wildfirechat.message.Message;

public interface OnSendMessageListener {
    /** The message is stored (messageId > 0) or, for content that is not stored, about to go. */
    void onSendPrepare(Message message, long savedTime);

    void onSendSuccess(Message message);

    void onSendFail(Message message, int errorCode);
}
