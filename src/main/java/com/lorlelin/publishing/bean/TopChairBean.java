/*
 * Carries one chair entry: an author, an id, an image, a name, a long play time, a book id, hits
 * and an intro.
 */
package com.lorlelin.publishing.bean;

public class TopChairBean {
    private String author;
    private String id;
    private String image;
    private String name;
    /**
     * A long that reads 0 until setPlayTime is called.
     */
    private long playTime;
    /**
     * bookId is a string kept apart from id, and nothing here ties the two together.
     */
    private String bookId;
    private String hits;
    private String intro;

    public String getAuthor() { return author; }
    public void setAuthor(String author) { this.author = author; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public long getPlayTime() { return playTime; }
    public void setPlayTime(long playTime) { this.playTime = playTime; }
    public void setBookId(String bookId) { this.bookId = bookId; }
    public void setHits(String hits) { this.hits = hits; }
    public void setIntro(String intro) { this.intro = intro; }
}
