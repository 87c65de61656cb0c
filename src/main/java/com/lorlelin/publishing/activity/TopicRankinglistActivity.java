/*
 * Shows one of four ranking lists, picked by the "type" string extra of the launching intent, and
 * opens a detail screen when a row is tapped. initView matches that type against four fixed
 * titles. The matching branch sets the hint text, puts the matching adapter on a vertical
 * RecyclerView that does not scroll itself, adds a click handler, and calls that list's loader.
 * Each loader builds a JSON query of search, sort and limit parts, URL-encodes it into one "data"
 * parameter, and sends it through RemoApi with Access-Ajax and Access-Token headers. The reply is
 * parsed on the main thread into beans for the adapter. Loaders use helper and the bound views, so
 * they run only after ButterKnife.bind and the helper are set up.
 */
package com.lorlelin.publishing.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lorlelin.publishing.R;
import com.lorlelin.publishing.adapter.TopBookAdapter;
import com.lorlelin.publishing.adapter.TopChairAdapter;
import com.lorlelin.publishing.adapter.TopListenAdapter;
import com.lorlelin.publishing.adapter.TopRankingListAdapter;
import com.lorlelin.publishing.bean.Bean;
import com.lorlelin.publishing.bean.ErrorsBean;
import com.lorlelin.publishing.bean.TopChairBean;
import com.lorlelin.publishing.bean.TopListenBean;
import com.lorlelin.publishing.bean.TopRankingBean;
import com.lorlelin.publishing.http.RemoApi;
import com.lorlelin.publishing.utils.AppTools;
import com.lorlelin.publishing.webview.ChairMessageWebView;
import com.lorlelin.publishing.webview.CourseMessageWebView;
import com.lorlelin.publishing.webview.ListrenMessageWebview;
import com.lorlelin.publishing.webview.VoiceMessageWebView;
import com.galnovel.mylibrary.base.BaseActivity;
import com.galnovel.mylibrary.base.BaseSubscriber;
import com.galnovel.mylibrary.base.OnRVItemClickListener;
import com.galnovel.mylibrary.http.HttpHelp;
import com.galnovel.mylibrary.util.LogUtil;
import com.galnovel.mylibrary.util.PreferencesHelper;
import com.galnovel.mylibrary.util.ToastUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Overrides getContentView, initView and getData from BaseActivity; loadingLayout, titleBar and
 * context, used below without being declared here, are inherited.
 */
public class TopicRankinglistActivity extends BaseActivity {
    /**
     * initView creates only the adapter its matching branch needs, and the other three stay null.
     * Each click handler and loader therefore touches only its own adapter.
     */
    private TopRankingListAdapter topRankingListAdapter;
    private TopBookAdapter topBookAdapter;
    private TopChairAdapter topChairAdapter;
    private TopListenAdapter topListenAdapter;
    /**
     * Filled by ButterKnife.bind in initView and null before that call.
     */
    @BindView(R.id.rlv_top)
    RecyclerView rlvTop;
    /**
     * Holds the hint line under the title, which states which seven-day figures the ranking
     * follows; each branch of initView sets its own text.
     */
    @BindView(R.id.tv)
    TextView tv;
    /**
     * Scratch holder for the URL-encoded query, shared by all loaders; each one overwrites it just
     * before putting it into its params map. If encoding threw, the value left by an earlier call
     * (null on the first call) would be sent instead.
     */
    private String encode;
    /**
     * Supplies the Access-Token header, and its token, user info and user id entries are
     * overwritten when a reply says the session is unauthenticated. It is created in initView
     * before any loader runs.
     */
    private PreferencesHelper helper;
    /**
     * Each loader assigns a new list at its start, so a repeated load replaces the earlier rows
     * rather than appending to them.
     */
    private ArrayList<TopRankingBean> topRankingBeans;
    /**
     * Holds listen rows from getTopListen, but getTopBook also resets it and fills it with book
     * rows for topBookAdapter. initView calls only one of these two loaders, so the list holds one
     * kind of row at a time.
     */
    private ArrayList<TopListenBean> topListenBeans;
    private ArrayList<TopChairBean> topChairBeans;

    /**
     * Layout id handed to the base activity. It must contain views with ids rlv_top and tv,
     * because ButterKnife binds both and initView uses them without null checks.
     */
    @Override
    public int getContentView() {
        return R.layout.activity_topic_rankinglist;
    }

    @Override
    public void initView() {
        loadingLayout.setStatus(0);
        // The back arrow only finishes the activity and sets no result.
        titleBar.setLeftImageClick(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }
        );
        // Must run before any use of tv or rlvTop below, because they are null until bound.
        ButterKnife.bind(this);
        helper = new PreferencesHelper(this);
        // The type extra is required: if it is missing, type is null and the equals call below
        // throws. A value that matches none of the four titles creates no adapter and starts no
        // request, so only the title bar text is set.
        String type = getIntent().getStringExtra("type");
        // Course ranking branch. The other three branches repeat the same setup with their own
        // adapter, hint text, click target and loader.
        if (type.equals("热门课程榜")) {
            tv.setText("以近7天学习飙升数据为准");
            topRankingListAdapter = new TopRankingListAdapter(rlvTop);
            // This anonymous subclass stops the RecyclerView from scrolling vertically by itself.
            // The orientation is still set to vertical, so the rows stack top to bottom.
            LinearLayoutManager manager = new LinearLayoutManager(this) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            manager.setOrientation(OrientationHelper.VERTICAL);
            rlvTop.setLayoutManager(manager);
            rlvTop.setAdapter(topRankingListAdapter);
            topRankingListAdapter.setOnRVItemClickListener(new OnRVItemClickListener() {
                @Override
                public void onRVItemClick(ViewGroup parent, View itemView, int position) {

                    // Only a mediaFormat exactly equal to "VOICE" opens the voice page. Any other
                    // value, including "voice" in lower case, opens the course page. Both pages
                    // get the row's id under the "id" extra.
                    if (topRankingListAdapter.getItem(position).getMediaFormat().equals("VOICE")) {
                        String id = topRankingListAdapter.getItem(position).getId();
                        Intent intent = new Intent(TopicRankinglistActivity.this, VoiceMessageWebView.class);
                        intent.putExtra("id", id);
                        startActivity(intent);
                    } else {
                        String id = topRankingListAdapter.getItem(position).getId();
                        Intent intent = new Intent(TopicRankinglistActivity.this, CourseMessageWebView.class);
                        intent.putExtra("id", id);
                        startActivity(intent);
                    }
                }
            });

            // Called after the adapter is attached, so the reply's setData call finds
            // topRankingListAdapter already set.
            getCourseList();
        } else if (type.equals("热门图书榜")) {
            tv.setText("以近7天阅读飙升数据为准");
            topBookAdapter = new TopBookAdapter(rlvTop);
            LinearLayoutManager manager = new LinearLayoutManager(this) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            manager.setOrientation(OrientationHelper.VERTICAL);
            rlvTop.setLayoutManager(manager);
            rlvTop.setAdapter(topBookAdapter);
            topBookAdapter.setOnRVItemClickListener(new OnRVItemClickListener() {
                @Override
                public void onRVItemClick(ViewGroup parent, View itemView, int position) {
                    // Books open through AppTools with a page path instead of an Activity intent.
                    // The id is concatenated as is, so id 42 gives
                    // /pages/pick-books/book/detail?id=42&action=redirect&type=book. Any exception
                    // thrown while opening is printed, and the tap has no other effect.
                    String id = topBookAdapter.getItem(position).getId();
                    try {
                        AppTools.reqPermissionOpenUniPage("/pages/pick-books/book/detail?id="+id+"&action=redirect&type=book",TopicRankinglistActivity.this.context);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // The loader fills topBookAdapter from topListenBeans, so this adapter gets
            // TopListenBean rows.
            getTopBook();
        } else if (type.equals("热门讲座榜")) {
            tv.setText("以近7天播放飙升数据为准");
            topChairAdapter = new TopChairAdapter(rlvTop);
            LinearLayoutManager manager = new LinearLayoutManager(this) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            manager.setOrientation(OrientationHelper.VERTICAL);
            rlvTop.setLayoutManager(manager);
            rlvTop.setAdapter(topChairAdapter);
            topChairAdapter.setOnRVItemClickListener(new OnRVItemClickListener() {
                @Override
                public void onRVItemClick(ViewGroup parent, View itemView, int position) {
                    // Lecture rows pass only their id to the lecture detail page, under the "id"
                    // extra.
                    String id = topChairAdapter.getItem(position).getId();
                    Intent intent = new Intent(TopicRankinglistActivity.this, ChairMessageWebView.class);
                    intent.putExtra("id", id);
                    startActivity(intent);
                }
            });

            getTopChair();
        } else if (type.equals("热门听书榜")) {
            tv.setText("以近7天收听飙升数据为准");
            topListenAdapter = new TopListenAdapter(rlvTop);
            LinearLayoutManager manager = new LinearLayoutManager(this) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            manager.setOrientation(OrientationHelper.VERTICAL);
            rlvTop.setLayoutManager(manager);
            rlvTop.setAdapter(topListenAdapter);
            topListenAdapter.setOnRVItemClickListener(new OnRVItemClickListener() {
                @Override
                public void onRVItemClick(ViewGroup parent, View itemView, int position) {
                    // getTopListen sets listenID to the same value as id, and bookId comes from
                    // the entry's bookId field. They travel under the extras "id" and "bookid",
                    // the second in lower case.
                    String listenID = topListenAdapter.getItem(position).getListenID();
                    String bookId = topListenAdapter.getItem(position).getBookId();
                    Intent intent = new Intent(TopicRankinglistActivity.this, ListrenMessageWebview.class);
                    intent.putExtra("id", listenID);
                    intent.putExtra("bookid", bookId);
                    startActivity(intent);

                }
            });
            getTopListen();
        }
        // The title shows the raw type string and is set in every case, including a type that
        // matched no branch.
        titleBar.setTitleText(type);
    }

    /**
     * Requests the course ranking from RemoApi.getCourseList. The query has an empty search list,
     * one sort entry on key "order" with direction ASC, and a limit with ps 10 and pn 1, all
     * wrapped in a Bean.
     */
    private void getCourseList() {
        topRankingBeans = new ArrayList<>();
        HashMap<String, Object> header = new HashMap<>();
        // Access-Ajax is sent as the integer 1 and Access-Token as the stored token; the map holds
        // Object values so both types fit. The request goes out whatever the token holds, and
        // onError decides from the reply whether the session must be cleared.
        header.put("Access-Ajax", 1);
        header.put("Access-Token", helper.getToken());


        List<Bean.SearchBean> search = new ArrayList<>();
        List<Bean.SortBean> sort = new ArrayList<>();
        Bean bean = new Bean();
        bean.setSearch(search);
        Bean.SortBean sortBean = new Bean.SortBean();
        sortBean.setDir("ASC");
        sortBean.setKey("order");
        sort.add(sortBean);
        Bean.LimitBean limitBean = new Bean.LimitBean();
        limitBean.setPs(10);
        limitBean.setPn(1);
        bean.setLimit(limitBean);
        bean.setSort(sort);
        String ss = new Gson().toJson(bean);
        LogUtil.e("json", ss);
        try {
            // URL-encoding turns the braces, quotes and colons in the JSON into percent escapes,
            // so the whole query fits in one parameter value. For example, {"ps":10} becomes
            // %7B%22ps%22%3A10%7D.
            encode = URLEncoder.encode(ss, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("data", encode);
        // subscribeOn runs the request on the io scheduler, and observeOn delivers onNext and
        // onError on the Android main thread. That is why the handlers can update the adapter and
        // show toasts directly.
        HttpHelp.getInstance().create(RemoApi.class).getCourseList(header, params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(context, null) {

                    // The reply arrives as a single onNext, so nothing is left to do when the
                    // stream completes.
                    @Override
                    public void onCompleted() {

                    }

                    // Only HTTP errors are examined; network failures and other throwables
                    // show a short load-failure message. Any failure while reading or parsing the error
                    // body, including a missing meta, is caught and printed.
                    @Override
                    public void onError(Throwable error) {
                        if (!(error instanceof HttpException)) {
                            ToastUtil.showToast(TopicRankinglistActivity.this, "加载失败,请检查网络后重试");
                        }
                        if (error instanceof HttpException) {
                            HttpException httpException = (HttpException) error;
                            try {
                                String string = httpException.response().errorBody().string();
                                LogUtil.d("onError  errorBody  " + string);
                                Gson gson = new Gson();
                                ErrorsBean errorsBean = gson.fromJson(string, ErrorsBean.class);
                                if (errorsBean != null) {
                                    // Only an error body whose meta message equals the server's
                                    // unauthenticated-session text logs the user out. The handler
                                    // shows an expiry toast, opens LogingActivity, then overwrites
                                    // the token, user info and user id with empty strings. Any
                                    // other message is ignored.
                                    if (errorsBean.getMeta().getMessage().equals("当前用户会话未认证")) {
                                        ToastUtil.showToast(TopicRankinglistActivity.this.context, "账号已过期,请重新登录");
                                        TopicRankinglistActivity.this.context.startActivity(new Intent(TopicRankinglistActivity.this.context, LogingActivity.class));
                                        helper.saveToken("");
                                        helper.saveUserInfo("");
                                        helper.saveUserId("");
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onNext(ResponseBody string) {
                        // ResponseBody.string() reads and consumes the whole body, so the body is
                        // read once into string1 and parsed from that copy.
                        String string1 = null;
                        try {
                            string1 = string.string();
                            JSONObject jsonObject = new JSONObject(string1);
                            JSONObject meta = jsonObject.getJSONObject("meta");
                            // meta.success decides the outcome. When it is false, meta.message is
                            // shown as a toast and the adapter is left as it was.
                            boolean success = meta.getBoolean("success");
                            if (success) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                JSONArray list = data.getJSONArray("list");
                                // Every entry must carry all eight keys read below. A missing key
                                // makes getString or getLong throw JSONException, which ends the
                                // loop, so the adapter then receives nothing rather than a partial
                                // list.
                                for (int i = 0; i < list.length(); i++) {
                                    JSONObject jsonObject1 = list.getJSONObject(i);

                                    String image = jsonObject1.getString("image");
                                    String name = jsonObject1.getString("name");
                                    // getLong also accepts numbers sent as strings, and it
                                    // truncates fractions: 125.9 becomes 125.
                                    long totalPlayTime = jsonObject1.getLong("totalPlayTime");
                                    String programNum = jsonObject1.getString("programNum");
                                    String hits = jsonObject1.getString("hits");
                                    String id = jsonObject1.getString("id");
                                    String greatUserName = jsonObject1.getString("greatUserName");
                                    String mediaFormat = jsonObject1.getString("mediaFormat");

                                    TopRankingBean topRankingBean = new TopRankingBean();
                                    topRankingBean.setImage(image);
                                    topRankingBean.setMediaFormat(mediaFormat);
                                    topRankingBean.setName(name);
                                    topRankingBean.setId(id);
                                    topRankingBean.setTotalPlayTime(totalPlayTime);
                                    topRankingBean.setProgramNum(programNum);
                                    topRankingBean.setHits(hits);
                                    topRankingBean.setGreatUserName(greatUserName);
                                    topRankingBeans.add(topRankingBean);

                                }
                                // The list is handed over only after every entry has parsed. An
                                // empty data.list hands over an empty list, which clears any rows
                                // already shown.
                                topRankingListAdapter.setData(topRankingBeans);

                            } else {
                                String message = meta.getString("message");
                                ToastUtil.showToast(TopicRankinglistActivity.this, message);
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
     * Requests the listen ranking through the same RemoApi.getCourseList call as courses, narrowed
     * by one search entry with key type, op eq and val LISTEN_BOOK. Sort and limit are the same as
     * for courses. The query is a plain HashMap, so the JSON keys sent are exactly search, sort
     * and limit.
     */
    private void getTopListen() {
        topListenBeans = new ArrayList<>();
        HashMap<String, Object> header = new HashMap<>();
        header.put("Access-Ajax", 1);
        header.put("Access-Token", helper.getToken());


        HashMap<String, Object> hashMap = new HashMap<>();
        List<Bean.SearchBean> search = new ArrayList<>();
        List<Bean.SortBean> sort = new ArrayList<>();
        Bean bean = new Bean();
        Bean.SearchBean searchBean = new Bean.SearchBean();
        searchBean.setKey("type");
        searchBean.setOp("eq");
        searchBean.setVal("LISTEN_BOOK");
        search.add(searchBean);
        Bean.SortBean sortBean = new Bean.SortBean();
        sortBean.setDir("ASC");
        sortBean.setKey("order");
        sort.add(sortBean);
        Bean.LimitBean limitBean = new Bean.LimitBean();
        limitBean.setPs(10);
        limitBean.setPn(1);
        hashMap.put("search", search);
        hashMap.put("sort", sort);
        hashMap.put("limit", limitBean);
        // Gson serializes the map entries by their keys and each bean value by its own fields.
        String ss = new Gson().toJson(hashMap);
        LogUtil.e("json", ss);
        try {
            encode = URLEncoder.encode(ss, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("data", encode);
        HttpHelp.getInstance().create(RemoApi.class).getCourseList(header, params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(context, null) {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable error) {
                        // Unlike getCourseList, this handler shows no toast for a non-HTTP error;
                        // only HTTP errors are examined.
                        if (error instanceof HttpException) {
                            HttpException httpException = (HttpException) error;
                            try {
                                // errorBody() is read once here. A null body, unparseable JSON or
                                // a reply without meta throws inside the try and is only printed.
                                String string = httpException.response().errorBody().string();
                                LogUtil.d("onError  errorBody  " + string);
                                Gson gson = new Gson();
                                ErrorsBean errorsBean = gson.fromJson(string, ErrorsBean.class);
                                if (errorsBean != null) {
                                    // Same unauthenticated check as in the other loaders: toast,
                                    // open LogingActivity, then overwrite the token, user info and
                                    // user id with empty strings.
                                    if (errorsBean.getMeta().getMessage().equals("当前用户会话未认证")) {
                                        ToastUtil.showToast(TopicRankinglistActivity.this.context, "账号已过期,请重新登录");
                                        TopicRankinglistActivity.this.context.startActivity(new Intent(TopicRankinglistActivity.this.context, LogingActivity.class));
                                        helper.saveToken("");
                                        helper.saveUserInfo("");
                                        helper.saveUserId("");
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onNext(ResponseBody string) {
                        String string1 = null;
                        try {
                            string1 = string.string();
                            JSONObject jsonObject = new JSONObject(string1);
                            JSONObject meta = jsonObject.getJSONObject("meta");
                            boolean success = meta.getBoolean("success");
                            // When success is true, data must hold a list array. A missing data or
                            // list throws and is caught below.
                            if (success) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                JSONArray list = data.getJSONArray("list");
                                for (int i = 0; i < list.length(); i++) {
                                    JSONObject jsonObject1 = list.getJSONObject(i);

                                    long totalPlayTime = jsonObject1.getLong("totalPlayTime");
                                    String programNum = jsonObject1.getString("programNum");
                                    String mediaFormat = jsonObject1.getString("mediaFormat");
                                    String image = jsonObject1.getString("image");
                                    String name = jsonObject1.getString("name");
                                    String bookId = jsonObject1.getString("bookId");
                                    // getBoolean accepts JSON true or false, or the strings "true"
                                    // and "false" in any case. Any other value throws and drops
                                    // the whole list.
                                    boolean isGoods = jsonObject1.getBoolean("isGoods");
                                    boolean isFree = jsonObject1.getBoolean("isFree");
                                    // goodsPrice is read as a double and formatted with two
                                    // decimals in the device's default locale. For example, 9.5
                                    // gives "9.50", or "9,50" in a locale that uses a decimal
                                    // comma.
                                    String goodsPrice = String.format("%.2f", jsonObject1.getDouble("goodsPrice"));
                                    String hits = jsonObject1.getString("hits");
                                    String id = jsonObject1.getString("id");

                                    TopListenBean topListenBean = new TopListenBean();
                                    topListenBean.setGoods(isGoods);
                                    topListenBean.setFree(isFree);
                                    topListenBean.setName(name);
                                    topListenBean.setTotalPlayTime(totalPlayTime);
                                    topListenBean.setProgramNum(programNum);
                                    topListenBean.setMediaFormat(mediaFormat);
                                    topListenBean.setGoodsPrice(goodsPrice);
                                    topListenBean.setHits(hits);
                                    topListenBean.setImage(image);
                                    topListenBean.setId(id);
                                    // listenID is given the same value as id, and the click
                                    // handler reads listenID for the "id" extra.
                                    topListenBean.setListenID(id);
                                    topListenBean.setBookId(bookId);

                                    topListenBeans.add(topListenBean);

                                }
                                // Called once, after the loop has finished.
                                topListenAdapter.setData(topListenBeans);

                            } else {
                                String message = meta.getString("message");
                                ToastUtil.showToast(TopicRankinglistActivity.this, message);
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
     * Requests the book ranking from RemoApi.getBookLists with the same sort on "order" ASC and
     * limit of ps 10 and pn 1, but without a search filter. setSearch is never called on this
     * Bean, and Gson skips null fields by default, so search is left out of the JSON unless the
     * Bean gives it a value of its own.
     */
    private void getTopBook() {
        // Book rows are stored as TopListenBean objects in topListenBeans. That class is given the
        // author, intro, price and comment fields set below, and topBookAdapter receives this
        // list.
        topListenBeans = new ArrayList<>();
        HashMap<String, Object> header = new HashMap<>();
        header.put("Access-Ajax", 1);
        header.put("Access-Token", helper.getToken());


        List<Bean.SearchBean> search = new ArrayList<>();
        List<Bean.SortBean> sort = new ArrayList<>();
        Bean bean = new Bean();
        Bean.SearchBean searchBean = new Bean.SearchBean();
        Bean.LimitBean limitBean = new Bean.LimitBean();
        limitBean.setPs(10);
        limitBean.setPn(1);
        Bean.SortBean sortBean = new Bean.SortBean();
        sortBean.setDir("ASC");
        sortBean.setKey("order");
        sort.add(sortBean);
        bean.setSort(sort);
        bean.setLimit(limitBean);
        String ss = new Gson().toJson(bean);
        LogUtil.e("ss", ss);
        try {
            encode = URLEncoder.encode(ss, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // This map holds Object values, unlike the String maps of the other loaders; the value put
        // into it is the same encoded string.
        HashMap<String, Object> params = new HashMap<>();
        params.put("data", encode);
        HttpHelp.getInstance().create(RemoApi.class).getBookLists(header, params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(context, null) {

                    @Override
                    public void onError(Throwable error) {
                        // Same HTTP-only handling as in getTopListen. A non-HTTP error shows no
                        // toast, and a failure while reading the error body is only printed.
                        if (error instanceof HttpException) {
                            HttpException httpException = (HttpException) error;
                            try {
                                String string = httpException.response().errorBody().string();
                                LogUtil.d("onError  errorBody  " + string);
                                Gson gson = new Gson();
                                ErrorsBean errorsBean = gson.fromJson(string, ErrorsBean.class);
                                if (errorsBean != null) {
                                    if (errorsBean.getMeta().getMessage().equals("当前用户会话未认证")) {
                                        ToastUtil.showToast(TopicRankinglistActivity.this.context, "账号已过期,请重新登录");
                                        TopicRankinglistActivity.this.context.startActivity(new Intent(TopicRankinglistActivity.this.context, LogingActivity.class));
                                        helper.saveToken("");
                                        helper.saveUserInfo("");
                                        helper.saveUserId("");
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // The single reply is handled entirely in onNext.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(ResponseBody string) {
                        String string1 = null;
                        try {
                            string1 = string.string();
                            // Parsed from the one copy of the body; calling string() on the body a
                            // second time could not return the text again.
                            JSONObject jsonObject = new JSONObject(string1);
                            JSONObject meta = jsonObject.getJSONObject("meta");
                            boolean success = meta.getBoolean("success");
                            if (success) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                JSONArray list = data.getJSONArray("list");
                                for (int i = 0; i < list.length(); i++) {
                                    JSONObject jsonObject1 = list.getJSONObject(i);
                                    String author = jsonObject1.getString("author");
                                    String name = jsonObject1.getString("name");
                                    String hits = jsonObject1.getString("hits");
                                    String image = jsonObject1.getString("image");
                                    String intro = jsonObject1.getString("intro");
                                    String id = jsonObject1.getString("id");
                                    boolean isGoods = jsonObject1.getBoolean("isGoods");
                                    // linePrice is formatted to two decimals and stored as price,
                                    // while goodsPrice keeps its own name. For example, a
                                    // linePrice of 30 gives "30.00".
                                    String price = String.format("%.2f", jsonObject1.getDouble("linePrice"));
                                    int commentNumber = jsonObject1.getInt("commentNumber");
                                    // getInt truncates a fractional value, so a commentStarsAve of
                                    // 4.6 is stored as 4. commentNumber is read the same way.
                                    int commentStarsAve = jsonObject1.getInt("commentStarsAve");
                                    JSONArray ebookList = jsonObject1.getJSONArray("ebookList");
                                    String goodsPrice = String.format("%.2f", jsonObject1.getDouble("goodsPrice"));

                                    TopListenBean topBookBean = new TopListenBean();
                                    topBookBean.setAuthor(author);
                                    topBookBean.setName(name);
                                    topBookBean.setGoodsPrice(goodsPrice);
                                    topBookBean.setHits(hits);
                                    topBookBean.setImage(image);
                                    topBookBean.setIntro(intro);
                                    topBookBean.setId(id);
                                    topBookBean.setPrice(price);
                                    topBookBean.setGoods(isGoods);
                                    topBookBean.setCommentNumber(commentNumber);
                                    topBookBean.setCommentStarsAve(commentStarsAve);
                                    topListenBeans.add(topBookBean);

                                }
                                // setData is reached only if every entry parsed. Otherwise the
                                // catch below prints the error and the adapter stays unchanged.
                                topBookAdapter.setData(topListenBeans);

                            } else {
                                String message = meta.getString("message");
                                ToastUtil.showToast(TopicRankinglistActivity.this, message);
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
     * Requests the lecture ranking from RemoApi.getMaseterRead, filtered by one search entry with
     * key type, op eq and val CHAIR. Sort is on "order" ASC and the limit is ps 10 and pn 1,
     * wrapped in a Bean like getCourseList.
     */
    private void getTopChair() {
        topChairBeans = new ArrayList<>();
        HashMap<String, Object> header = new HashMap<>();
        header.put("Access-Ajax", 1);
        header.put("Access-Token", helper.getToken());


        List<Bean.SearchBean> search = new ArrayList<>();
        List<Bean.SortBean> sort = new ArrayList<>();
        Bean bean = new Bean();
        Bean.SearchBean searchBean = new Bean.SearchBean();
        searchBean.setKey("type");
        searchBean.setOp("eq");
        searchBean.setVal("CHAIR");
        search.add(searchBean);
        Bean.SortBean sortBean = new Bean.SortBean();
        sortBean.setDir("ASC");
        sortBean.setKey("order");
        sort.add(sortBean);
        Bean.LimitBean limitBean = new Bean.LimitBean();
        limitBean.setPs(10);
        limitBean.setPn(1);
        bean.setLimit(limitBean);
        bean.setSearch(search);
        bean.setSort(sort);
        String ss = new Gson().toJson(bean);
        LogUtil.e("json", ss);
        try {
            encode = URLEncoder.encode(ss, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("data", encode);
        HttpHelp.getInstance().create(RemoApi.class).getMaseterRead(header, params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(context, null) {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable error) {
                        // Only HTTP errors are read. The unauthenticated message clears the stored
                        // session and opens LogingActivity, as in the other loaders.
                        if (error instanceof HttpException) {
                            HttpException httpException = (HttpException) error;
                            try {
                                String string = httpException.response().errorBody().string();
                                LogUtil.d("onError  errorBody  " + string);
                                Gson gson = new Gson();
                                ErrorsBean errorsBean = gson.fromJson(string, ErrorsBean.class);
                                if (errorsBean != null) {
                                    if (errorsBean.getMeta().getMessage().equals("当前用户会话未认证")) {
                                        ToastUtil.showToast(TopicRankinglistActivity.this.context, "账号已过期,请重新登录");
                                        TopicRankinglistActivity.this.context.startActivity(new Intent(TopicRankinglistActivity.this.context, LogingActivity.class));
                                        helper.saveToken("");
                                        helper.saveUserInfo("");
                                        helper.saveUserId("");
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onNext(ResponseBody string) {
                        String string1 = null;
                        try {
                            // Read once into string1, as in the other loaders.
                            string1 = string.string();
                            JSONObject jsonObject = new JSONObject(string1);
                            JSONObject meta = jsonObject.getJSONObject("meta");
                            boolean success = meta.getBoolean("success");
                            if (success) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                JSONArray list = data.getJSONArray("list");
                                for (int i = 0; i < list.length(); i++) {
                                    JSONObject jsonObject1 = list.getJSONObject(i);
                                    // author comes from the nested book object, so every entry
                                    // must contain a book object with an author key. All other
                                    // fields are read from the entry itself, and a missing one
                                    // drops the whole list.
                                    JSONObject book = jsonObject1.getJSONObject("book");
                                    String author = book.getString("author");
                                    String name = jsonObject1.getString("name");
                                    String hits = jsonObject1.getString("hits");
                                    String image = jsonObject1.getString("image");
                                    String intro = jsonObject1.getString("intro");
                                    String id = jsonObject1.getString("id");
                                    String bookId = jsonObject1.getString("bookId");
                                    // playTime is read with getLong, which truncates a fractional
                                    // value, and it is stored on the bean as is.
                                    long playTime = jsonObject1.getLong("playTime");

                                    TopChairBean topChairBean = new TopChairBean();
                                    topChairBean.setAuthor(author);
                                    topChairBean.setName(name);
                                    topChairBean.setHits(hits);
                                    topChairBean.setImage(image);
                                    topChairBean.setIntro(intro);
                                    topChairBean.setId(id);
                                    topChairBean.setPlayTime(playTime);
                                    topChairBean.setBookId(bookId);

                                    topChairBeans.add(topChairBean);

                                }
                                // topChairAdapter is set in initView before this loader runs, so
                                // it is never null here.
                                topChairAdapter.setData(topChairBeans);

                            } else {
                                String message = meta.getString("message");
                                ToastUtil.showToast(TopicRankinglistActivity.this, message);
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
     * Loading is started from initView by the branch that matches the type, so this override does
     * nothing.
     */
    @Override
    public void getData() {

    }
}
