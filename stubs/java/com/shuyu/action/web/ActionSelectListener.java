// Stand-in for the shuyu action web library's selection listener.
package com.shuyu.action.web;

public interface ActionSelectListener {
    void onClick(String title, String selectText);
}
