/*
 * Holds a single String, prams, with a plain getter and setter.
 */
package com.lorlelin.publishing.bean;

public class H5UrlBean {
    private String prams;

    public String getPrams() { return prams; }
    public void setPrams(String prams) { this.prams = prams; }
}
