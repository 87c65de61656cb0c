/*
 * Holds one bookshelf entry: a book id, an image, a name, an ebook id and an id, all Strings.
 */
package com.lorlelin.publishing.bean;

public class BookrackBean {
    private String bookId;
    private String image;
    private String name;
    /**
     * eBookid's accessors are geteBookid and seteBookid, keeping the lower-case e right after get
     * or set, as in the field name.
     */
    private String eBookid;
    private String id;

    public String getBookId() { return bookId; }
    public void setBookId(String bookId) { this.bookId = bookId; }
    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String geteBookid() { return eBookid; }
    public void seteBookid(String eBookid) { this.eBookid = eBookid; }
    public void setId(String id) { this.id = id; }
}
