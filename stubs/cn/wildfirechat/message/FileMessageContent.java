/* Stand-in for the Wildfire IM SDK (cn.wildfirechat, not served by any registry): a file message. */
package cn.wildfirechat.message;

/** A file: its name, its size in bytes and where the server keeps it. */
public class FileMessageContent extends MessageContent {
    public String name;
    public long size;
    public String remoteUrl;

    public FileMessageContent(String name, long size, String remoteUrl) {
        this.name = name;
        this.size = size;
        this.remoteUrl = remoteUrl;
    }
}
