/* Stand-in for the Wildfire IM SDK (cn.wildfirechat, not served by any registry): a picture message. */
package cn.wildfirechat.message;

/** A picture; remoteUrl is where the server keeps it. */
public class ImageMessageContent extends MessageContent {
    public String remoteUrl;

    public ImageMessageContent(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }
}
