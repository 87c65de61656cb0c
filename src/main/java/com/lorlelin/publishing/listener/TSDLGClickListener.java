package com.lorlelin.publishing.listener;

/**
 * Actions of the H5 dialog page, fired by JavaScriptMethod: 1001 closes the dialog, 1004 and
 * 1005 carry data from the page.
 */
public interface TSDLGClickListener {

    void onAction(int action);

    void onAction(int action, String data);
}
