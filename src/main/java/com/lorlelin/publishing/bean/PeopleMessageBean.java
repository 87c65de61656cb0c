/*
 * Mutable holder of twelve string fields, among them a book id and name, a great-user id, a media
 * format, and a video image and URL, each with a matching getter and setter.
 */
package com.lorlelin.publishing.bean;

public class PeopleMessageBean {
    private String author;
    /**
     * Ids are strings here, so no numeric parsing happens in this class; bookId and greatUserId
     * are null until set.
     */
    private String bookId;
    private String bookName;
    private String greatUserId;
    /**
     * hits is a string, so a count is returned exactly as it was set, with no parsing or range
     * check.
     */
    private String hits;
    private String id;
    private String image;
    private String intro;
    private String mediaFormat;
    private String name;
    /**
     * videoImage and videoUrl are independent fields; nothing here requires one when the other is
     * set.
     */
    private String videoImage;
    private String videoUrl;

    public String getAuthor() { return author; }
    public void setAuthor(String author) { this.author = author; }
    public String getBookId() { return bookId; }
    public void setBookId(String bookId) { this.bookId = bookId; }
    public String getBookName() { return bookName; }
    public void setBookName(String bookName) { this.bookName = bookName; }
    public String getGreatUserId() { return greatUserId; }
    public void setGreatUserId(String greatUserId) { this.greatUserId = greatUserId; }
    public String getHits() { return hits; }
    public void setHits(String hits) { this.hits = hits; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
    public String getIntro() { return intro; }
    public void setIntro(String intro) { this.intro = intro; }
    public String getMediaFormat() { return mediaFormat; }
    public void setMediaFormat(String mediaFormat) { this.mediaFormat = mediaFormat; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getVideoImage() { return videoImage; }
    public void setVideoImage(String videoImage) { this.videoImage = videoImage; }
    public String getVideoUrl() { return videoUrl; }
    public void setVideoUrl(String videoUrl) { this.videoUrl = videoUrl; }
}
