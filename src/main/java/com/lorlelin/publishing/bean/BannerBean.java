/*
 * Holds one banner-style entry: id, name and intro, a big and a little background, and a list of
 * strings, each with plain accessors.
 */
package com.lorlelin.publishing.bean;

import java.util.List;

public class BannerBean {
    private String bigBackground;
    private String id;
    private String intro;
    private List<String> list;
    private String littleBackground;
    private String name;

    public String getBigBackground() { return bigBackground; }
    public void setBigBackground(String bigBackground) { this.bigBackground = bigBackground; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getIntro() { return intro; }
    public void setIntro(String intro) { this.intro = intro; }
    public List<String> getList() { return list; }
    /**
     * setList stores the caller's list reference as it is, so later changes to that list show
     * through getList; a copy is needed to decouple them.
     */
    public void setList(List<String> list) { this.list = list; }
    public String getLittleBackground() { return littleBackground; }
    public void setLittleBackground(String littleBackground) { this.littleBackground = littleBackground; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
}
