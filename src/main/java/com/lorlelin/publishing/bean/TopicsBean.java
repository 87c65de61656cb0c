/*
 * Holds one topic entry as plain fields with getters and setters, so a caller or a JSON mapper can
 * fill it and read it back.
 */
package com.lorlelin.publishing.bean;

public class TopicsBean {
    private int bookId;
    /**
     * Kept as text, unlike bookId, so it is returned exactly as it was set.
     */
    private String commentNumber;
    private String id;
    private String image;
    private String name;
    private String title;
    /**
     * Written only through setPersonNum; nothing in this class reads it back.
     */
    private String personNum;

    public int getBookId() { return bookId; }
    public void setBookId(int bookId) { this.bookId = bookId; }
    public String getCommentNumber() { return commentNumber; }
    public void setCommentNumber(String commentNumber) { this.commentNumber = commentNumber; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public void setPersonNum(String personNum) { this.personNum = personNum; }
}
