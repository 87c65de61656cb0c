/*
 * Carries one subject book list entry: a book count, a head image, an id, an image, a name and a
 * parent name, all as strings.
 */
package com.lorlelin.publishing.bean;

public class SubjectbooklistBean {
    /**
     * bookNum is text, so it must be parsed to count with; for example, Integer.parseInt("12")
     * gives 12, and a null value throws.
     */
    private String bookNum;
    /**
     * headImage and image are separate strings, and setting one leaves the other unchanged.
     */
    private String headImage;
    private String id;
    private String image;
    private String name;
    private String parentName;

    public String getBookNum() { return bookNum; }
    public void setBookNum(String bookNum) { this.bookNum = bookNum; }
    public String getHeadImage() { return headImage; }
    public void setHeadImage(String headImage) { this.headImage = headImage; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getParentName() { return parentName; }
    public void setParentName(String parentName) { this.parentName = parentName; }
}
