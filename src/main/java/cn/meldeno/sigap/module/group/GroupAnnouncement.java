/*
 * Mutable holder for an announcement's title, content, author and publish time.
 */
package cn.meldeno.sigap.module.group;

public class GroupAnnouncement {
    public String title;
    public String content;
    public String author;
    public long publishTime;
}
