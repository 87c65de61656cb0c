/*
 * Holds an int array and a tag type string through setters only; setClassIds keeps the caller's
 * array itself, not a copy.
 */
package com.lorlelin.publishing.bean;

public class PutSelectLabelBean {
    private int[] classIds;
    private String tagType;

    public void setClassIds(int[] classIds) { this.classIds = classIds; }
    public void setTagType(String tagType) { this.tagType = tagType; }
}
