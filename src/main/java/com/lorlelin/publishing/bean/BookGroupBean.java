/*
 * Holds one book group entry: id, image and name, all Strings with plain accessors.
 */
package com.lorlelin.publishing.bean;

public class BookGroupBean {
    private String id;
    private String image;
    private String name;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
}
