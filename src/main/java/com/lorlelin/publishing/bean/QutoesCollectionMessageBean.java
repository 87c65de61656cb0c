/*
 * Holds a name, a flag and a list of nested EbookMarkListBean entries, storing the list reference
 * as given so that edits to the list show through the getter. Its nested entry has the fields of
 * MyEssayistMessageBean.EbookMarkListBean except userText. The two nested types are distinct, so a
 * list of one cannot be assigned to the other.
 */
package com.lorlelin.publishing.bean;

import java.util.List;

public class QutoesCollectionMessageBean {
    /**
     * Null until set; the getter returns exactly the stored reference, so null and an empty list
     * stay distinct.
     */
    private List<EbookMarkListBean> ebookMarkList;
    private String name;
    /**
     * Defaults to false and is read through iseBookIsUse.
     */
    private boolean eBookIsUse;

    public List<EbookMarkListBean> getEbookMarkList() { return ebookMarkList; }
    public void setEbookMarkList(List<EbookMarkListBean> ebookMarkList) { this.ebookMarkList = ebookMarkList; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public boolean iseBookIsUse() { return eBookIsUse; }
    public void seteBookIsUse(boolean eBookIsUse) { this.eBookIsUse = eBookIsUse; }

    /**
     * A static nested class, usable without an outer instance; its ints and createDate read 0 and
     * its strings null when unset.
     */
    public static class EbookMarkListBean {
        private int bookId;
        private int chapterId;
        private int commentNum;
        private long createDate;
        private int ebookId;
        private int favorNum;
        private String markText;
        private String miniAnchor;
        private int upNum;

        public int getBookId() { return bookId; }
        public void setBookId(int bookId) { this.bookId = bookId; }
        public int getChapterId() { return chapterId; }
        public void setChapterId(int chapterId) { this.chapterId = chapterId; }
        public int getCommentNum() { return commentNum; }
        public void setCommentNum(int commentNum) { this.commentNum = commentNum; }
        public long getCreateDate() { return createDate; }
        public void setCreateDate(long createDate) { this.createDate = createDate; }
        public int getEbookId() { return ebookId; }
        public void setEbookId(int ebookId) { this.ebookId = ebookId; }
        public int getFavorNum() { return favorNum; }
        public void setFavorNum(int favorNum) { this.favorNum = favorNum; }
        public String getMarkText() { return markText; }
        public void setMarkText(String markText) { this.markText = markText; }
        public String getMiniAnchor() { return miniAnchor; }
        public void setMiniAnchor(String miniAnchor) { this.miniAnchor = miniAnchor; }
        public int getUpNum() { return upNum; }
        public void setUpNum(int upNum) { this.upNum = upNum; }
    }
}
