/*
 * Carries one topic entry: an int book id, a long creation value, an id, a name, a title, string
 * comment and up counts, great and shareUser flags, an image, a person count and two nested user
 * objects. The GreatUserBean and SysUserBean parts each hold an id, an image, an intro and a name.
 * Callers reach them through getGreatUser and getSysUser.
 */
package com.lorlelin.publishing.bean;

public class TopicRecommendBean {
    /**
     * bookId is an int here, while other entries keep book ids as strings, so matching against
     * them needs a conversion such as String.valueOf.
     */
    private int bookId;
    private String commentNumber;
    /**
     * createData is a long that reads 0 until set.
     */
    private long createData;
    /**
     * Null until setGreatUser is called, so getGreatUser().getName() throws a NullPointerException
     * on an entry that never had it set; the same holds for sysUser.
     */
    private GreatUserBean greatUser;
    private String id;
    private String name;
    private SysUserBean sysUser;
    private String title;
    /**
     * upNum and commentNumber are strings, so they must be parsed to count with; for example,
     * Integer.parseInt("3") gives 3.
     */
    private String upNum;
    /**
     * great and shareUser are independent flags that start false.
     */
    private boolean great;
    private boolean shareUser;
    private String image;
    private String personNum;

    public int getBookId() { return bookId; }
    public void setBookId(int bookId) { this.bookId = bookId; }
    public String getCommentNumber() { return commentNumber; }
    public void setCommentNumber(String commentNumber) { this.commentNumber = commentNumber; }
    public long getCreateData() { return createData; }
    public void setCreateData(long createData) { this.createData = createData; }
    public GreatUserBean getGreatUser() { return greatUser; }
    public void setGreatUser(GreatUserBean greatUser) { this.greatUser = greatUser; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public SysUserBean getSysUser() { return sysUser; }
    public void setSysUser(SysUserBean sysUser) { this.sysUser = sysUser; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getUpNum() { return upNum; }
    public void setUpNum(String upNum) { this.upNum = upNum; }
    public boolean isGreat() { return great; }
    public void setGreat(boolean great) { this.great = great; }
    public boolean isShareUser() { return shareUser; }
    public void setShareUser(boolean shareUser) { this.shareUser = shareUser; }
    public void setImage(String image) { this.image = image; }
    public void setPersonNum(String personNum) { this.personNum = personNum; }

    /**
     * Holds an id, an image, an intro and a name for the great user.
     */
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
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
    }

    /**
     * Has the same fields as GreatUserBean but is a separate type, so an instance of one cannot be
     * assigned to a field of the other.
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
}
