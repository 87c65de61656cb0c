/*
 * Mutable holder of five string fields (author, id, image, name and num), each with a getter and
 * setter.
 */
package com.lorlelin.publishing.bean;

public class MyEssayistBean {
    private String author;
    private String id;
    private String image;
    private String name;
    /**
     * num is a string, so a count stored here is neither parsed nor range-checked by this class;
     * it is null until set.
     */
    private String num;

    public String getAuthor() { return author; }
    public void setAuthor(String author) { this.author = author; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getNum() { return num; }
    public void setNum(String num) { this.num = num; }
}
