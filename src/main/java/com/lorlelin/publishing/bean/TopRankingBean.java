/*
 * Carries one ranking entry: a great user name, an id, an image, a media format, a name, a program
 * count, a long total play time and hits.
 */
package com.lorlelin.publishing.bean;

public class TopRankingBean {
    /**
     * The user's name is held as a plain string copied into this entry, not as a reference to a
     * user object.
     */
    private String greatUserName;
    private String id;
    private String image;
    private String mediaFormat;
    private String name;
    private String programNum;
    /**
     * A long that reads 0 until set.
     */
    private long totalPlayTime;
    /**
     * hits is text, so it must be parsed before any numeric comparison.
     */
    private String hits;

    public String getGreatUserName() { return greatUserName; }
    public void setGreatUserName(String greatUserName) { this.greatUserName = greatUserName; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
    public String getMediaFormat() { return mediaFormat; }
    public void setMediaFormat(String mediaFormat) { this.mediaFormat = mediaFormat; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getProgramNum() { return programNum; }
    public void setProgramNum(String programNum) { this.programNum = programNum; }
    public long getTotalPlayTime() { return totalPlayTime; }
    public void setTotalPlayTime(long totalPlayTime) { this.totalPlayTime = totalPlayTime; }
    public void setHits(String hits) { this.hits = hits; }
}
