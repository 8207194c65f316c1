/* Stand-in for the Wildfire IM SDK (cn.wildfirechat, not served by any registry): a text message. */
package cn.wildfirechat.message;

public class TextMessageContent extends MessageContent {
    public String content;

    public TextMessageContent(String content) {
        this.content = content;
    }
}
