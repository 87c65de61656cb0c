/*
 * Carries one goods entry with a string id, an image, a name, a synopsis and a content string,
 * each set and read unchanged.
 */
package com.lorlelin.publishing.bean;

public class RecommendGoodsBean {
    private String id;
    private String image;
    private String name;
    /**
     * synopsis and content are separate strings, so setting one never changes the other.
     */
    private String synopsis;
    private String content;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getSynopsis() { return synopsis; }
    public void setSynopsis(String synopsis) { this.synopsis = synopsis; }
    public void setContent(String content) { this.content = content; }
}
