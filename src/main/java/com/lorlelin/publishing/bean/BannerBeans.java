/*
 * Holds one banner entry: a data type, an H5 URL, an image URL and a mini URL, all Strings with
 * plain accessors.
 */
package com.lorlelin.publishing.bean;

public class BannerBeans {
    private String dataType;
    private String h5url;
    /**
     * image_url keeps its underscore, so its accessors are getImage_url and setImage_url.
     */
    private String image_url;
    private String miniUrl;

    public String getDataType() { return dataType; }
    public void setDataType(String dataType) { this.dataType = dataType; }
    public String getH5url() { return h5url; }
    public void setH5url(String h5url) { this.h5url = h5url; }
    public String getImage_url() { return image_url; }
    public void setImage_url(String image_url) { this.image_url = image_url; }
    public String getMiniUrl() { return miniUrl; }
    public void setMiniUrl(String miniUrl) { this.miniUrl = miniUrl; }
}
