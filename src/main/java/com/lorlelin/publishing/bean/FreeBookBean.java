/*
 * Holds one free book entry: a book id, an id, an image, a name and an author, all Strings.
 */
package com.lorlelin.publishing.bean;

public class FreeBookBean {
    /**
     * bookId and id are separate fields, so they can hold different values for the same entry.
     */
    private String bookId;
    private String id;
    private String image;
    private String name;
    private String author;

    public String getBookId() { return bookId; }
    public void setBookId(String bookId) { this.bookId = bookId; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public void setAuthor(String author) { this.author = author; }
}
