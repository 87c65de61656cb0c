/*
 * Carries one live entry: hits, an id, an image, a name and a long total play time, each stored
 * unchanged by its setter.
 */
package com.lorlelin.publishing.bean;

public class RecommendLiveBean {
    /**
     * hits is kept as text, so any count in it must be parsed before it is compared or summed.
     */
    private String hits;
    private String id;
    private String image;
    private String name;
    /**
     * A long that starts at 0 when never set.
     */
    private long totalPlayTime;

    public String getHits() { return hits; }
    public void setHits(String hits) { this.hits = hits; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public long getTotalPlayTime() { return totalPlayTime; }
    public void setTotalPlayTime(long totalPlayTime) { this.totalPlayTime = totalPlayTime; }
}
