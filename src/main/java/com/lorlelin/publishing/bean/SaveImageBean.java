/*
 * Wraps a single image string with a getter and setter that store it unchanged.
 */
package com.lorlelin.publishing.bean;

public class SaveImageBean {
    private String image;

    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
}
