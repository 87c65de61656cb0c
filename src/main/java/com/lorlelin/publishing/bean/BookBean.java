/*
 * Holds one book entry: an ebook id, an id, an image and name1, all Strings with plain accessors.
 */
package com.lorlelin.publishing.bean;

public class BookBean {
    /**
     * ebookId and id are stored apart, and nothing here ties one to the other.
     */
    private String ebookId;
    private String id;
    private String image;
    private String name1;

    public String getEbookId() { return ebookId; }
    public void setEbookId(String ebookId) { this.ebookId = ebookId; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
    public String getName1() { return name1; }
    public void setName1(String name1) { this.name1 = name1; }
}
