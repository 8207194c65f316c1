/* Stand-in for the Wildfire IM SDK (cn.wildfirechat, not served by any registry): told a conversation taken off the list. */
package cn.wildfirechat.remote;

import cn.wildfirechat.model.Conversation;

public interface OnRemoveConversationListener {
    void onConversationRemove(Conversation conversation);
}
