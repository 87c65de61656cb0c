/*
 * Mutable holder for one book entry: author, ids, group name, image, name and intro as strings,
 * four long time values and a today-sign-in flag.
 */
package com.lorlelin.publishing.bean;

public class MyBookBillBean {
    private String author;
    private String bookGroupId;
    private String bookGroupName;
    private String bookId;
    /**
     * createDate and endDate, like the two sign dates below, are primitive longs that read 0 when
     * never set.
     */
    private long createDate;
    private long endDate;
    private String image;
    private String name;
    /**
     * A primitive boolean, so it reads false until setTodayIsSignIn is called.
     */
    private boolean todayIsSignIn;
    /**
     * intro, signEndDate and signStartDate have setters but no getters, so once set they cannot be
     * read back through this class's methods.
     */
    private String intro;
    private long signEndDate;
    private long signStartDate;

    public String getAuthor() { return author; }
    public void setAuthor(String author) { this.author = author; }
    public String getBookGroupId() { return bookGroupId; }
    public void setBookGroupId(String bookGroupId) { this.bookGroupId = bookGroupId; }
    public String getBookGroupName() { return bookGroupName; }
    public void setBookGroupName(String bookGroupName) { this.bookGroupName = bookGroupName; }
    public String getBookId() { return bookId; }
    public void setBookId(String bookId) { this.bookId = bookId; }
    public long getCreateDate() { return createDate; }
    public void setCreateDate(long createDate) { this.createDate = createDate; }
    public long getEndDate() { return endDate; }
    public void setEndDate(long endDate) { this.endDate = endDate; }
    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public boolean isTodayIsSignIn() { return todayIsSignIn; }
    public void setTodayIsSignIn(boolean todayIsSignIn) { this.todayIsSignIn = todayIsSignIn; }
    public void setIntro(String intro) { this.intro = intro; }
    public void setSignEndDate(long signEndDate) { this.signEndDate = signEndDate; }
    public void setSignStartDate(long signStartDate) { this.signStartDate = signStartDate; }
}
