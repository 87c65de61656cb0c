/*
 * Carries one top entry: an image, a name, three top strings and two ints, type and top.
 */
package com.lorlelin.publishing.bean;

public class TopBean {
    private String image;
    private String name;
    /**
     * top1, top2 and top3 are three separate strings, so each slot is set and read on its own.
     */
    private String top1;
    private String top2;
    private String top3;
    /**
     * type and top are ints that default to 0 until their setters run.
     */
    private int type;
    private int top;

    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getTop1() { return top1; }
    public void setTop1(String top1) { this.top1 = top1; }
    public String getTop2() { return top2; }
    public void setTop2(String top2) { this.top2 = top2; }
    public String getTop3() { return top3; }
    public void setTop3(String top3) { this.top3 = top3; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public void setTop(int top) { this.top = top; }
}
