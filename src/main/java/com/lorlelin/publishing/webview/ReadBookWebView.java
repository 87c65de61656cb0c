/*
 * Opens an e-book reader page in an embedded WebView and replaces the text-selection menu with the
 * app's own actions. initView takes the book, e-book, chapter and anchor values from the intent,
 * loads the built address through AgentWeb and registers three JavaScript bridges. When an action
 * mode is started through this activity, resolveActionMode rebuilds its menu from mActionList.
 * Tapping an item runs a script that reads the page selection and sends it back through the
 * "JSInterface" bridge to mActionSelectListener. The back, restart and lifecycle overrides act on
 * the same mAgentWeb.
 */
package com.lorlelin.publishing.webview;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorlelin.publishing.R;
import com.just.agentweb.AgentWeb;
import com.galnovel.mylibrary.base.BaseActivity;
import com.galnovel.mylibrary.util.PreferencesHelper;
import com.shuyu.action.web.ActionSelectListener;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class ReadBookWebView extends BaseActivity {
    @BindView(R.id.lin_web)
    LinearLayout linWeb;
    private AgentWeb mAgentWeb;
    private URL url;
    private PreferencesHelper helper;
    private String encode,bookid,ebookid,miniAnchor,chapterId;

    @Override
    public void initView() {
        loadingLayout.setStatus(0);
        ButterKnife.bind(this);
        helper = new PreferencesHelper(this);
        hideTitleBar();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        Intent intent = getIntent();
         // The "type" extra must be present, because equals is called on it directly. Type "2"
         // opens the book without a position, so chapterId and miniAnchor become empty strings;
         // any other type reads both from the intent.
         if (intent.getStringExtra("type").equals("2")){
             miniAnchor = "";
             chapterId = "";
             bookid = intent.getStringExtra("bookid");
             ebookid = intent.getStringExtra("ebookid");
         }else {
             bookid = intent.getStringExtra("bookid");
             ebookid = intent.getStringExtra("ebookid");
             miniAnchor = intent.getStringExtra("miniAnchor");
             chapterId = intent.getStringExtra("chapterId");
         }
        try { //书id   新电子书id  锚点id   章节id
            // The values are joined with no encoding. For example, type "2" with bookid "12" and
            // ebookid "34" gives bookId=12&ebookId=34&chapterId=&miniAnchor=.
            url = new URL("https://ebook.reader-app.example/index.html#/app/ebook?bookId=" + bookid + "&ebookId=" + ebookid + "&chapterId=" +  chapterId+ "&miniAnchor=" + miniAnchor);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        Log.e("url", url.toString());
        ButterKnife.bind(this);
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(linWeb, new LinearLayout.LayoutParams(-1, -1))
                .closeIndicator()
                .createAgentWeb()
                .ready()
                .go(url.toString());

        mAgentWeb.getWebCreator().getWebView().getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mAgentWeb.getWebCreator().getWebView().getSettings().setDomStorageEnabled(true);
        mAgentWeb.getWebCreator().getWebView().getSettings().setUseWideViewPort(true);
        mAgentWeb.getJsInterfaceHolder().addJavaObject(JavaScriptMethod.JAVAINTERFACE, new JavaScriptMethod(this, mAgentWeb));
        mAgentWeb.getJsInterfaceHolder().addJavaObject("android", new WebAppInterface(this, mAgentWeb)); //appName就是android  这里是返回主界面的方法
        // Page scripts reach ActionSelectInterface as the global JSInterface, which is the name
        // the script built in getSelectedData calls.
        mAgentWeb.getJsInterfaceHolder().addJavaObject("JSInterface", new ActionSelectInterface(mAgentWeb)); //webkit与android进行交互，获取js传递来的选中文本
        mAgentWeb.getWebCreator().getWebView().getSettings().setMediaPlaybackRequiresUserGesture(false); //音频 视频等多媒体不需要用户手动触发才能播放
        List<String> mActionList = new ArrayList<>();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        mAgentWeb.getAgentWebSettings().getWebSettings().setBuiltInZoomControls(true);//手势缩放  表示是否支持缩放，设置为true只支持手势缩放
        mAgentWeb.getAgentWebSettings().getWebSettings().setDisplayZoomControls(false); //是否显示内置缩放控件
        mAgentWeb.getAgentWebSettings().getWebSettings().setJavaScriptEnabled(true); //JavaScript是脚本语言，必须首先激活
        mAgentWeb.getAgentWebSettings().getWebSettings().setDomStorageEnabled(true);  //参数设置为true的时候，在应用本地缓存

    }

    @Override
    public void onBackPressed() {
        // Goes back through web history first, and leaves the activity only when the WebView has
        // nowhere to go back to.
        if(mAgentWeb.getWebCreator().getWebView().canGoBack()){
            mAgentWeb.back();
        }else{
            super.onBackPressed();
        }
    }

    @Override
     public void onActionModeStarted(ActionMode mode) { // 移除系统默认的文本选择菜单项
        final Menu menu = mode.getMenu();
        // Empties the menu the system supplies for a new action mode. Counting down from the last
        // index keeps every index valid as items are removed and the menu shrinks.
        for (int i = menu.size() - 1; i >= 0; i--) {
            MenuItem item = menu.getItem(i);
            int menuId = item.getItemId();
            menu.removeItem(menuId);
        }
        super.onActionModeStarted(mode);
    }

    /**
     * Holds the action mode that last passed through resolveActionMode, so releaseAction can
     * finish it.
     */
    ActionMode mActionMode;
    /**
     * Titles for the custom selection menu, in display order. The list is empty until
     * setActionList is called, so a rebuilt menu would have no items.
     */
    List<String> mActionList = new ArrayList<>();
    //用自定义的Action列表替换ActionMode的菜单，并为每一项设置点击监听
    private ActionMode resolveActionMode(ActionMode mode) {
        // A null mode is returned as it is. Otherwise the menu is cleared and refilled with one
        // item per title, and each item's listener sends its title to getSelectedData and then
        // closes the mode.
        if (mode != null) {
            final Menu menu = mode.getMenu();
            mActionMode = mode;
            menu.clear();//清除掉Action
            for (int i = 0; i < mActionList.size(); i++) {
                 menu.add(mActionList.get(i));
            }

            for (int i = 0; i < menu.size(); i++) {
                menu.getItem(i).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        getSelectedData((String) item.getTitle()); //获取选中的文本数据
                        //点击之后关闭action ..
                        releaseAction();
                        return true;
                    }
                });
            }
        }
        // Set again outside the if, so mActionMode always equals the returned mode, null included.
        mActionMode = mode;
        return mode;
    }

    //可以在此方法中创建处处理的ActionMode,在此创建的ActionMode已经经过了处理，可调用setOnMenuItemClickListener方法，为Action设置监听事件
    @Override
     public ActionMode startActionMode(ActionMode.Callback callback) {
        // Both overloads let the activity create the mode as usual and then pass it through
        // resolveActionMode before returning it.
        return resolveActionMode(super.startActionMode(callback));
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback, int type) {
        return resolveActionMode(super.startActionMode(callback, type));
    }

    /**
     * 释放
     */
    private void releaseAction() {
        // Finishing the mode dismisses the menu, and clearing the field turns a repeated call into
        // a no-op.
        if (mActionMode != null) {
            mActionMode.finish();
            mActionMode = null;
        }
    }

    private class ActionSelectInterface {
        AgentWeb mContext;
        ActionSelectInterface(AgentWeb agent) {
            mContext = agent;
        }
        @JavascriptInterface
        public void callback(String select, String index) {
            // Script passes the selected text first and the title second, and the listener gets
            // them swapped. For example, title "Copy" and selection "hello" reach onClick as
            // ("Copy", "hello"). This runs on the WebView's bridge thread, and the result is
            // dropped when no listener is set.
            if (mActionSelectListener != null) {
                mActionSelectListener.onClick(index, select);
            }
        }
    }


    /***
     * 获取到选中到文本
     *
     * @param index 标记
     */
    private void getSelectedData(String index) {
        // Builds a script that runs at once, reads the selection with whichever of three browser
        // APIs exists, and passes it with the title to JSInterface.callback. If none of those APIs
        // exists, txt stays undefined.
        StringBuilder builder = new StringBuilder();
        builder.append("(function getSelectedText() {");
        builder.append("var txt;");
        // The title goes into a double-quoted script string unchanged, so it must contain no
        // double quote or backslash for the script to parse.
        builder.append("var title = \"").append(index).append("\";");
        builder.append("if (window.getSelection) {" + //通过JavaScript获取用户选取的文本
                "txt = window.getSelection().toString();" +
                "} else if (window.document.getSelection) {" +
                "txt = window.document.getSelection().toString();" +
                "} else if (window.document.selection) {" +
                "txt = window.document.selection.createRange().text;" +
                "}");
        builder.append("JSInterface.callback(txt,title);");
        builder.append("})()");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Loading a javascript: address runs the script inside the page already shown instead
            // of navigating away.
            mAgentWeb.getUrlLoader().loadUrl("javascript:" + builder.toString());
        } else {
            mAgentWeb.getUrlLoader().loadUrl("javascript:" + builder.toString());
        }
    }

    ActionSelectListener mActionSelectListener;


    /**
     * 设置Action选择菜单
     *
     * @param actionList Action菜单String列表
     */
    public void setActionList(List<String> actionList) {
        // Stores the list reference itself; the new titles take effect the next time
        // resolveActionMode builds a menu.
        this.mActionList = actionList;
    }

    /**
     * 设置Action 点击监听
     *
     * @param actionSelectListener 监听
     */
    public void setActionSelectListener(ActionSelectListener actionSelectListener) {
        this.mActionSelectListener = actionSelectListener;
    }

    /**
     * 销毁
     */
    public void dismissAction() {
        releaseAction();
    }

    @Override
    protected void onRestart() { //返回webview界面调用
        // Reloads the page before the activity's own restart handling whenever the user comes back
        // from another screen.
        mAgentWeb.getWebCreator().getWebView().reload();
        super.onRestart();
    }

    @Override
    public int getContentView() {
        return R.layout.activity_read_book_web_view;
    }

    @Override
    public void getData() {

    }

    @Override
    public void onPause() {
        // Lifecycle events reach AgentWeb before the activity's own handling, so the WebView
        // pauses, resumes and is released together with the screen.
        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();

    }

    @Override
    public void onResume() {
        mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        mAgentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }

    public class WebAppInterface { //回到主界面   该对象是供WebView使用的。该对象中的方法会被运行在WebCore线程中，不是UI线程。
        Context context;
        AgentWeb agentWebView;
        public WebAppInterface(Context context,AgentWeb agentWebView) {

            this.context = context;
            this.agentWebView = agentWebView;
        }
        @JavascriptInterface
        public void backToApp() {
            // Page script calls this as android.backToApp(), and finish() closes the enclosing
            // ReadBookWebView.
            finish();
        }

    }
}
