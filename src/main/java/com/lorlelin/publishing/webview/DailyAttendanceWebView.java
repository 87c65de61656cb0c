/*
 * Shows the daily sign-in web page in an AgentWeb WebView with the same two JavaScript bridges as
 * the course page, and turns scan results into book lookups. When a result for request code 0
 * comes back with RESULT_OK, the "codedContent" extra is sent as an ISBN query to
 * RemoApi.getBookLists. One match opens BookMessageWebView, several open ScanBookListActivity, and
 * none shows a toast. A session-not-authenticated error clears the stored token, user info and
 * user id, then opens LogingActivity.
 */
package com.lorlelin.publishing.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lorlelin.publishing.R;
import com.lorlelin.publishing.activity.LogingActivity;
import com.lorlelin.publishing.activity.ScanBookListActivity;
import com.lorlelin.publishing.bean.Bean;
import com.lorlelin.publishing.bean.ErrorsBean;
import com.lorlelin.publishing.http.RemoApi;
import com.lorlelin.publishing.utils.StatusBarUtil;
import com.just.agentweb.AgentWeb;
import com.galnovel.mylibrary.base.BaseActivity;
import com.galnovel.mylibrary.base.BaseSubscriber;
import com.galnovel.mylibrary.http.HttpHelp;
import com.galnovel.mylibrary.util.LogUtil;
import com.galnovel.mylibrary.util.PreferencesHelper;
import com.galnovel.mylibrary.util.ToastUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/*
* 每日签到页面
*
* */
public class DailyAttendanceWebView extends BaseActivity {


    /**
     * 扫描跳转Activity RequestCode
     */
    private static final int REQUEST_CODE_SCAN = 0;
    /**
     * 扫描结果的键
     */
    private static final String DECODED_CONTENT_KEY = "codedContent";

    /**
     * Filled by ButterKnife.bind in initView; it becomes the WebView's parent.
     */
    @BindView(R.id.lin_web)
    LinearLayout linWeb;
    private AgentWeb mAgentWeb;
    private URL url;
    /**
     * Provides the Access-Token header and is cleared when the server reports an unauthenticated
     * session.
     */
    private PreferencesHelper helper;
    /**
     * Holds the URL-encoded JSON query from the latest getMyLikeBookList call; it is sent as the
     * "data" parameter.
     */
    private String encode;
    @Override
    public int getContentView() {
        return R.layout.activity_daily_attendance_web_view;
    }

    @SuppressLint("JavascriptInterface")
    @Override
    public void initView() {
        loadingLayout.setStatus(0);
        ButterKnife.bind(this);
        helper = new PreferencesHelper(this);
        hideTitleBar();
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //设置沉浸式状态栏
        StatusBarUtil.with(this).init();
        try {
            // The hash route selects the sign-in view inside the single-page app.
            url = new URL("https://m.reading-portal.example/index.html#/pages/my/signIn/index");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        ButterKnife.bind(this);
        // Fills linWeb, with no progress indicator, and starts loading the sign-in URL.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(linWeb, new LinearLayout.LayoutParams(-1, -1))//传入AgentWeb 的父控件 。
                .closeIndicator()
                .createAgentWeb()
                .ready()
                .go(url.toString());
        // Disables caching, enables DOM storage for the page's local storage, and honours its
        // viewport meta tag.
        mAgentWeb.getWebCreator().getWebView().getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mAgentWeb.getWebCreator().getWebView().getSettings().setDomStorageEnabled(true);
        mAgentWeb.getWebCreator().getWebView().getSettings().setUseWideViewPort(true);
        // "android" is the name the page uses to reach backToApp.
        mAgentWeb.getJsInterfaceHolder().addJavaObject(JavaScriptMethod.JAVAINTERFACE, new JavaScriptMethod(this, mAgentWeb));
        mAgentWeb.getJsInterfaceHolder().addJavaObject("android", new WebAppInterface(this, mAgentWeb));
        mAgentWeb.getWebCreator().getWebView().getSettings().setMediaPlaybackRequiresUserGesture(false);//允许自动播放

    }
    /**
     * 继承自Object的类用作与JS交互桥梁的类
     */
    public class WebAppInterface {
        Context context;
        AgentWeb agentWebView;

        /**
         * Keeps the context and AgentWeb, but backToApp uses neither.
         */
        public WebAppInterface(Context context, AgentWeb agentWebView) {
            this.context = context;
            this.agentWebView = agentWebView;
        }

        /**
         * Finishes the whole activity, whatever history the WebView holds.
         */
        @JavascriptInterface
        public void backToApp() {//  与JS交互时用到的方法，在JS里直接调用的//   backToApp（返回app）
            DailyAttendanceWebView.this.finish();
        }


    }
    @Override
    public void getData() {

    }

    @Override
    public void setListener() {

    }

    /**
     * The reload is requested first and loginBack is called afterwards with no arguments; this is
     * the reverse of the course page's order.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        mAgentWeb.getUrlLoader().reload();
        mAgentWeb.getJsAccessEntrace().quickCallJs("loginBack");
    }
    /**
     * Walks back through in-page history first and leaves the activity only when none remains.
     */
    @Override
    public void onBackPressed() {
        if (mAgentWeb.getWebCreator().getWebView().canGoBack()) {
            mAgentWeb.back();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only scan results are handled; a cancelled scan or a null Intent does nothing.
        switch (requestCode) {
            case REQUEST_CODE_SCAN://扫描接口返回
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        String content = data.getStringExtra(DECODED_CONTENT_KEY);
                        getMyLikeBookList(content);
                    }
                }
                break;
        }
    }
    /**
     * Builds a Bean with a single search condition (key "isbn", op "eq", val isbn) and a limit of
     * ps 10, pn 1. Gson serialises it, then it is URL-encoded as UTF-8 and sent as "data".
     */
    private void getMyLikeBookList(String isbn) {

        HashMap<String, Object> head = new HashMap<>();
        // Every request carries Access-Ajax 1 plus the saved token as Access-Token.
        head.put("Access-Ajax", 1);
        head.put("Access-Token", helper.getToken());
        Bean bean1;
        ArrayList<Bean.SearchBean> list = new ArrayList<>();
        ArrayList<Bean.SearchBean.NamePyBean> list1 = new ArrayList<>();
        bean1 = new Bean();
        Bean.SearchBean searchBean = new Bean.SearchBean();
        searchBean.setKey("isbn");
        searchBean.setOp("eq");
        searchBean.setVal(isbn);
        list.add(searchBean);
        Bean.LimitBean limitBean = new Bean.LimitBean();
        limitBean.setPs(10);
        limitBean.setPn(1);
        bean1.setSearch(list);
        bean1.setLimit(limitBean);
        String json2 = new Gson().toJson(bean1);
        try {
            // The JVM always supports UTF-8, so this catch does not fire for this charset.
            encode = URLEncoder.encode(json2, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        LogUtil.e("isbn", json2);
        HashMap<String, Object> params = new HashMap<>();
        params.put("data", encode);
        // subscribeOn moves the network call onto the io scheduler, and observeOn delivers results
        // on the main thread, where the callbacks can start activities and show toasts.
        HttpHelp.getInstance().create(RemoApi.class)
                .getBookLists(head, params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(context, null) {


                    @Override
                    public void onError(Throwable e) {
                        // Only HTTP errors are examined; any other Throwable is ignored with no
                        // message. Failures while reading or parsing the error body are caught and
                        // printed.
                        if (e instanceof HttpException) {
                            HttpException exception = (HttpException) e;
                            try {
                                String string = exception.response().errorBody().string();
                                LogUtil.d("onError  errorBody  " + string);
                                ErrorsBean errorsBean = new Gson().fromJson(string, ErrorsBean.class);
                                // 登录会话失效时清除登录信息并跳转登录页
                                if (errorsBean != null && errorsBean.getMeta().getMessage().equals("当前用户会话未认证")) {
                                    ToastUtil.showToast(context, "账号已过期,请重新登录");
                                    startActivity(new Intent(context, LogingActivity.class));
                                    helper.saveToken("");
                                    helper.saveUserInfo("");
                                    helper.saveUserId("");
                                }

                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }

                        }

                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        try {
                            // The body is read once into a string; an IOException here, or a
                            // JSONException from a missing meta, success, data or list, is printed
                            // and nothing is shown.
                            String str = body.string();
                            try {
                                JSONObject jsonObject = new JSONObject(str);
                                JSONObject meta = jsonObject.getJSONObject("meta");
                                boolean result = meta.getBoolean("success");
                                if (result) {
                                    JSONObject data = jsonObject.getJSONObject("data");
                                    JSONArray jsonArray = data.getJSONArray("list");
                                    // The length picks the target: 1 opens the detail page with
                                    // the book's id, 0 shows "wrong isbn", and 3 opens the result
                                    // list with the ISBN as "code".
                                    if (jsonArray.length() > 0 && jsonArray.length() <= 1) {//唯一一个结果
                                        JSONObject array = jsonArray.getJSONObject(0);
                                        String id = array.getString("id");
                                        Intent intent1 = new Intent(context, BookMessageWebView.class);
                                        // Passes a ready-made query fragment and the book id to
                                        // BookMessageWebView.
                                        intent1.putExtra("isScan", "&isScan=1");
                                        intent1.putExtra("id",id);
                                        startActivity(intent1);

                                    } else if (jsonArray.length() == 0) {//无结果
                                        ToastUtil.showToast(context,"isbn码错误");
                                    } else if (jsonArray.length() > 1) {//多个结果
                                        Intent intent = new Intent(context, ScanBookListActivity.class);
                                        intent.putExtra("code",isbn);
                                        startActivity(intent);
                                    }

                                } else {
                                    // When success is false, the server's message is shown as a
                                    // toast.
                                    String msg = meta.getString("message");
                                    ToastUtil.showToast(context,msg);

                                }

                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                });
    }
    @Override
    public void onPause() {
        // Pause, resume and destroy are forwarded to AgentWeb before the matching super call.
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

}
