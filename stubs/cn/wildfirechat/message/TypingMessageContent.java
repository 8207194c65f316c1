/* Stand-in for the Wildfire IM SDK (cn.wildfirechat, not served by any registry): "is typing"; delivered, not stored. */
package cn.wildfirechat.message;

public class TypingMessageContent extends MessageContent {
    @Override
    public boolean isPersisted() {
        return false;
    }
}
