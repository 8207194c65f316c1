/* Stand-in for the Wildfire IM SDK (cn.wildfirechat, not served by any registry): told the messages the connected user receives. */
package cn.wildfirechat.remote;

import cn.wildfirechat.message.Message;

import java.util.List;

public interface OnReceiveMessageListener {
    void onReceiveMessage(List<Message> messages, boolean hasMore);
}
