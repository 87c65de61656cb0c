/*
 * Lists hot topics ten per page in TopicRecommendAdapter, ordered by personNum from highest to
 * lowest. Pull-to-refresh reloads page 1 and pulling up loads the next page. getTopicLists builds
 * the query, sends it through RemoApi.getTopicList and, on the main thread, turns each topic's
 * JSON into a TopicRecommendBean before replacing or appending the rows. The page field is shared
 * between the gesture callbacks and the response handlers, which compare it with the page each
 * request was made for. Tapping a row stores that topic's book id in preferences and opens
 * TopicMessageWebView with the topic id.
 */
package com.lorlelin.publishing.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.canyinghao.canrefresh.classic.ClassicRefreshView;
import com.google.gson.Gson;
import com.lorlelin.publishing.R;
import com.lorlelin.publishing.adapter.TopicRecommendAdapter;
import com.lorlelin.publishing.bean.Bean;
import com.lorlelin.publishing.bean.ErrorsBean;
import com.lorlelin.publishing.bean.TopicRecommendBean;
import com.lorlelin.publishing.http.RemoApi;
import com.lorlelin.publishing.webview.TopicMessageWebView;
import com.galnovel.mylibrary.base.BaseActivity;
import com.galnovel.mylibrary.base.BaseSubscriber;
import com.galnovel.mylibrary.base.OnRVItemClickListener;
import com.galnovel.mylibrary.http.HttpHelp;
import com.galnovel.mylibrary.util.DensityUtil;
import com.galnovel.mylibrary.util.LogUtil;
import com.galnovel.mylibrary.util.PreferencesHelper;
import com.galnovel.mylibrary.util.ToastUtil;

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
 * Listens to its own refresh layout for both gestures, so pull-down and pull-up both go back into
 * getTopicLists through the page field.
 */
public class AllHotTopicActivity extends BaseActivity implements CanRefreshLayout.OnLoadMoreListener, CanRefreshLayout.OnRefreshListener {

    @BindView(R.id.rlv_master)
    RecyclerView rlvMaster;
    @BindView(R.id.refresh)
    CanRefreshLayout refresh;
    @BindView(R.id.can_refresh_header)
    ClassicRefreshView canRefreshHeader;
    @BindView(R.id.can_refresh_footer)
    ClassicRefreshView canRefreshFooter;
    /**
     * Holds the rows on screen; the click listener reads the tapped TopicRecommendBean back from
     * it by position.
     */
    private TopicRecommendAdapter topicsAdapter;
    private PreferencesHelper helper;
    /**
     * Starts at 1, so getData requests pn=1 and its response replaces the list; the first
     * load-more asks for page 2.
     */
    private int page = 1;
    /**
     * Static, so it is shared by every instance of this activity. It is reassigned at the start of
     * each request, and onNext fills the list made for its own request.
     */
    public static ArrayList<TopicRecommendBean> topicsBeans;
    /**
     * Static like topicsBeans, so it holds the URL-encoded JSON of the most recent request from
     * any instance. It is read back right after being set, to fill the data parameter.
     */
    public static String encode;

    @Override
    public int getContentView() {
        return R.layout.activity_all_hot_topic;
    }

    @Override
    public void initView() {
        loadingLayout.setStatus(0);
        // Binding must come before refresh, the header and footer views and rlvMaster are used
        // below, because those fields stay null until bound.
        ButterKnife.bind(this);
        helper = new PreferencesHelper(this);
        titleBar.setTitleText("热门话题");
        titleBar.setLeftImageClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The footer can be pulled at most 150 dp, converted to pixels for the screen's density.
        refresh.setMaxFooterHeight(DensityUtil.dp2px(this, 150));
        refresh.setStyle(0, 0);
        refresh.setOnLoadMoreListener(this);  // 加载更多事件
        refresh.setOnRefreshListener(this);   // 下拉刷新事件
        // Labels for the header's pull, release, refreshing and done states, then the matching
        // labels for the load-more footer.
        canRefreshHeader.setPullStr("下拉刷新");
        canRefreshHeader.setReleaseStr("松开刷新");
        canRefreshHeader.setRefreshingStr("加载中");
        canRefreshHeader.setCompleteStr("刷新成功");
        canRefreshFooter.setPullStr("上拉加载更多");
        canRefreshFooter.setReleaseStr("松开加载");
        canRefreshFooter.setRefreshingStr("加载中");
        canRefreshFooter.setCompleteStr("加载成功");
        // The adapter is built with the RecyclerView it serves and attached only after the
        // vertical layout manager is set.
        topicsAdapter = new TopicRecommendAdapter(rlvMaster);
        LinearLayoutManager manger = new LinearLayoutManager(this);
        manger.setOrientation(LinearLayoutManager.VERTICAL);
        rlvMaster.setLayoutManager(manger);

        rlvMaster.setAdapter(topicsAdapter);
        // A row opens its topic's page, as the same rows in 问答 do; the page asks for the book id.
        topicsAdapter.setOnRVItemClickListener(new OnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View convertView, int position) {
                // The book id is saved as a string before the web view starts, so it is already in
                // preferences when that screen opens.
                helper.saveBookId(topicsAdapter.getItem(position).getBookId() + "");
                startActivity(new Intent(AllHotTopicActivity.this, TopicMessageWebView.class).putExtra("id", topicsAdapter.getItem(position).getId()));
            }
        });
    }

    @Override
    public void getData() {
        // Loads whatever page the counter holds, which is 1 on first entry.
        getTopicLists(page);
    }

    /**
     * pn is final and captured by the subscriber, so a response is applied for the page it was
     * requested for, even if a gesture has moved the page field in the meantime.
     */
    private void getTopicLists(final int pn) {
        final ArrayList<TopicRecommendBean> topicsBeans = new ArrayList<>();
        AllHotTopicActivity.topicsBeans = topicsBeans;
        HashMap<String, Object> headers = new HashMap<>();
        // Every request carries Access-Ajax set to 1 and the token stored in preferences.
        headers.put("Access-Ajax", 1);
        headers.put("Access-Token", helper.getToken());
        ArrayList<Bean.SearchBean> searchBeans = new ArrayList<>();
        ArrayList<Bean.SortBean> sortBeans = new ArrayList<>();
        Bean bean = new Bean();
        Bean.LimitBean limitBean = new Bean.LimitBean();
        // Ten topics per page at page pn; the single sort entry orders them by personNum, highest
        // first.
        limitBean.setPs(10);
        limitBean.setPn(pn);
        Bean.SortBean sortBean = new Bean.SortBean();
        sortBean.setKey("personNum");
        sortBean.setDir("desc");
        sortBeans.add(sortBean);
        bean.setSort(sortBeans);
        bean.setLimit(limitBean);
        // The Bean object itself, with its sort and limit set, is what Gson serializes here.
        String json = new Gson().toJson(bean);
        Log.e("json", json);
        try {
            // The JSON is URL-encoded as UTF-8 and becomes the single data parameter.
            encode = URLEncoder.encode(json, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        HashMap<String, String> paraMap = new HashMap<>();
        paraMap.put("data", encode);
        // The request runs on an IO thread and its callbacks run on the main thread, which the
        // refresh layout and adapter calls inside them need.
        HttpHelp.getInstance().create(RemoApi.class)
                .getTopicList(headers, paraMap)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(this, null) {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable t) {
                        // Both indicators are closed whichever gesture started the request.
                        refresh.loadMoreComplete();
                        refresh.refreshComplete();
                        // Example: a load-more for page 2 fails while page is still 2, so page
                        // goes back to 1 and the next pull asks for page 2 again. A refresh in the
                        // meantime makes page differ from pn, and the counter is left alone. Page
                        // 1 is never stepped back.
                        if (pn > 1 && AllHotTopicActivity.this.page == pn) {
                            AllHotTopicActivity.this.page--;
                        }

                        if (t instanceof HttpException) {
                            HttpException ex = (HttpException) t;
                            try {
                                // Reading the error body consumes it. A body without meta or
                                // message throws and ends in the catch below, which only prints.
                                String errorMsg = ex.response().errorBody().string();
                                LogUtil.d("onError  errorBody  " + errorMsg);
                                ErrorsBean errorsBean = new Gson().fromJson(errorMsg, ErrorsBean.class);
                                // Only this exact server message counts as an expired session: a
                                // toast, the login screen, and the stored token set to an empty
                                // string. Other stored user data isn't touched here.
                                if (errorsBean != null && errorsBean.getMeta().getMessage().equals("当前用户会话未认证")) {
                                    ToastUtil.showToast(AllHotTopicActivity.this, "账号已过期,请重新登录");
                                    startActivity(new Intent(AllHotTopicActivity.this, LogingActivity.class));
                                    helper.saveToken("");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        refresh.loadMoreComplete();
                        refresh.refreshComplete();

                        try {
                            // A missing key or a wrong value type throws JSONException, caught
                            // below. The whole page is then dropped, because rows reach the
                            // adapter only after the loop.
                            String result = body.string();
                            JSONObject object = new JSONObject(result);
                            JSONObject metaB = object.getJSONObject("meta");
                            boolean success = metaB.getBoolean("success");
                            // When meta.success is false, the server's message is shown as a toast
                            // and the rows stay as they were.
                            if (success) {
                                JSONObject dataB = object.getJSONObject("data");
                                JSONArray topics = dataB.getJSONArray("list");
                                // Each topic gives its title, the book's image and name,
                                // personNum, upNum and commentNumber as strings, createDate as a
                                // long, id, bookId as an int, and the isGreat and isShareUser
                                // flags from userInfo.
                                for (int i = 0; i < topics.length(); i++) {
                                    JSONObject object1 = topics.getJSONObject(i);
                                    TopicRecommendBean topicsBean = new TopicRecommendBean();
                                    String title = object1.getString("title");
                                    JSONObject book = object1.getJSONObject("book");
                                    String image = book.getString("image");
                                    String name = book.getString("name");
                                    String personNum = object1.getString("personNum");
                                    String upNum = object1.getString("upNum");
                                    String commentNumber = object1.getString("commentNumber");
                                    long createDate = object1.getLong("createDate");
                                    String id = object1.getString("id");
                                    // getInt throws JSONException if bookId is not a number, which
                                    // drops the page as described above.
                                    int bookId = object1.getInt("bookId");
                                    JSONObject userInfo = object1.getJSONObject("userInfo");
                                    boolean isGreat = userInfo.getBoolean("isGreat");
                                    boolean isShareUser = userInfo.getBoolean("isShareUser");

                                    // isGreat decides where the author comes from: greatUser's
                                    // image, name and id go into a GreatUserBean, otherwise
                                    // sysUser's fields go into a SysUserBean. Both isShareUser
                                    // branches read the same fields, and the flag itself is only
                                    // stored on the bean below.
                                    if (isGreat) {
                                        if (isShareUser) {
                                            TopicRecommendBean.GreatUserBean greatUserBean = new TopicRecommendBean.GreatUserBean();
                                            JSONObject greatUser = object1.getJSONObject("greatUser");
                                            String image1 = greatUser.getString("image");
                                            String name1 = greatUser.getString("name");
                                            String id1 = greatUser.getString("id");
                                            greatUserBean.setId(id1);
                                            greatUserBean.setName(name1);
                                            greatUserBean.setImage(image1);
                                            topicsBean.setGreatUser(greatUserBean);
                                        } else {
                                            TopicRecommendBean.GreatUserBean greatUserBean = new TopicRecommendBean.GreatUserBean();
                                            JSONObject greatUser = object1.getJSONObject("greatUser");
                                            String image1 = greatUser.getString("image");
                                            String name1 = greatUser.getString("name");
                                            String id1 = greatUser.getString("id");
                                            greatUserBean.setId(id1);
                                            greatUserBean.setName(name1);
                                            greatUserBean.setImage(image1);
                                            topicsBean.setGreatUser(greatUserBean);
                                        }
                                    } else {
                                        if (isShareUser) {
                                            // sysUser's photo and nickName are stored under image
                                            // and name, so the bean offers the same fields for
                                            // both kinds of author.
                                            TopicRecommendBean.SysUserBean sysUserBean = new TopicRecommendBean.SysUserBean();
                                            JSONObject sysUser = object1.getJSONObject("sysUser");
                                            String image1 = sysUser.getString("photo");
                                            String name1 = sysUser.getString("nickName");
                                            String id1 = sysUser.getString("id");
                                            sysUserBean.setId(id1);
                                            sysUserBean.setName(name1);
                                            sysUserBean.setImage(image1);
                                            topicsBean.setSysUser(sysUserBean);
                                        } else {
                                            TopicRecommendBean.SysUserBean sysUserBean = new TopicRecommendBean.SysUserBean();
                                            JSONObject sysUser = object1.getJSONObject("sysUser");
                                            String image1 = sysUser.getString("photo");
                                            String name1 = sysUser.getString("nickName");
                                            String id1 = sysUser.getString("id");
                                            sysUserBean.setId(id1);
                                            sysUserBean.setName(name1);
                                            sysUserBean.setImage(image1);
                                            topicsBean.setSysUser(sysUserBean);
                                        }
                                    }
                                    // createDate is stored as read from the JSON, with no
                                    // conversion.
                                    topicsBean.setCreateData(createDate);
                                    topicsBean.setTitle(title);
                                    topicsBean.setCommentNumber(commentNumber);
                                    topicsBean.setGreat(isGreat);
                                    topicsBean.setShareUser(isShareUser);
                                    topicsBean.setUpNum(upNum);
                                    topicsBean.setPersonNum(personNum);
                                    topicsBean.setImage(image);
                                    topicsBean.setName(name);
                                    topicsBean.setId(id);
                                    topicsBean.setBookId(bookId);

                                    topicsBeans.add(topicsBean);
                                }
                                // Uses the page that was requested. Page 1 replaces the list;
                                // any later page appends a non-empty batch.
                                if (pn == 1) {
                                    topicsAdapter.setData(topicsBeans);
                                } else {
                                    if (topics.length() > 0) {
                                        topicsAdapter.addMoreData(topicsBeans);
                                    }
                                }
                            } else {
                                ToastUtil.showToast(AllHotTopicActivity.this, metaB.getString("message"));
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onLoadMore() {
        // The page is raised before the request, so the field already names the page in flight,
        // which onError compares against. getTopicLists only starts the request; the rows arrive
        // later in onNext.
        page++;
        getTopicLists(page);
        topicsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        // Resetting the counter makes the next load-more ask for page 2, and the page-1 response
        // replaces every row.
        page = 1;
        getTopicLists(1);
        topicsAdapter.notifyDataSetChanged();
    }
}
