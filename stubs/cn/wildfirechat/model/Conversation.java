/* Stand-in for the Wildfire IM SDK (cn.wildfirechat, not served by any registry): a conversation's key. */
package cn.wildfirechat.model;

import java.util.Objects;

/** A conversation as its owner sees it: a single chat names the other user, a group chat the group. */
public class Conversation {
    public enum ConversationType {
        Single(0), Group(1);

        public final int value;

        ConversationType(int value) {
            this.value = value;
        }

        /** The type with this value; unknown values give Single. */
        public static ConversationType type(int value) {
            for (ConversationType type : values()) {
                if (type.value == value) return type;
            }
            return Single;
        }
    }

    public ConversationType type;
    public String target;
    public int line;

    public Conversation(ConversationType type, String target, int line) {
        this.type = type;
        this.target = target;
        this.line = line;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Conversation)) return false;
        Conversation other = (Conversation) o;
        return type == other.type && line == other.line && Objects.equals(target, other.target);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, target, line);
    }
}
