/* Stand-in for the Wildfire IM SDK (cn.wildfirechat, not served by any registry): told a recalled message, its content now the recall notice. */
package cn.wildfirechat.remote;

import cn.wildfirechat.message.Message;

public interface OnRecallMessageListener {
    void onRecallMessage(Message message);
}
