/*
 * Mutable holder for an id, an image, an intro, a name and a care flag, each with a plain getter
 * and setter and no validation.
 */
package com.lorlelin.publishing.bean;

public class MaseterBean {
    /**
     * A primitive int, so it reads 0 when setId has never been called.
     */
    private int id;
    private String image;
    private String intro;
    private String name;
    /**
     * Defaults to false until setCare is called.
     */
    private boolean care;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
    public String getIntro() { return intro; }
    public void setIntro(String intro) { this.intro = intro; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public boolean isCare() { return care; }
    public void setCare(boolean care) { this.care = care; }
}
