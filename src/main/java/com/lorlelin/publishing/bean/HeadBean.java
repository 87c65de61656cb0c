/*
 * Holds one selectable head entry: an int head value, a name and a select flag that reads false
 * until set.
 */
package com.lorlelin.publishing.bean;

public class HeadBean {
    private int head;
    private String headName;
    private boolean select;

    public int getHead() { return head; }
    public void setHead(int head) { this.head = head; }
    public String getHeadName() { return headName; }
    public void setHeadName(String headName) { this.headName = headName; }
    public boolean isSelect() { return select; }
    public void setSelect(boolean select) { this.select = select; }
}
