/*
 * Carries one record with string ids for a book, a chapter and an e-book, plus a chapter name, a
 * mini anchor, user text, a name and a numeric creation time. Each setter stores its value
 * unchanged for the matching getter to return.
 */
package com.lorlelin.publishing.bean;

public class ReadEssayistBean {
    /**
     * The ids are strings, so nothing here parses or range-checks them, and each stays null until
     * its setter is called.
     */
    private String bookId;
    private String chapterId;
    private String chapterName;
    /**
     * Kept as a long, so an unset value reads as 0 rather than null, and the code fixes no unit
     * for it.
     */
    private long createDate;
    private String ebookId;
    private String miniAnchor;
    private String userText;
    private String name;

    public String getBookId() { return bookId; }
    public void setBookId(String bookId) { this.bookId = bookId; }
    public String getChapterId() { return chapterId; }
    public void setChapterId(String chapterId) { this.chapterId = chapterId; }
    public String getChapterName() { return chapterName; }
    public void setChapterName(String chapterName) { this.chapterName = chapterName; }
    public long getCreateDate() { return createDate; }
    public void setCreateDate(long createDate) { this.createDate = createDate; }
    public String getEbookId() { return ebookId; }
    public void setEbookId(String ebookId) { this.ebookId = ebookId; }
    public String getMiniAnchor() { return miniAnchor; }
    public void setMiniAnchor(String miniAnchor) { this.miniAnchor = miniAnchor; }
    public String getUserText() { return userText; }
    public void setUserText(String userText) { this.userText = userText; }
    public void setName(String name) { this.name = name; }
}
