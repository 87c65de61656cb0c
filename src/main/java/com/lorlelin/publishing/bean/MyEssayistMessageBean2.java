/*
 * Flat holder with the same ten fields as MyEssayistMessageBean.EbookMarkListBean, but not nested:
 * ids and counters as ints, a long creation time and three strings.
 */
package com.lorlelin.publishing.bean;

public class MyEssayistMessageBean2 {
    /**
     * Ints default to 0, so an id that was never set looks the same as an id of 0.
     */
    private int bookId;
    private int chapterId;
    private long createDate;
    private int ebookId;
    private String miniAnchor;
    private String userText;
    private int commentNum;
    private int favorNum;
    private String markText;
    private int upNum;

    public int getBookId() { return bookId; }
    public void setBookId(int bookId) { this.bookId = bookId; }
    public int getChapterId() { return chapterId; }
    public void setChapterId(int chapterId) { this.chapterId = chapterId; }
    public long getCreateDate() { return createDate; }
    public void setCreateDate(long createDate) { this.createDate = createDate; }
    public int getEbookId() { return ebookId; }
    public void setEbookId(int ebookId) { this.ebookId = ebookId; }
    public String getMiniAnchor() { return miniAnchor; }
    public void setMiniAnchor(String miniAnchor) { this.miniAnchor = miniAnchor; }
    public String getUserText() { return userText; }
    public void setUserText(String userText) { this.userText = userText; }
    /**
     * commentNum, favorNum, markText and upNum have setters but no getters, so once set they
     * cannot be read back through this class's methods.
     */
    public void setCommentNum(int commentNum) { this.commentNum = commentNum; }
    public void setFavorNum(int favorNum) { this.favorNum = favorNum; }
    public void setMarkText(String markText) { this.markText = markText; }
    public void setUpNum(int upNum) { this.upNum = upNum; }
}
