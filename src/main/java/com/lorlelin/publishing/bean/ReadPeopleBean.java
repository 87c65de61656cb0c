/*
 * Carries one person entry: book, chair and lead-read counts, an int id, an image, an intro, a
 * name and a care flag. Each value is exposed through a getter and setter that store it unchanged.
 */
package com.lorlelin.publishing.bean;

public class ReadPeopleBean {
    /**
     * The counts are ints defaulting to 0, so a value that was never set cannot be told apart from
     * a real zero.
     */
    private int bookNum;
    private int chairNum;
    private int id;
    private String image;
    private String intro;
    private int leadReadNum;
    private String name;
    /**
     * Read through isCare, the boolean getter form, and false until setCare is called.
     */
    private boolean care;

    public int getBookNum() { return bookNum; }
    public void setBookNum(int bookNum) { this.bookNum = bookNum; }
    public int getChairNum() { return chairNum; }
    public void setChairNum(int chairNum) { this.chairNum = chairNum; }
    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
    public String getIntro() { return intro; }
    public void setIntro(String intro) { this.intro = intro; }
    public int getLeadReadNum() { return leadReadNum; }
    public void setLeadReadNum(int leadReadNum) { this.leadReadNum = leadReadNum; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public boolean isCare() { return care; }
    public void setCare(boolean care) { this.care = care; }
}
