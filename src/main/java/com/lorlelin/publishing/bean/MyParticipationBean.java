/*
 * Holds one entry with the same field names as MyIssueBean but with more getters: ids, names,
 * title and counters as strings, a long createData, two flags, a book id and author, an image and
 * two nested user records held by reference. The nested GreatUserBean and SysUserBean here are
 * separate types from the same-named classes in MyIssueBean and MyAttentionBean, so their
 * instances cannot be assigned to one another.
 */
package com.lorlelin.publishing.bean;

public class MyParticipationBean {
    private long createData;
    private GreatUserBean greatUser;
    private String id;
    private String name;
    private String personNum;
    private SysUserBean sysUser;
    private String title;
    private boolean great;
    /**
     * Both flags are primitive booleans, so isGreat and isShareUser return false for an entry that
     * never had them set.
     */
    private boolean shareUser;
    private int bookId;
    private String bookauthor;
    private String image;
    private String upNum;

    public long getCreateData() { return createData; }
    public void setCreateData(long createData) { this.createData = createData; }
    public GreatUserBean getGreatUser() { return greatUser; }
    public void setGreatUser(GreatUserBean greatUser) { this.greatUser = greatUser; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getPersonNum() { return personNum; }
    public void setPersonNum(String personNum) { this.personNum = personNum; }
    public SysUserBean getSysUser() { return sysUser; }
    public void setSysUser(SysUserBean sysUser) { this.sysUser = sysUser; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public boolean isGreat() { return great; }
    public void setGreat(boolean great) { this.great = great; }
    public boolean isShareUser() { return shareUser; }
    public void setShareUser(boolean shareUser) { this.shareUser = shareUser; }
    /**
     * bookId, bookauthor, image and upNum can be set but have no getters here.
     */
    public void setBookId(int bookId) { this.bookId = bookId; }
    public void setBookauthor(String bookauthor) { this.bookauthor = bookauthor; }
    public void setImage(String image) { this.image = image; }
    public void setUpNum(String upNum) { this.upNum = upNum; }

    /**
     * intro has a getter but no setter, so getIntro returns null unless the private field is
     * written by other means; the same holds in SysUserBean below.
     */
    public static class GreatUserBean {
        private String image;
        private String intro;
        private String name;
        private String id;

        public String getImage() { return image; }
        public void setImage(String image) { this.image = image; }
        public String getIntro() { return intro; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public void setId(String id) { this.id = id; }
    }

    public static class SysUserBean {
        private String image;
        private String intro;
        private String name;
        private String id;

        public String getImage() { return image; }
        public void setImage(String image) { this.image = image; }
        public String getIntro() { return intro; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public void setId(String id) { this.id = id; }
    }
}
