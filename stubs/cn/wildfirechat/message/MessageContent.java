/* Stand-in for the Wildfire IM SDK (cn.wildfirechat, not served by any registry): a message's payload. */
package cn.wildfirechat.message;

import java.util.ArrayList;
import java.util.List;

public abstract class MessageContent {
    public static final int MENTION_NONE = 0;
    public static final int MENTION_USERS = 1;
    public static final int MENTION_ALL = 2;

    /** Whom the message mentions: none, the users in mentionedTargets, or everyone. */
    public int mentionedType = MENTION_NONE;
    public List<String> mentionedTargets = new ArrayList<>();

    /**
     * Stored content shows up in the history and the conversation list; other content (typing
     * state, commands) is only passed to the listeners.
     */
    public boolean isPersisted() {
        return true;
    }
}
