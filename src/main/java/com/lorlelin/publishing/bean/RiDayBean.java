/*
 * Carries one entry linking a book group id and a book id to an image URL, a path and a type, all
 * strings stored exactly as set.
 */
package com.lorlelin.publishing.bean;

public class RiDayBean {
    private String bookGroupId;
    private String bookId;
    private String imageUrl;
    private String path;
    /**
     * type is a free string that nothing here limits, so callers compare it as text, and it is
     * null until set.
     */
    private String type;

    public String getBookGroupId() { return bookGroupId; }
    public void setBookGroupId(String bookGroupId) { this.bookGroupId = bookGroupId; }
    public String getBookId() { return bookId; }
    public void setBookId(String bookId) { this.bookId = bookId; }
    public String getImageUrl() { return imageUrl; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
}
