/*
 * Holds one comment on a book: its text, id and time, the commenter's real name, an image and
 * photo, a star count, a give flag and several further Strings.
 */
package com.lorlelin.publishing.bean;

public class BookCommentBean {
    private String commentContent;
    private String commentID;
    /**
     * commentTime is a primitive long, so an unset time reads 0.
     */
    private long commentTime;
    private String commentUserRealName;
    private String id;
    private String image;
    /**
     * isCount is a String, and its accessors are getIsCount and setIsCount, not a boolean
     * is-getter.
     */
    private String isCount;
    private String name;
    private String photo;
    /**
     * setStarsNum accepts any int, negatives included, because no range is checked.
     */
    private int starsNum;
    /**
     * give is a primitive boolean with an is-getter, so it reads false until set.
     */
    private boolean give;
    private String author;
    private String dataId;
    private String positiveNum;

    public String getCommentContent() { return commentContent; }
    public void setCommentContent(String commentContent) { this.commentContent = commentContent; }
    public String getCommentID() { return commentID; }
    public void setCommentID(String commentID) { this.commentID = commentID; }
    public long getCommentTime() { return commentTime; }
    public void setCommentTime(long commentTime) { this.commentTime = commentTime; }
    public String getCommentUserRealName() { return commentUserRealName; }
    public void setCommentUserRealName(String commentUserRealName) { this.commentUserRealName = commentUserRealName; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
    public String getIsCount() { return isCount; }
    public void setIsCount(String isCount) { this.isCount = isCount; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getPhoto() { return photo; }
    public void setPhoto(String photo) { this.photo = photo; }
    public int getStarsNum() { return starsNum; }
    public void setStarsNum(int starsNum) { this.starsNum = starsNum; }
    public boolean isGive() { return give; }
    public void setGive(boolean give) { this.give = give; }
    public void setAuthor(String author) { this.author = author; }
    public void setDataId(String dataId) { this.dataId = dataId; }
    public void setPositiveNum(String positiveNum) { this.positiveNum = positiveNum; }
}
