/*
 * Holds one entry with id, name, title and string counters, a long createData, a book id and
 * author, an image, two flags and two nested user records. Only the first six fields have getters;
 * the rest, including both nested objects, can only be set through this class's methods. The two
 * static nested classes each hold id, image and name strings and expose setters only.
 */
package com.lorlelin.publishing.bean;

public class MyIssueBean {
    /**
     * A primitive long, read as 0 until set.
     */
    private long createData;
    private String id;
    private String name;
    /**
     * personNum and upNum are strings, so counts are stored exactly as given and never parsed
     * here.
     */
    private String personNum;
    private String title;
    private String upNum;
    /**
     * A primitive int, 0 until setBookId is called.
     */
    private int bookId;
    private String bookauthor;
    private boolean great;
    private GreatUserBean greatUser;
    private String image;
    private boolean shareUser;
    private SysUserBean sysUser;

    public long getCreateData() { return createData; }
    public void setCreateData(long createData) { this.createData = createData; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getPersonNum() { return personNum; }
    public void setPersonNum(String personNum) { this.personNum = personNum; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getUpNum() { return upNum; }
    public void setUpNum(String upNum) { this.upNum = upNum; }
    public void setBookId(int bookId) { this.bookId = bookId; }
    public void setBookauthor(String bookauthor) { this.bookauthor = bookauthor; }
    public void setGreat(boolean great) { this.great = great; }
    public void setGreatUser(GreatUserBean greatUser) { this.greatUser = greatUser; }
    public void setImage(String image) { this.image = image; }
    public void setShareUser(boolean shareUser) { this.shareUser = shareUser; }
    public void setSysUser(SysUserBean sysUser) { this.sysUser = sysUser; }

    public static class SysUserBean {
        private String id;
        private String image;
        private String name;

        public void setId(String id) { this.id = id; }
        public void setImage(String image) { this.image = image; }
        public void setName(String name) { this.name = name; }
    }

    /**
     * Has the same three fields as SysUserBean but is a distinct type, so one cannot be passed
     * where the other is expected.
     */
    public static class GreatUserBean {
        private String id;
        private String image;
        private String name;

        public void setId(String id) { this.id = id; }
        public void setImage(String image) { this.image = image; }
        public void setName(String name) { this.name = name; }
    }
}
