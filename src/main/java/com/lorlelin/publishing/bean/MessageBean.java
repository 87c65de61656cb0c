/*
 * Mutable record for one message: content, id, noticeId and type as strings, a creation time as a
 * long and a read flag, all reached through getters and setters.
 */
package com.lorlelin.publishing.bean;

public class MessageBean {
    private String content;
    /**
     * A primitive long, so it reads 0 until set; this class does not fix its unit.
     */
    private long createDate;
    private String id;
    private String noticeId;
    private String type;
    /**
     * Defaults to false; isRead returns the last value passed to setRead.
     */
    private boolean read;

    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public long getCreateDate() { return createDate; }
    public void setCreateDate(long createDate) { this.createDate = createDate; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getNoticeId() { return noticeId; }
    public void setNoticeId(String noticeId) { this.noticeId = noticeId; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public boolean isRead() { return read; }
    public void setRead(boolean read) { this.read = read; }
}
