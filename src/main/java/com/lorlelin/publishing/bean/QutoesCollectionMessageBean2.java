/*
 * Flat holder with the same nine fields as QutoesCollectionMessageBean.EbookMarkListBean, but only
 * the first six have getters.
 */
package com.lorlelin.publishing.bean;

public class QutoesCollectionMessageBean2 {
    /**
     * Ints read 0 when unset, so an id that was never set looks the same as an id of 0.
     */
    private int bookId;
    private int chapterId;
    private long createDate;
    private int ebookId;
    private String markText;
    private String miniAnchor;
    private int commentNum;
    private int favorNum;
    private int upNum;

    public int getBookId() { return bookId; }
    public void setBookId(int bookId) { this.bookId = bookId; }
    public int getChapterId() { return chapterId; }
    public void setChapterId(int chapterId) { this.chapterId = chapterId; }
    public long getCreateDate() { return createDate; }
    public void setCreateDate(long createDate) { this.createDate = createDate; }
    public int getEbookId() { return ebookId; }
    public void setEbookId(int ebookId) { this.ebookId = ebookId; }
    public String getMarkText() { return markText; }
    public void setMarkText(String markText) { this.markText = markText; }
    public String getMiniAnchor() { return miniAnchor; }
    public void setMiniAnchor(String miniAnchor) { this.miniAnchor = miniAnchor; }
    /**
     * commentNum, favorNum and upNum can be set but cannot be read back through this class's
     * methods; as ints they start at 0.
     */
    public void setCommentNum(int commentNum) { this.commentNum = commentNum; }
    public void setFavorNum(int favorNum) { this.favorNum = favorNum; }
    public void setUpNum(int upNum) { this.upNum = upNum; }
}
