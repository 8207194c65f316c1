/* Stand-in for the Wildfire IM SDK (cn.wildfirechat, not served by any registry): told a conversation whose history was cleared. */
package cn.wildfirechat.remote;

import cn.wildfirechat.model.Conversation;

public interface OnClearMessageListener {
    void onClearMessage(Conversation conversation);
}
