/*
 * Holds one followed-user entry: a count of books in common, two nested user records with the same
 * four fields, a type id and two flags, each and great. The accessors are plain get/set pairs with
 * no checks.
 */
package com.lorlelin.publishing.bean;

public class AttentionMyBean {
    /**
     * commonBookNum is kept as a String, so it must be parsed before any arithmetic or numeric
     * comparison.
     */
    private String commonBookNum;
    /**
     * greatUser and sysUser are distinct types with identical fields, so one cannot be assigned to
     * the other; moving data between them means copying each field.
     */
    private GreatUserBean greatUser;
    private SysUserBean sysUser;
    private String typeId;
    /**
     * each and great are primitive booleans, so they read false until set and are never null.
     */
    private boolean each;
    private boolean great;

    public String getCommonBookNum() { return commonBookNum; }
    public void setCommonBookNum(String commonBookNum) { this.commonBookNum = commonBookNum; }
    public GreatUserBean getGreatUser() { return greatUser; }
    public void setGreatUser(GreatUserBean greatUser) { this.greatUser = greatUser; }
    public SysUserBean getSysUser() { return sysUser; }
    public void setSysUser(SysUserBean sysUser) { this.sysUser = sysUser; }
    public String getTypeId() { return typeId; }
    public void setTypeId(String typeId) { this.typeId = typeId; }
    public boolean isEach() { return each; }
    public void setEach(boolean each) { this.each = each; }
    public boolean isGreat() { return great; }
    public void setGreat(boolean great) { this.great = great; }

    /**
     * SysUserBean and GreatUserBean share field names but not a type; code that handles both needs
     * separate paths or field-by-field copying.
     */
    public static class SysUserBean {
        private String id;
        private String image;
        private String intro;
        private String name;

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getImage() { return image; }
        public void setImage(String image) { this.image = image; }
        public String getIntro() { return intro; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
    }

    public static class GreatUserBean {
        private String id;
        private String image;
        private String intro;
        private String name;

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getImage() { return image; }
        public void setImage(String image) { this.image = image; }
        public String getIntro() { return intro; }
        public void setIntro(String intro) { this.intro = intro; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
    }
}
