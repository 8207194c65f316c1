/* Stand-in for the customised Wildfire IM SDK (cn.wildfirechat, not served by any registry): a command to the app. */
package cn.wildfirechat.message;

/** A command such as type "action" with an app link in path; delivered, not stored. */
public class CmdMessageContent extends MessageContent {
    public String type;
    public String path;

    public CmdMessageContent(String type, String path) {
        this.type = type;
        this.path = path;
    }

    @Override
    public boolean isPersisted() {
        return false;
    }
}
