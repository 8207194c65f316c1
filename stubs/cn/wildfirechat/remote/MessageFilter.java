/* Stand-in for the Wildfire IM SDK (cn.wildfirechat, not served by any registry): decides which received messages are dropped. */
package cn.wildfirechat.remote;

import cn.wildfirechat.message.Message;

public interface MessageFilter {
    /** True drops the message: it is neither stored nor passed to the receive listeners. */
    boolean filter(Message message);
}
