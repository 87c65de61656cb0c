/*
 * Runs a home tab that shows a daily sentence, a short bookshelf, two book grids and a QR/barcode
 * scanner, all filled from REST calls made through Retrofit and RxJava. Each loader builds a
 * header map with the saved token and URL-encodes a Gson JSON body into a single "data" field. It
 * runs on an IO thread, handles the reply on the main thread, and checks "meta.success" before it
 * reads "data". Scan results come back through onActivityResult, which picks a branch from the
 * shape of the decoded text and then opens a detail screen, records the scan, or both. A pop-up
 * web dialog passes page events back into native navigation through JavaScript bridge objects.
 * Several fields are static, so the bookshelf loader, its list, adapter and header view, and the
 * preferences helper are shared across instances and point at whatever was assigned to them last.
 */
package com.lorlelin.publishing.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.lorlelin.publishing.R;
import com.lorlelin.publishing.activity.BrankActivity;
import com.lorlelin.publishing.activity.CodeLogingActivity;
import com.lorlelin.publishing.activity.DiscountCouponActivity;
import com.lorlelin.publishing.activity.EverydayOneWordActivity;
import com.lorlelin.publishing.activity.ExclusiveRecommendedActivity;
import com.lorlelin.publishing.activity.LogingActivity;
import com.lorlelin.publishing.activity.MyBookrackActivity;
import com.lorlelin.publishing.activity.ScanBookListActivity;
import com.lorlelin.publishing.adapter.CourseRecommendAdapter;
import com.lorlelin.publishing.adapter.ExclusiveRecommendAdapter;
import com.lorlelin.publishing.adapter.MyBookrackAdapter;
import com.lorlelin.publishing.adapter.TopicAdapter;
import com.lorlelin.publishing.bean.Bean;
import com.lorlelin.publishing.bean.BookrackBean;
import com.lorlelin.publishing.bean.ErrorsBean;
import com.lorlelin.publishing.bean.ExclusiveRecommendBean;
import com.lorlelin.publishing.bean.RecordBean;
import com.lorlelin.publishing.bean.ScanTempBean;
import com.lorlelin.publishing.http.RemoApi;
import com.lorlelin.publishing.listener.TSDLGClickListener;
import com.lorlelin.publishing.utils.AppTools;
import com.lorlelin.publishing.utils.ScreenUtils;
import com.lorlelin.publishing.utils.TextViewUtils;
import com.lorlelin.publishing.webview.BookMessageWebView;
import com.lorlelin.publishing.webview.ChairMessageWebView;
import com.lorlelin.publishing.webview.CourseMessageWebView;
import com.lorlelin.publishing.webview.DailyAttendanceWebView;
import com.lorlelin.publishing.webview.GoodsMessageWebview;
import com.lorlelin.publishing.webview.JavaScriptMethod;
import com.lorlelin.publishing.webview.ListrenMessageWebview;
import com.lorlelin.publishing.zxing.CaptureActivity;
import com.just.agentweb.AgentWeb;
import com.galnovel.mylibrary.base.BaseFragment;
import com.galnovel.mylibrary.base.BaseSubscriber;
import com.galnovel.mylibrary.base.OnRVItemClickListener;
import com.galnovel.mylibrary.http.HttpHelp;
import com.galnovel.mylibrary.util.GlideUtil;
import com.galnovel.mylibrary.util.LogUtil;
import com.galnovel.mylibrary.util.PreferencesHelper;
import com.galnovel.mylibrary.util.ScreenUtil;
import com.galnovel.mylibrary.util.StringUtil;
import com.galnovel.mylibrary.util.ToastUtil;

import io.dcloud.feature.sdk.DCUniMPSDK;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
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

/**
 * Handles its own clicks through one switch on the view id. It uses mContext and loadingLayout
 * from BaseFragment and overrides that base class's getContentView, initView and getData hooks.
 */
public class RecommendFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Extra key under which the scanning activity returns the decoded text. onActivityResult reads
     * this key partly through this constant and partly as a repeated literal, so both must change
     * together.
     */
    private static final String DECODED_CONTENT_KEY = "codedContent";
    /**
     * Request code passed to startActivityForResult for the scanner. onActivityResult ignores any
     * result with a different code, and also any result code other than RESULT_OK.
     */
    private static final int REQUEST_CODE_SCAN = 0x0000;
    @BindView(R.id.rlv_bookrack)
    RecyclerView rlvBookrack;
    @BindView(R.id.rlv_like)
    RecyclerView rlvLike;
    @BindView(R.id.tv_sign_in)
    TextView tvSignIn;
    @BindView(R.id.iv_today)
    ImageView ivToday;
    @BindView(R.id.tv_sentence)
    TextView tvSentence;
    Unbinder unbinder;
    @BindView(R.id.rll_scan)
    RelativeLayout rllScan;
    @BindView(R.id.rlv_recommend)
    RecyclerView rlvRecommend;
    @BindView(R.id.ll_login)
    LinearLayout llLogin;
    @BindView(R.id.ll_unlogin)
    LinearLayout llUnlogin;
    @BindView(R.id.all_sign_in)
    RelativeLayout allSignIn;
    @BindView(R.id.tv_coupon)
    TextView tv_coupon;
    @BindView(R.id.all_author)
    RelativeLayout allAuthor;
    @BindView(R.id.all_recommend)
    RelativeLayout allRecommend;
    /**
     * Static handle on the "all" text view. It is reassigned every time getContentView inflates a
     * layout, so it points at the most recently inflated view.
     */
    public static TextView tvAll;
    private String[] mVals = new String[]{"艺术", "财商", "职人", "时尚前沿", "生活", "成长", "科学"};
    private CourseRecommendAdapter courseRecommendAdapter;
    private ExclusiveRecommendAdapter exclusiveRecommendAdapter;
    private ExclusiveRecommendAdapter likeAdapter;
    private TopicAdapter topicAdapter;
    /**
     * Text of the daily sentence last loaded by getTodayData, shown in tvSentence.
     */
    private String sentence;
    /**
     * Holds the id of the daily-sentence record from getTodayData, not a tenant value. The
     * all_author tap passes it to EverydayOneWordActivity under the "sentence" extra, so that
     * extra is null until the request succeeds.
     */
    private String tenantId;
    /**
     * Web holder of the most recently opened pop-up. Each openDialog call replaces it, and the
     * height callback resizes the web view through it.
     */
    private AgentWeb mAgentWeb;
    /**
     * Filled by getBrankList with the isTestScan flag before serialization. getMyLikeBookList()
     * declares a local variable of the same name, which hides this field inside that method.
     */
    private HashMap<String, Object> map2;
    /**
     * Shared slot for the URL-encoded scan record. Both record and record2 write it and then put
     * it into the request map straight away.
     */
    private String encode1;
    /**
     * Shared slot for the URL-encoded request body of getBrankList and of both book-list requests.
     * Each writer puts it into its map right after encoding, before subscribing.
     */
    private String encode;
    /**
     * Kept for the fragment's lifetime and emptied at the start of each offline scan record.
     */
    private ArrayList<RecordBean> scanTimes = new ArrayList<>();
    /**
     * Static preferences helper created in initView. It holds the token, user id and stored scan
     * data, and an empty token means "not logged in" in every check in this class.
     */
    public static PreferencesHelper helper;
    /**
     * Static list replaced at the start of every getMyBookshelf call, filled from the reply, then
     * handed to myBookrackAdapter.
     */
    public static ArrayList<BookrackBean> books;
    /**
     * Rebuilt on each getMyLikeBookList() call and holds at most six items for the featured grid.
     */
    private ArrayList<ExclusiveRecommendBean> exclusiveRecommendBeans;
    /**
     * Rebuilt on each getMyLikeBookList() call and holds at most nine items for the guessed-like
     * grid.
     */
    private ArrayList<ExclusiveRecommendBean> likebeans;
    /**
     * Static so the static getMyBookshelf can refill it; it is assigned in initView.
     */
    public static MyBookrackAdapter myBookrackAdapter;
    /**
     * The pop-up built by openDialog. The close icon and bridge action 1001 dismiss it, and on
     * tablets the first height report shows it.
     */
    private Dialog dialog;
    /**
     * Root view inflated from dialog_click_tv, replaced on every openDialog call.
     */
    private View inflate;
    private AlertDialog mDialog;
    private static final int NOT_NOTICE = 2;
    /**
     * Static so the static getMyBookshelf can toggle it. It is made visible only when the shelf
     * reply holds six or more entries.
     */
    private static RelativeLayout allMyBookrack;
    /**
     * Tablet gate for the pop-up. While it is true, the next height report reloads the page and
     * shows the dialog, then sets it to false so later reports only resize the web view.
     */
    boolean falg = true;

    public RecommendFragment() {
        // Required empty public constructor
    }

    @Override
    public View getContentView(FrameLayout container) {
        // Inflated with attachToRoot false so the returned view is attached by the caller.
        // ButterKnife binds right after, which is why initView can use the bound fields.
        View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_recommend, container, false);
        unbinder = ButterKnife.bind(this, view);
        // ButterKnife cannot bind static fields, so these two views are looked up by hand on the
        // same inflated layout.
        tvAll = view.findViewById(R.id.tv_all);
        allMyBookrack = view.findViewById(R.id.all_my_bookrack);
        return view;
    }

    @SuppressLint({"InvalidWakeLockTag", "ResourceAsColor"})
    @Override
    public void initView() {
        loadingLayout.setStatus(0);
        // The static helper is created here. onStart, onHiddenChanged and every click or loader
        // that calls helper.getToken() depend on initView having run first.
        helper = new PreferencesHelper(mContext);
        allMyBookrack.setOnClickListener(this);
        allAuthor.setOnClickListener(this);
        rllScan.setOnClickListener(this);
        allSignIn.setOnClickListener(this);
        tvSignIn.setOnClickListener(this);
        tv_coupon.setOnClickListener(this);
        allRecommend.setOnClickListener(this);
        helper.saveStoreName("1");
        // Builds a path under external storage and only logs it when a file exists there. Nothing
        // else in this class reads that file.
        String s = Environment.getExternalStorageDirectory() + "/谁主东洋.epub";
        File file = new File(s);
        if (file.exists()) {
            LogUtil.i("path", s);
        }
        //判断用户是否登录
        if (helper.getToken().equals("")) {
            //隐藏掉登录后要显示的视图   显示没有登录的视图
            llLogin.setVisibility(View.GONE);
            llUnlogin.setVisibility(View.VISIBLE);
        } else {
            //显示登录后的视图
            llUnlogin.setVisibility(View.GONE);
            llLogin.setVisibility(View.VISIBLE);
            // The bookshelf is fetched only here and only when a token exists. onStart and
            // onHiddenChanged switch the login views but do not fetch it again.
            getMyBookshelf(helper.getToken());
        }
        // All three grids use three columns, so six shelf items fill two rows and nine liked books
        // fill three.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        rlvLike.setLayoutManager(gridLayoutManager);
        likeAdapter = new ExclusiveRecommendAdapter(rlvLike);
        rlvLike.setAdapter(likeAdapter);
        // A tap takes the tapped item's id and opens the uni page path for book detail with
        // type=book. The try covers the page launch, and any failure is only printed.
        likeAdapter.setOnRVItemClickListener(new OnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View itemView, int position) {
                try {
                    String id = likeAdapter.getItem(position).getId();
                    AppTools.reqPermissionOpenUniPage("/pages/pick-books/book/detail?id=" + id + "&action=redirect&type=book", mContext);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        GridLayoutManager gridLayoutManager1 = new GridLayoutManager(getActivity(), 3);
        rlvRecommend.setLayoutManager(gridLayoutManager1);
        exclusiveRecommendAdapter = new ExclusiveRecommendAdapter(rlvRecommend);
        rlvRecommend.setAdapter(exclusiveRecommendAdapter);
        // Uses the same detail route as the liked grid, reading the id from this grid's adapter.
        exclusiveRecommendAdapter.setOnRVItemClickListener(new OnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View itemView, int position) {
                try {
                    String id = exclusiveRecommendAdapter.getItem(position).getId();
                    AppTools.reqPermissionOpenUniPage("/pages/pick-books/book/detail?id=" + id + "&action=redirect&type=book", mContext);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
//我的书架适配器
        GridLayoutManager gridLayoutManager2 = new GridLayoutManager(getActivity(), 3);
        rlvBookrack.setLayoutManager(gridLayoutManager2);
        // The shelf adapter starts empty until getMyBookshelf clears and fills it. Its item click
        // listener does nothing.
        myBookrackAdapter = new MyBookrackAdapter(rlvBookrack);
        rlvBookrack.setAdapter(myBookrackAdapter);
        myBookrackAdapter.setOnRVItemClickListener(new OnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View itemView, int position) {
            }
        });
        myBookrackAdapter.notifyDataSetChanged();
    }

    @Override
    public void onStart() {
        // Reapplies the logged-in or logged-out header every time the fragment starts, so coming
        // back from a login screen shows the right views. The shelf contents are not reloaded
        // here.
        super.onStart();
        //判断用户是否登录
        if (helper.getToken().equals("")) {
            //隐藏掉登录后要显示的视图   显示没有登录的视图
            llLogin.setVisibility(View.GONE);
            llUnlogin.setVisibility(View.VISIBLE);
        } else {
            //显示登录后的视图
            llUnlogin.setVisibility(View.GONE);
            llLogin.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //判断用户是否登录
        if (helper.getToken().equals("")) {

        } else {

        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Both branches run the same token check, so the header follows the current token whether
        // the fragment is being shown or hidden.
        if (!hidden) {
            //判断用户是否登录
            if (helper.getToken().equals("")) {
                //隐藏掉登录后要显示的视图   显示没有登录的视图
                llLogin.setVisibility(View.GONE);
                llUnlogin.setVisibility(View.VISIBLE);
            } else {
                //显示登录后的视图
                llUnlogin.setVisibility(View.GONE);
                llLogin.setVisibility(View.VISIBLE);
            }
        } else {
            //判断用户是否登录
            if (helper.getToken().equals("")) {
                //隐藏掉登录后要显示的视图   显示没有登录的视图
                llLogin.setVisibility(View.GONE);
                llUnlogin.setVisibility(View.VISIBLE);
            } else {
                //显示登录后的视图
                llUnlogin.setVisibility(View.GONE);
                llLogin.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void getData() {
        // Starts both requests together. They update different views, so they may finish in either
        // order.
        getTodayData();
        getMyLikeBookList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings. Requests still in flight can complete after this
        // point.
        unbinder.unbind();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rll_scan:
                //扫一扫
                //6.0系统要动态获取权限
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    // Request code 2 marks this camera request. This branch only asks for the
                    // permission and does not open the scanner.
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, 2);
                } else {
                    Intent intent = new Intent(getActivity(), CaptureActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_SCAN);
                    // Passing 0, 0 turns off the enter and exit animations when the scanner opens.
                    getActivity().overridePendingTransition(0, 0);
                }
                break;
            case R.id.tv_sign_in://签到
                // Sign-in, the daily sentence and coupons all need a token, and without one each
                // tap opens CodeLogingActivity instead. Scanning, the shelf and the featured list
                // do not check the token.
                if (helper.getToken().equals("")) {
                    startActivity(new Intent(getActivity(), CodeLogingActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), DailyAttendanceWebView.class));
                }
                break;
            case R.id.all_my_bookrack://我的书架
                startActivity(new Intent(getActivity(), MyBookrackActivity.class));
                break;
            case R.id.all_recommend://精选推荐
                startActivity(new Intent(getActivity(), ExclusiveRecommendedActivity.class));
                break;
            case R.id.all_author://每日一句
                if (helper.getToken().equals("")) {
                    startActivity(new Intent(getActivity(), CodeLogingActivity.class));
                } else {
                    Intent intent = new Intent(getActivity(), EverydayOneWordActivity.class);
                    intent.putExtra("type", "main");
                    // Sends tenantId, the record id from getTodayData, under the "sentence" key.
                    intent.putExtra("sentence", tenantId);
                    startActivity(intent);
                }
                break;
            case R.id.tv_coupon://优惠券
                if (helper.getToken().equals("")) {
                    startActivity(new Intent(getActivity(), CodeLogingActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), DiscountCouponActivity.class));
                }
                break;
        }
    }

    /**
     * 扫描二维码/条码回传
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful scan with the scanner's request code gets past here. A cancelled scan
        // or a null intent does nothing.
        if (requestCode == REQUEST_CODE_SCAN && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // The whole branch runs inside one try. Any failure while parsing, including a
                // null or very short decoded text, ends in the "unrecognized" toast instead of a
                // crash.
                try {
                    String content = data.getStringExtra(DECODED_CONTENT_KEY);
                    // The first four characters choose the route: text starting with "http" is
                    // handled as a link and anything else as an ISBN. Text shorter than four
                    // characters makes substring throw, and the catch below handles it.
                    String sub = content.substring(0, 4);
                    if (sub.equals("http")) {
                        // Links containing "&isTest=" are brand test scans. The id is the text
                        // between "?id=" and "&isTest="; for "…?id=42&isTest=1", strId is "?id=42"
                        // and substring(4) drops the four characters of "?id=" to leave "42". No
                        // scan record is sent in this case.
                        if (data.getStringExtra("codedContent").indexOf("&isTest=") != -1) {
                            // 带有&isTest=
                            String strId = data.getStringExtra("codedContent").substring(data.getStringExtra("codedContent").indexOf("?id="), data.getStringExtra("codedContent").indexOf("&isTest="));
                            String bookId = strId.substring(4, strId.length());
                            getBrankList(bookId, "true");
                        } else {
                            // 如果是URL
                            String content2 = data.getStringExtra("codedContent");
                            // The mini-program home link is checked first and returns early. None
                            // of the local-storage, typed-link or brand steps below run for it.
                            if (content2.contains("mini-program/home")) {
                                // 如果是小程序首页
                                String code = queryUrlParam(content2, "code");
                                String testBatchId = queryUrlParam(content2, "testBatchId");
                                if(!StringUtil.isEmpty(testBatchId)) { // testBatchId 不为空,config 接口使用testBatchId
                                    code = testBatchId;
                                }
                                // The scan is recorded with an empty data id before the pop-up
                                // opens. When testBatchId is present it has already replaced code,
                                // so both the record and the dialog's q value use it, and it is
                                // also passed to the dialog separately.
                                record2(helper.getToken(), helper.getUsetId(), "", System.currentTimeMillis() + "", code);
                                showWebDialog(code, testBatchId);
                                return;
                            }

                            // The text after "?id=" up to the next "&" becomes bookId. For
                            // example, "…?id=42&code=7" gives "42". Only
                            // the brand fallback at the end of this branch uses bookId; the typed
                            // links use book_code, which is read with queryUrlParam.
                            String strId = data.getStringExtra("codedContent").substring(data.getStringExtra("codedContent").indexOf("?id="));
                            String bookId = strId.indexOf("&") != -1 ? strId.substring(4, strId.indexOf("&")) : strId.substring(4);
                            // 判断用户是否登录
                            if (StringUtil.isEmpty(helper.getToken()) || helper.getToken() == null || helper.getToken().equals("")) {
                                //没登录把扫描二维码的时间日期存储到sp
                                scanTimes.clear();
                                // For a logged-out user the scan is kept on the device as a
                                // RecordBean holding the substring-parsed bookId and the current
                                // time in milliseconds as text.
                                RecordBean scantimeBean = new RecordBean();
                                scantimeBean.setBrankId(bookId);
                                scantimeBean.setScanTime(System.currentTimeMillis() + "");
                                scanTimes.add(scantimeBean);
                                // scanTimes is emptied above, so it holds only this scan before
                                // the stored entries are merged in. The list is saved after every
                                // merged item.
                                if (StringUtil.isEmpty(helper.getScantimes()) || helper.getScantimes() == null
                                        || helper.getScantimes().equals("")) {
                                    helper.saveScantimes(new Gson().toJson(scanTimes));
                                } else {
                                    try {
                                        // Stored entries are read as a JSON array of objects with
                                        // "brankId" and "scanTime" keys, and they are appended
                                        // after the new scan. For example, stored [A, B] plus a
                                        // new scan C is saved as [C, A, B]. getString throws if
                                        // either key is missing, which ends the merge with
                                        // whatever was saved last.
                                        JSONArray jsonArray = new JSONArray(helper.getScantimes());
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject object = jsonArray.getJSONObject(i);
                                            String brankId1 = object.getString("brankId");
                                            String scanDate = object.getString("scanTime");
                                            RecordBean scantimeBean1 = new RecordBean();
                                            scantimeBean1.setBrankId(brankId1);
                                            scantimeBean1.setScanTime(scanDate + "");
                                            scanTimes.add(scantimeBean1);
                                            helper.saveScantimes(new Gson().toJson(scanTimes));
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            // From here on the link is read through Uri query parsing rather than
                            // substring. For "…?id=5&code=9&testBatchId=3" this gives book_code
                            // "5" and code "9", and code then becomes "3" because a non-empty
                            // testBatchId replaces it.
                            String fullUrl = data.getStringExtra("codedContent");
                            String book_code = queryUrlParam(fullUrl, "id");
                            String code = queryUrlParam(fullUrl, "code");
                            String testBatchId = queryUrlParam(fullUrl, "testBatchId");
                            if(!StringUtil.isEmpty(testBatchId)) { // testBatchId 不为空,config 接口使用testBatchId
                                code = testBatchId;
                            }
                            //未登录状态存储扫码类型信息
                            if (StringUtil.isEmpty(helper.getToken()) || helper.getToken() == null || helper.getToken().equals("")) {
                                // For a logged-out user, the latest scan's id and code are also
                                // saved as one ScanTempBean JSON through saveNewScantimes.
                                ScanTempBean tempBean = new ScanTempBean();
                                tempBean.setId(book_code);
                                tempBean.setCode(code);
                                helper.saveNewScantimes(new Gson().toJson(tempBean));
                            }
                            // The link type comes from substring markers tested in this order:
                            // book_code, course_code, live-lecture_code, rim-goods_code. The first
                            // match wins, and a link with none of them goes to the brand branch.
                            if (fullUrl.contains("book_code")) {
                                // type selects the e-book or paper-book page.
                                // "ebook".equalsIgnoreCase returns false for a null type, so a
                                // link without type opens the paper-book page.
                                String type = queryUrlParam(fullUrl, "type");
                                // 如果时纸质书或电子书
                                String encodedQuery = URLEncoder.encode(fullUrl);
                                openBookDetail(book_code, "ebook".equalsIgnoreCase(type), encodedQuery, testBatchId);
                                LogUtil.d("code -->>>>>>>>>>>>>> book_code id : " + book_code + "  type :" + type + "  code:" + code + "  " + fullUrl);
                                //扫码记录
                                record2(helper.getToken(), helper.getUsetId(), book_code, System.currentTimeMillis() + "", code);
                            } else if (fullUrl.contains("course_code")) {
                                // Course links open ListrenMessageWebview with an empty "bookid"
                                // extra alongside the id, code and testBatchId.
                                Intent intentCourse = new Intent(getContext(), ListrenMessageWebview.class);
                                intentCourse.putExtra("id", book_code);
                                intentCourse.putExtra("bookid", "");
                                intentCourse.putExtra("code", code);
                                intentCourse.putExtra("testBatchId", testBatchId);
                                startActivity(intentCourse);
                                //扫码记录
                                record2(helper.getToken(), helper.getUsetId(), book_code, System.currentTimeMillis() + "", code);
                                LogUtil.d("code -->>>>>>>>>>>>>> course_code id : " + book_code + "  type :  code:" + code + "  " + fullUrl);
                            } else if (fullUrl.contains("live-lecture_code")) {
                                // 如果是讲座
                                Intent intent2 = new Intent(getContext(), ChairMessageWebView.class);
                                // Lecture links pass the same id, code and testBatchId extras as
                                // the goods branch, and each typed branch sends the same
                                // SOURCE_DETAIL record after starting its screen.
                                intent2.putExtra("id", book_code);
                                intent2.putExtra("code", code);
                                intent2.putExtra("testBatchId", testBatchId);
                                startActivity(intent2);
                                //扫码记录
                                record2(helper.getToken(), helper.getUsetId(), book_code, System.currentTimeMillis() + "", code);
                                LogUtil.d("code -->>>>>>>>>>>>>> lecture_code id : " + book_code + "  type :  code:" + code + "  " + fullUrl);
                            } else if (fullUrl.contains("rim-goods_code")) {
                                // 文创
                                Intent intent2 = new Intent(mContext, GoodsMessageWebview.class);
                                intent2.putExtra("id", book_code);
                                intent2.putExtra("code", code);
                                intent2.putExtra("testBatchId", testBatchId);
                                startActivity(intent2);
                                //扫码记录
                                record2(helper.getToken(), helper.getUsetId(), book_code, System.currentTimeMillis() + "", code);
                                LogUtil.d("code  -->>>>>>>>>>>>>> rim-goods id : " + book_code + "  type :  code:" + code + "  " + fullUrl);
                            } else {
                                //扫码记录
                                record(helper.getToken(), helper.getUsetId(), bookId, System.currentTimeMillis() + "");
                                // Links without a type marker are treated as brands. After the
                                // BRAND record just above, the brand is looked up by the
                                // substring-parsed bookId with the test flag off.
                                getBrankList(bookId, "false");
                            }
                        }
                    } else if (!sub.equals("http")) {
                        // Non-link text is passed whole as an ISBN to the book search.
                        getMyLikeBookList(data.getStringExtra("codedContent"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // This toast is what the user sees for any failure anywhere in the scan
                    // handling above.
                    ToastUtil.showToast(getContext(), "无法识别");
                }
            }
        }
    }

    /**
     * 扫码记录
     */
    private void record(String Access_Ajax, String userId, String dataId, String scanDate) {
        // Headers carry Access-Ajax set to 1 and Access-Token set to the given token, even when
        // that token is empty for a logged-out user.
        HashMap<String, Object> map = new HashMap<>();
        map.put("Access-Ajax", 1);
        map.put("Access-Token", Access_Ajax);
        // The body is JSON of the form {"scanRecordList":[{…}]} holding one record whose dataType
        // is BRAND. It is URL-encoded as UTF-8 and sent as the single "data" field. Keys inside
        // each map follow HashMap ordering, not insertion order.
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("source", "ANDROID");
        maps.put("userId", userId);
        maps.put("dataType", "BRAND");
        maps.put("dataId", dataId);
        maps.put("scanDate", scanDate);
        HashMap<String, Object> records = new HashMap<>();
        ArrayList<Object> objects = new ArrayList<>();
        objects.add(maps);
        records.put("scanRecordList", objects);
        Gson gson = new Gson();
        String s = gson.toJson(records);
        HashMap<String, String> map2 = new HashMap<>();
        LogUtil.e("scanRecordList", s);
        try {
            // Android always supports UTF-8, so this catch is not reached in practice.
            encode1 = URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        map2.put("data", encode1);
        // The call runs on an IO thread and its callbacks on the main thread. The reply is read
        // and discarded and onError does nothing, so a failed record is neither retried nor
        // reported.
        HttpHelp.getInstance().create(RemoApi.class).record(map, map2)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(new BaseSubscriber<ResponseBody>(getContext(), null) {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String backdata = responseBody.string();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends the same request as record, but with dataType SOURCE_DETAIL and an extra "code" entry.
     * dataId is the item id from the link, or empty for a mini-program home scan. The reply body,
     * or the read error's message, goes to the debug log.
     */
    private void record2(String Access_Ajax, String userId, String dataId, String scanDate, String code) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("Access-Ajax", 1);
        map.put("Access-Token", Access_Ajax);
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("source", "ANDROID");
        maps.put("userId", userId);
        maps.put("dataType", "SOURCE_DETAIL");
        maps.put("dataId", dataId);
        maps.put("scanDate", scanDate);
        maps.put("code", code);
        HashMap<String, Object> records = new HashMap<>();
        ArrayList<Object> objects = new ArrayList<>();
        objects.add(maps);
        records.put("scanRecordList", objects);
        Gson gson = new Gson();
        String s = gson.toJson(records);
        HashMap<String, String> map2 = new HashMap<>();
        LogUtil.e("scanRecordList", s);
        try {
            encode1 = URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        map2.put("data", encode1);
        HttpHelp.getInstance().create(RemoApi.class).record(map, map2)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(new BaseSubscriber<ResponseBody>(getContext(), null) {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String backdata = responseBody.string();
                    LogUtil.d("record2 backdata -->>>>>>>>>>>>>> : " + backdata);
                } catch (IOException e) {
                    e.printStackTrace();
                    LogUtil.d("record2 backdata -->>>>>>>>>>>>>> : " + e.getMessage());
                }
            }
        });
    }

    /**
     * Opens the uni page for a book detail. fullUrl here is the already URL-encoded scanned link
     * and is appended as q without further encoding. testBatchId goes through encodeQueryValue and
     * is added only when it is non-empty.
     */
    private void openBookDetail(String book_code, boolean isEbook, String fullUrl, String testBatchId) {
        // The version lookup is only logged, but it sits inside the same try as the page launch.
        // An exception from it therefore also skips opening the page, and every failure is printed
        // and swallowed.
        try {
            //获取基础信息
            LogUtil.d("code -->>>>>>>>>>>>>> __UNI_APP_ID__ code : "
                    + DCUniMPSDK.getInstance().getAppVersionInfo("__UNI_APP_ID__").getString("code"));
            //到详情纸质或电子
            if (isEbook) {
                // Four paths cover e-book or paper book, each with or without testBatchId; they
                // differ only in the type value and the optional trailing parameter.
                if(!StringUtil.isEmpty(testBatchId)) {
                    AppTools.reqPermissionOpenUniPage("/pages/pick-books/book/detail?id=" + book_code + "&action=redirect&type=ebook&q=" + fullUrl + "&testBatchId="+encodeQueryValue(testBatchId), mContext);
                }else {
                    AppTools.reqPermissionOpenUniPage("/pages/pick-books/book/detail?id=" + book_code + "&action=redirect&type=ebook&q=" + fullUrl, mContext);
                }
            } else {
                if(!StringUtil.isEmpty(testBatchId)) {
                    AppTools.reqPermissionOpenUniPage("/pages/pick-books/book/detail?id=" + book_code + "&action=redirect&type=book&q=" + fullUrl + "&testBatchId="+encodeQueryValue(testBatchId), mContext);
                }else {
                    AppTools.reqPermissionOpenUniPage("/pages/pick-books/book/detail?id=" + book_code + "&action=redirect&type=book&q=" + fullUrl, mContext);
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Form-encodes one query value as UTF-8 and then turns each "+" into "%20", so spaces come out
     * as "%20". A literal plus is already "%2B" after encoding, so only spaces change: "a b+c"
     * becomes "a%20b%2Bc". String.valueOf turns a null value into the text "null" first.
     */
    private String encodeQueryValue(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // Returns an empty string on failure, which cannot happen with UTF-8.
            return "";
        }
    }

    /**
     * Returns "" for an empty url or parameter name, and otherwise what Uri.getQueryParameter
     * gives: the decoded value, or null when the parameter is absent. For "x?id=5&code=9" and
     * "code" it returns "9". Callers test the result with StringUtil.isEmpty or pass it on as it
     * is.
     */
    private String queryUrlParam(String url, String param) {
        if(StringUtil.isEmpty(url) || StringUtil.isEmpty(param)) {
            return "";
        }
        Uri uri = Uri.parse(url);
        return uri.getQueryParameter(param);
    }

    /**
     * 扫描获得品阁信息
     */
    private void getBrankList(String bookId, String isTest) {
        // Looks up a brand by id. isTest is compared as a string, so only exactly "true" sends
        // isTestScan true and any other text sends false. The body {"isTestScan":…} is encoded
        // into the shared encode field.
        HashMap<String, Object> map = new HashMap<>();
        map.put("Access-Ajax", 1);
        map.put("Access-Token", helper.getToken());
        map2 = new HashMap<>();
        if (isTest.equals("true")) {
            map2.put("isTestScan", true);
        } else {
            map2.put("isTestScan", false);
        }

        Gson gson = new Gson();
        String s = gson.toJson(map2);
        try {
            encode = URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        LogUtil.e("s1", s);
        HashMap<String, String> map1 = new HashMap<>();
        map1.put("data", encode);
        HttpHelp.getInstance().create(RemoApi.class).getBrankmessage(map, bookId, map1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(new BaseSubscriber<ResponseBody>(getContext(), null) {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Only HTTP errors are examined. The error body is parsed as ErrorsBean, and when
                // its message matches the server's unauthenticated-session text the user is told
                // the login expired, sent to LogingActivity, and the saved token is cleared.
                // Errors without an HTTP response are ignored, and parse failures are printed.
                if (e instanceof HttpException) {
                    HttpException httpException = (HttpException) e;
                    try {
                        ResponseBody body = httpException.response().errorBody();
                        String s = body.string();
                        LogUtil.d("onError  errorBody  " + s);
                        Gson gson = new Gson();
                        final ErrorsBean errorsBean = gson.fromJson(s, ErrorsBean.class);

                        if (errorsBean != null) {
                            if (errorsBean.getMeta().getMessage().equals("当前用户会话未认证")) {
                                ToastUtil.showToast(getContext(), "账号已过期,请重新登录");
                                startActivity(new Intent(getContext(), LogingActivity.class));
                                helper.saveToken("");
                            }
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }

                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String s = responseBody.string();
                    JSONObject jsonObject = new JSONObject(s);
                    JSONObject meta = jsonObject.getJSONObject("meta");
                    boolean success = meta.getBoolean("success");
                    // On success the brand sits at data.m. Its name, id, bigBackground (passed as
                    // "image") and intro become BrankActivity extras, and a missing key throws a
                    // JSONException that is only printed. When success is false, meta.message is
                    // shown as a toast.
                    if (success) { // 请求成功
                        JSONObject data = jsonObject.getJSONObject("data").getJSONObject("m");
                        Intent intent = new Intent(getActivity(), BrankActivity.class);
                        intent.putExtra("name", data.getString("name"));
                        intent.putExtra("id", data.getString("id"));
                        intent.putExtra("image", data.getString("bigBackground"));
                        intent.putExtra("intro", data.getString("intro"));
                        startActivity(intent);
                    } else {
                        ToastUtil.showToast(getContext(), meta.getString("message"));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * 扫描获得图书信息
     */
    private void getMyLikeBookList(final String code) {
        // Searches books by exact ISBN. The body is a Bean with one search clause (key isbn, op
        // eq, val code) and a limit of page 1 with 10 per page, serialized by Gson. Session expiry
        // is handled as in getBrankList, except that CodeLogingActivity is started from mContext.
        HashMap<String, Object> map = new HashMap<>();
        map.put("Access-Ajax", 1);
        map.put("Access-Token", helper.getToken());
        ArrayList<Bean.SearchBean> beans = new ArrayList<>();
        ArrayList<Object> objects = new ArrayList<>();
        Bean bean = new Bean();
        Bean.SearchBean searchBean = new Bean.SearchBean();
        searchBean.setKey("isbn");
        searchBean.setOp("eq");
        searchBean.setVal(code);
        beans.add(searchBean);
        Bean.LimitBean limitBean = new Bean.LimitBean();
        limitBean.setPs(10);
        limitBean.setPn(1);
        bean.setSearch(beans);
        bean.setLimit(limitBean);
        Gson gson = new Gson();
        String s11 = gson.toJson(bean);
        try {
            encode = URLEncoder.encode(s11, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        LogUtil.e("isbn", s11);
        HashMap<String, Object> map1 = new HashMap<>();
        map1.put("data", encode);
        HttpHelp.getInstance().create(RemoApi.class).getBookLists(map, map1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(new BaseSubscriber<ResponseBody>(mContext, null) {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof HttpException) {
                    HttpException httpException = (HttpException) e;
                    try {
                        ResponseBody body = httpException.response().errorBody();
                        String s = body.string();
                        LogUtil.d("onError  errorBody  " + s);
                        Gson gson = new Gson();
                        final ErrorsBean errorsBean = gson.fromJson(s, ErrorsBean.class);

                        if (errorsBean != null) {
                            if (errorsBean.getMeta().getMessage().equals("当前用户会话未认证")) {
                                ToastUtil.showToast(mContext, "账号已过期,请重新登录");
                                mContext.startActivity(new Intent(mContext, CodeLogingActivity.class));
                                helper.saveToken("");
                            }
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }

                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String s = responseBody.string();
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        JSONObject meta = jsonObject.getJSONObject("meta");
                        boolean success = meta.getBoolean("success");
                        if (success) { // 请求成功
                            JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONArray("list");
                            // The number of matches decides the outcome. Exactly one match (the
                            // two bounds allow only length 1) opens its BookMessageWebView with
                            // the isScan extra. None shows an ISBN error. Several open
                            // ScanBookListActivity with the same code, and with a page size of 10
                            // at most 10 can come back.
                            if (jsonArray.length() > 0 && jsonArray.length() <= 1) { // 只有一个扫描到的图书，直接跳转书籍详情页
                                JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                                String id = jsonObject1.getString("id");
                                Intent intent = new Intent(getActivity(), BookMessageWebView.class);
                                intent.putExtra("isScan", "&isScan=1");
                                intent.putExtra("id", id);
                                startActivity(intent);
                            }
                            else if(jsonArray.length() == 0) { // 没有
                                ToastUtil.showToast(mContext, "isbn码错误");
                            }
                            else if(jsonArray.length() > 1) { // >1 条记录
                                Intent intent = new Intent(mContext, ScanBookListActivity.class);
                                intent.putExtra("code", code);
                                startActivity(intent);
                            }
                        } else {
                            ToastUtil.showToast(mContext, meta.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 我的书架
     */
    public static void getMyBookshelf(String Access_Ajax) {
        // Static, so it works only through the static helper, books, allMyBookrack and
        // myBookrackAdapter. books is replaced before the request starts, and the reply appends to
        // whatever list the field holds at that moment.
        books = new ArrayList<>();
        HashMap<String, Object> map = new HashMap<>();
        map.put("Access-Ajax", 1);
        map.put("Access-Token", Access_Ajax);
        HttpHelp.getInstance().create(RemoApi.class).getMyBookshelf(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(new BaseSubscriber<ResponseBody>(mContext, null) {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Unlike the other loaders, an expired session here only shows the toast and
                // clears the token; no login screen is opened.
                if (e instanceof HttpException) {
                    HttpException httpException = (HttpException) e;
                    try {
                        ResponseBody body = httpException.response().errorBody();
                        String s = body.string();
                        LogUtil.d("onError  errorBody  " + s);
                        Gson gson = new Gson();
                        final ErrorsBean errorsBean = gson.fromJson(s, ErrorsBean.class);

                        if (errorsBean != null) {
                            if (errorsBean.getMeta().getMessage().equals("当前用户会话未认证")) {
                                ToastUtil.showToast(mContext, "账号已过期,请重新登录");
                                helper.saveToken("");
                            }
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }

                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String s = responseBody.string();
                    JSONObject jsonObject = new JSONObject(s);
                    JSONObject meta = jsonObject.getJSONObject("meta");
                    boolean success = meta.getBoolean("success");
                    if (success) { // 请求成功
                        JSONArray data = jsonObject.getJSONObject("data").getJSONArray("list");
                        // With six or more entries, the first six are shown and the "all" header
                        // is made visible. With fewer, every entry is shown, the header is hidden,
                        // and one extra BookrackBean with an empty name is added as the last grid
                        // item. For example, three books give four grid items and ten books give
                        // six.
                        if (data.length() >= 6) {
                            allMyBookrack.setVisibility(View.VISIBLE);
                            for (int i = 0; i < 6; i++) {
                                // Each entry supplies the nested book's id, image and name plus
                                // the entry's own ebookId and bookId. getString throws if any is
                                // missing, which ends parsing before the adapter is touched.
                                JSONObject object = data.getJSONObject(i);
                                // 获取书id
                                JSONObject book = object.getJSONObject("book");
                                String id = book.getString("id");
                                String image = book.getString("image");
                                String name = book.getString("name");
                                String eBookid = object.getString("ebookId");
                                String bookId = object.getString("bookId");
                                BookrackBean bookrackBean = new BookrackBean();
                                bookrackBean.setId(id);
                                bookrackBean.setBookId(bookId);
                                bookrackBean.seteBookid(eBookid);
                                bookrackBean.setImage(image);
                                bookrackBean.setName(name);
                                books.add(bookrackBean);
                            }
                        } else {
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject object = data.getJSONObject(i);
                                // 获取书id
                                JSONObject book = object.getJSONObject("book");
                                String id = book.getString("id");
                                String image = book.getString("image");
                                String name = book.getString("name");
                                String eBookid = object.getString("ebookId");
                                String bookId = object.getString("bookId");
                                BookrackBean bookrackBean = new BookrackBean();
                                bookrackBean.setId(id);
                                bookrackBean.setBookId(bookId);
                                bookrackBean.seteBookid(eBookid);
                                bookrackBean.setImage(image);
                                bookrackBean.setName(name);
                                books.add(bookrackBean);
                            }
                            allMyBookrack.setVisibility(View.GONE);
                            BookrackBean bookrackBean = new BookrackBean();
                            bookrackBean.setName("");
                            books.add(bookrackBean);
                        }
                        // The adapter is cleared and refilled only after parsing has finished, so
                        // a parse failure leaves the previous shelf on screen.
                        myBookrackAdapter.clear();
                        myBookrackAdapter.setData(books);
                        myBookrackAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.showToast(mContext, meta.getString("message"));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 独家推荐
     */
    private void getMyLikeBookList() {
        // Asks for one page of 10 guessed-like books (guessLike "1", isLikeClass true) and fills
        // both grids from the same result array. Session expiry is handled as in the ISBN search.
        exclusiveRecommendBeans = new ArrayList<>();
        likebeans = new ArrayList<>();
        HashMap<String, Object> map = new HashMap<>();
        map.put("Access-Ajax", 1);
        map.put("Access-Token", helper.getToken());
        HashMap<String, Object> map2 = new HashMap();
        map2.put("guessLike", "1");
        map2.put("isLikeClass", true);
        Bean.LimitBean limitBean = new Bean.LimitBean();
        limitBean.setPs(10);
        limitBean.setPn(1);
        map2.put("limit", limitBean);
        Gson gson = new Gson();
        String s = gson.toJson(map2);
        try {
            encode = URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HashMap<String, Object> map1 = new HashMap<>();
        map1.put("data", encode);
        HttpHelp.getInstance().create(RemoApi.class).getBookLists(map, map1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(new BaseSubscriber<ResponseBody>(mContext, null) {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof HttpException) {
                    HttpException httpException = (HttpException) e;
                    try {
                        ResponseBody body = httpException.response().errorBody();
                        String s = body.string();
                        LogUtil.d("onError  errorBody  " + s);
                        Gson gson = new Gson();
                        final ErrorsBean errorsBean = gson.fromJson(s, ErrorsBean.class);

                        if (errorsBean != null) {
                            if (errorsBean.getMeta().getMessage().equals("当前用户会话未认证")) {
                                ToastUtil.showToast(mContext, "账号已过期,请重新登录");
                                mContext.startActivity(new Intent(mContext, CodeLogingActivity.class));
                                helper.saveToken("");
                            }
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }

                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String s = responseBody.string();
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        JSONObject meta = jsonObject.getJSONObject("meta");
                        boolean success = meta.getBoolean("success");
                        if (success) { // 请求成功
                            JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONArray("list");
                            //为猜你喜欢赋值
                            if (jsonArray.length() >= 9) {
                                // The liked grid takes the first min(n, 9) results; for example,
                                // 10 results give 9 items.
                                for (int i = 0; i < 9; i++) {
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                    String author = jsonObject1.getString("author");
                                    String name = jsonObject1.getString("name");
                                    String image = jsonObject1.getString("image");
                                    String id = jsonObject1.getString("id");
                                    ExclusiveRecommendBean exclusiveRecommendBean = new ExclusiveRecommendBean();
                                    exclusiveRecommendBean.setAuthor(author);
                                    exclusiveRecommendBean.setId(id);
                                    exclusiveRecommendBean.setImage(image);
                                    exclusiveRecommendBean.setName(name);
                                    likebeans.add(exclusiveRecommendBean);
                                }
                            } else {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                    String author = jsonObject1.getString("author");
                                    String name = jsonObject1.getString("name");
                                    String image = jsonObject1.getString("image");
                                    String id = jsonObject1.getString("id");
                                    ExclusiveRecommendBean exclusiveRecommendBean = new ExclusiveRecommendBean();
                                    exclusiveRecommendBean.setAuthor(author);
                                    exclusiveRecommendBean.setId(id);
                                    exclusiveRecommendBean.setImage(image);
                                    exclusiveRecommendBean.setName(name);
                                    likebeans.add(exclusiveRecommendBean);
                                }
                            }
                            //为独家推荐赋值
                            if (jsonArray.length() > 6) {
                                // The featured grid takes the first min(n, 6) results of the same
                                // array, so both grids start with the same books. With 7 results
                                // the liked grid shows 7 and the featured grid 6; with 4 results
                                // both show 4.
                                for (int i = 0; i < 6; i++) {
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                    String author = jsonObject1.getString("author");
                                    String name = jsonObject1.getString("name");
                                    String image = jsonObject1.getString("image");
                                    String id = jsonObject1.getString("id");
                                    ExclusiveRecommendBean exclusiveRecommendBean = new ExclusiveRecommendBean();
                                    exclusiveRecommendBean.setAuthor(author);
                                    exclusiveRecommendBean.setId(id);
                                    exclusiveRecommendBean.setImage(image);
                                    exclusiveRecommendBean.setName(name);
                                    exclusiveRecommendBeans.add(exclusiveRecommendBean);
                                }
                            } else {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                    String author = jsonObject1.getString("author");
                                    String name = jsonObject1.getString("name");
                                    String image = jsonObject1.getString("image");
                                    String id = jsonObject1.getString("id");
                                    ExclusiveRecommendBean exclusiveRecommendBean = new ExclusiveRecommendBean();
                                    exclusiveRecommendBean.setAuthor(author);
                                    exclusiveRecommendBean.setId(id);
                                    exclusiveRecommendBean.setImage(image);
                                    exclusiveRecommendBean.setName(name);
                                    exclusiveRecommendBeans.add(exclusiveRecommendBean);
                                }
                            }

                            // The featured header is visible only when the grid holds a full six
                            // items. Both adapters get their lists only after every loop has
                            // parsed, so a missing key earlier leaves both grids unchanged.
                            if (exclusiveRecommendBeans.size() >= 6) {
                                allRecommend.setVisibility(View.VISIBLE);
                            } else {
                                allRecommend.setVisibility(View.GONE);
                            }
                            //赋值精选推荐
                            exclusiveRecommendAdapter.setData(exclusiveRecommendBeans);
                            //赋值猜你喜欢
                            likeAdapter.setData(likebeans);
                        } else {
                            ToastUtil.showToast(mContext, meta.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 获取每日一句
     */
    private void getTodayData() {
        // Loads the daily-sentence record from data.m. The nested book's image path is appended to
        // a fixed file host and drawn with rounded corners, the sentence fills tvSentence, and the
        // record id is kept in tenantId for the all_author tap. Session expiry is handled as in
        // the ISBN search.
        HashMap<String, Object> map = new HashMap<>();
        map.put("Access-Ajax", 1);
        map.put("Access-Token", helper.getToken());
        HttpHelp.getInstance().create(RemoApi.class).getTodayData(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(new BaseSubscriber<ResponseBody>(mContext, null) {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof HttpException) {
                    HttpException httpException = (HttpException) e;
                    try {
                        ResponseBody body = httpException.response().errorBody();
                        String s = body.string();
                        LogUtil.d("onError  errorBody  " + s);
                        Gson gson = new Gson();
                        final ErrorsBean errorsBean = gson.fromJson(s, ErrorsBean.class);

                        if (errorsBean != null) {
                            if (errorsBean.getMeta().getMessage().equals("当前用户会话未认证")) {
                                ToastUtil.showToast(mContext, "账号已过期,请重新登录");
                                mContext.startActivity(new Intent(mContext, CodeLogingActivity.class));
                                helper.saveToken("");
                            }
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }

                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String s = responseBody.string();
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        JSONObject meta = jsonObject.getJSONObject("meta");
                        boolean success = meta.getBoolean("success");
                        if (success) { // 请求成功
                            JSONObject jsonObject1 = jsonObject.getJSONObject("data").getJSONObject("m");
                            String image = jsonObject1.getJSONObject("book").getString("image");
                            sentence = jsonObject1.getString("sentence");
                            tenantId = jsonObject1.getString("id");
                            GlideUtil.displayGlideRound(mContext, "https://file.reading-app.example/" + image, ivToday, 2);
                            tvSentence.setText(sentence);
                        } else {
                            ToastUtil.showToast(mContext, meta.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 显示品阁弹出框
     */
    @SuppressLint("JavascriptInterface")
    private void showWebDialog(String strBookCode, final String testBatchId) {
        // Forwards straight to openDialog. The lint suppression for JavaScript interfaces is on
        // this method, while the interfaces themselves are added in openDialog.
        openDialog(strBookCode, testBatchId);
    }


    private void openDialog(final String strBookCode, final String testBatchId) {
        // Builds a new dialog and web view on every call. The dialog is centred at 80% of the
        // screen's width and height, has a transparent background and ignores touches outside it.
        // On phones it is shown at once; on tablets it waits until the page reports its height.
        falg = true;
        dialog = new Dialog(getContext());
        inflate = LayoutInflater.from(getContext()).inflate(R.layout.dialog_click_tv, null);
        final ImageView ivClose = inflate.findViewById(R.id.ivclose);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        //点击外部不消失
        dialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = dialog.getWindow();
        //透明
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
        // Screen size is read once here and used for both the window size and, through finalWidth,
        // the web view width in the height callback.
        int height = ScreenUtil.getScreenHeight(getContext());
        int width = ScreenUtil.getScreenWidth(getContext());
        //设置窗口的位置
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        final int finalWidth = width;
        // falg goes back to true at the start of each openDialog, and through cancel, such as the
        // back key or cancel(). dismiss() from the close icon or from action 1001 does not call
        // this listener.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                falg = true;
            }
        });
        lp.gravity = Gravity.CENTER;
        // On a 1080 by 1920 screen the window becomes 864 by 1536 pixels; the int casts drop any
        // fraction.
        lp.width = (int) (finalWidth * 0.80);//这就是你要设置的宽度
        lp.height = (int) (height * 0.80);//这就是你要设置的高度
        dialogWindow.setAttributes(lp);
        // Captured as final so the height callback can tell whether this dialog is still waiting
        // to be shown.
        final boolean pad = ScreenUtils.isPad(getContext());
        dialog.getWindow().setContentView(inflate);
        // 平板在网页高度回调后再显示
        if (!pad) dialog.show();
        LinearLayout linearLayout = inflate.findViewById(R.id.lin_web);

        // The code is always encoded. The page URL is the home pop-up hash route with q set to the
        // encoded code, plus testBatchId encoded the same way when present.
        String encodedBookCode = encodeQueryValue(strBookCode);
        String url = !StringUtil.isEmpty(testBatchId) ? "https://m.reading-app.example/index.html#/pages/home/homePop?q="+encodedBookCode+"&testBatchId="+encodeQueryValue(testBatchId) : "https://m.reading-app.example/index.html#/pages/home/homePop?q="+encodedBookCode;
        // 品阁弹框
        mAgentWeb = AgentWeb.with(    //传人Activity or Fragment
                this)
                .setAgentWebParent(linearLayout, new LinearLayout.LayoutParams(-1, -1))//传入AgentWeb 的父控件 ，如果父控件为 RelativeLayout ， 那么第二参数需要传入 RelativeLayout.LayoutParams
                .closeIndicator()
                .createAgentWeb()//
                .ready()
                .go(url);
        //-------------------------
        mAgentWeb.getWebCreator().getWebView().getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        // go(url) has already started the load by the time these settings run, so they apply to
        // the web view from this point on.
        mAgentWeb.getWebCreator().getWebView().getSettings().setDomStorageEnabled(true);//(关键点)
        mAgentWeb.getWebCreator().getWebView().getSettings().setUseWideViewPort(true);//设置webview推荐使用的窗口，使html界面自适应屏幕
        mAgentWeb.getWebCreator().getWebView().getSettings().setBlockNetworkImage(false);//是否显示网络图像
        // File access, cross-origin access from file URLs and universal access from file URLs are
        // all turned off, and three named JavaScript interfaces are removed from the web view.
        mAgentWeb.getWebCreator().getWebView().getSettings().setAllowFileAccess(false); //是否允许从文件系统中打开文件
        mAgentWeb.getWebCreator().getWebView().getSettings().setSavePassword(false);//不保存密码
        mAgentWeb.getWebCreator().getWebView().removeJavascriptInterface("searchBoxJavaBridge_");
        mAgentWeb.getWebCreator().getWebView().removeJavascriptInterface("accessibility");
        mAgentWeb.getWebCreator().getWebView().removeJavascriptInterface("accessibilityTraversal");
        mAgentWeb.getWebCreator().getWebView().getSettings().setAllowFileAccessFromFileURLs(false);
        mAgentWeb.getWebCreator().getWebView().getSettings().setAllowUniversalAccessFromFileURLs(false);
        // Fully transparent, so only what the page itself draws shows inside the transparent
        // dialog.
        mAgentWeb.getWebCreator().getWebView().setBackgroundColor(Color.parseColor("#00000000"));
        // Each override only calls the base WebViewClient, so links the page follows load inside
        // this web view.
        mAgentWeb.getWebCreator().getWebView().setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets a secure page load plain-http passive content such as images, but not scripts.
            // The setter only exists from Lollipop, which is why the SDK check is needed.
            mAgentWeb.getWebCreator().getWebView().getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);//关键是这一句，激活
        }
        // The bridge reports numbered actions. 1004 opens a native detail screen, 1005 reports the
        // page height, and 1001 asks to close the dialog.
        JavaScriptMethod javaScriptMethod = new JavaScriptMethod(getContext(), mAgentWeb);
        javaScriptMethod.setTSDLGClickListener(new TSDLGClickListener() {
            @Override
            public void onAction(int action, final String jsonData) {
                if (action == 1004) {
                    // The payload is parsed with fastjson and dataType is compared ignoring case;
                    // an unknown type does nothing. E_BOOK opens the detail page with
                    // dataInfo.bookId, while every other type passes dataId.
                    com.alibaba.fastjson.JSONObject data = JSON.parseObject(jsonData);
                    String dataType = data.getString("dataType");
                    String dataId = data.getString("dataId");
                    if (dataType.equalsIgnoreCase("BOOK")) {
                        try {
                            AppTools.reqPermissionOpenUniPage("/pages/pick-books/book/detail?id=" + dataId + "&action=redirect&type=book", mContext);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (dataType.equalsIgnoreCase("E_BOOK")) {
                        try {
                            AppTools.reqPermissionOpenUniPage("/pages/pick-books/book/detail?id=" + data.getJSONObject("dataInfo").getString("bookId") + "&action=redirect&type=ebook", mContext);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (dataType.equalsIgnoreCase("COURSE")) {
                        Intent intent = new Intent(mContext, CourseMessageWebView.class);
                        intent.putExtra("id", dataId);
                        mContext.startActivity(intent);
                    } else if (dataType.equalsIgnoreCase("CHAIR")) {
                        Intent intent = new Intent(mContext, ChairMessageWebView.class);
                        intent.putExtra("id", dataId);
                        mContext.startActivity(intent);
                    } else if (dataType.equalsIgnoreCase("RIM_GOODS")) {
                        Intent intent = new Intent(mContext, GoodsMessageWebview.class);
                        intent.putExtra("id", dataId);
                        mContext.startActivity(intent);
                    } else if (dataType.equalsIgnoreCase("LISTEN_BOOK")) {
                        Intent intent = new Intent(mContext, ListrenMessageWebview.class);
                        intent.putExtra("id", dataId);
                        mContext.startActivity(intent);
                    }

                } else if(action == 1005) {
                    // webViewWidth equals the dialog's own width, 80% of the screen. The web view
                    // therefore fills the dialog across, while its height follows the value the
                    // page reports.
                    final int webViewWidth = (int) (finalWidth * 0.80);
                    // Layout changes and show() are posted to the UI thread because the bridge
                    // callback may arrive on another thread. jsonData must be a whole number,
                    // since Integer.valueOf parses it before the conversion to pixels.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //网页回传的高度单位为dp，这里换算成px
                            int TSwebViewHeight = TextViewUtils.Dp2Px(getContext(), Integer.valueOf(jsonData));
                            //在这里可以修改WebView的高度（或宽度）了...

                            mAgentWeb.getWebCreator().getWebView().setLayoutParams(new FrameLayout.LayoutParams(webViewWidth, TSwebViewHeight));
                            // On a tablet the first height report reloads the page and shows the
                            // dialog, and falg stops later reports from doing it again. Phones
                            // never enter this block because pad is false.
                            if (falg && pad) {
                                falg = false;
                                mAgentWeb.getUrlLoader().reload();
                                dialog.show();
                            }
                            // The close icon is set visible on every height report.
                            ivClose.setVisibility(View.VISIBLE);

                            LogUtil.d("webview ispad-->" + TSwebViewHeight + " : " + jsonData + " : " + pad);
                        }

                    });
                }

            }

            @Override
            public void onAction(int action) {
                // Action 1001 from the page closes the dialog when one exists.
                if (action == 1001) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            }
        });
        // Two objects are exposed to the page: javaScriptMethod under
        // JavaScriptMethod.JAVAINTERFACE, which carries the actions above, and a WebAppInterface
        // named "android".
        mAgentWeb.getJsInterfaceHolder().addJavaObject(JavaScriptMethod.JAVAINTERFACE, javaScriptMethod);
        mAgentWeb.getJsInterfaceHolder().addJavaObject("android", new WebAppInterface(getContext(), mAgentWeb));
    }

    /**
     * 为了调用app里的方法
     */
    public class WebAppInterface {
        /**
         * Created for each dialog in openDialog with the fragment's context and that dialog's web
         * holder. It is an inner class so its method can reach the fragment's getActivity().
         */
        Context context;
        AgentWeb agentWebView;

        /**
         * 实例化。
         */
        public WebAppInterface(Context context, AgentWeb agentWebView) {
            this.context = context;
            this.agentWebView = agentWebView;
        }

        /**
         * Callable from page script. It finishes the whole activity that hosts this fragment, not
         * only the dialog, and getActivity() is null once the fragment is detached.
         */
        @JavascriptInterface
        //js主动触发的方法 返回app
        public void backToApp() {
            getActivity().finish();
        }
    }

}
