/*
 * Shows a paged list of brands and book series. Each page of ten is requested through
 * RemoApi.getBrankLists, parsed from raw JSON into BannerBean rows and handed to AllBrankAdapter,
 * and tapping a row opens BrankActivity for that brand. getData loads the current page, and the
 * CanRefreshLayout callbacks onRefresh and onLoadMore first reset or advance the shared page
 * counter, then call getBrankList. Each response handler closes both refresh indicators, then
 * either replaces the rows for page 1 or appends them for later pages. A failed request steps the
 * counter back, and an unauthenticated-session reply clears the stored login and opens
 * LogingActivity.
 */
package com.lorlelin.publishing.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.canyinghao.canrefresh.classic.ClassicRefreshView;
import com.google.gson.Gson;
import com.lorlelin.publishing.R;
import com.lorlelin.publishing.adapter.AllBrankAdapter;
import com.lorlelin.publishing.bean.BannerBean;
import com.lorlelin.publishing.bean.Bean;
import com.lorlelin.publishing.bean.ErrorsBean;
import com.lorlelin.publishing.http.RemoApi;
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
 * Serves as both the load-more and the pull-to-refresh listener of its own refresh layout, so both
 * gestures go back into getBrankList through the page field.
 */
public class AllBrankActivity extends BaseActivity implements CanRefreshLayout.OnLoadMoreListener, CanRefreshLayout.OnRefreshListener {

    @BindView(R.id.can_content_view)
    RecyclerView canContentView;
    @BindView(R.id.can_refresh_header)
    ClassicRefreshView canRefreshHeader;
    @BindView(R.id.can_refresh_footer)
    ClassicRefreshView canRefreshFooter;
    @BindView(R.id.refresh)
    CanRefreshLayout refresh;
    /**
     * Shown when page 1 comes back empty, while scrollView is hidden; a non-empty first page does
     * the reverse, so after any first-page response exactly one of the two is visible.
     */
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.scrollView)
    LinearLayout scrollView;
    /**
     * Holds the rows on screen; the item click listener reads the tapped BannerBean back from it
     * by position.
     */
    private AllBrankAdapter allBrankAdapterkAdapter;
    /**
     * Reassigned for every brand in onNext, so each BannerBean keeps its own list of cover image
     * URLs; after a response this field points at the last brand's list.
     */
    private ArrayList<String> images;
    /**
     * Rebuilt for every successful response, so it holds only that page's rows, not everything the
     * adapter shows.
     */
    private ArrayList<BannerBean> bannerBeans;
    private PreferencesHelper helper;
    /**
     * Starts at 1. onRefresh resets it to 1 and onLoadMore increments it; a failed load-more
     * steps it back.
     */
    int page = 1;

    @Override
    public int getContentView() {
        return R.layout.activity_all_brank;
    }

    /**
     * URL-encoded JSON of the latest request, sent as the value of the data parameter.
     */
    private String encode;

    @Override
    public void initView() {
        loadingLayout.setStatus(0);
        // Binding must come before any use of refresh, the header and footer views or
        // canContentView below, because those fields stay null until they are bound.
        ButterKnife.bind(this);
        helper = new PreferencesHelper(this);

        // 150 dp is converted to pixels for the screen's density, so the footer's pull limit looks
        // the same size on every screen.
        refresh.setMaxFooterHeight(DensityUtil.dp2px(this, 150));
        refresh.setStyle(0, 0);
        refresh.setOnLoadMoreListener(this);  // 加载更多事件
        refresh.setOnRefreshListener(this);   // 下拉刷新事件

        // Labels for the header's pull, release, refreshing and done states; the footer below gets
        // the matching labels for loading more.
        canRefreshHeader.setPullStr("下拉刷新");
        canRefreshHeader.setReleaseStr("松开刷新");
        canRefreshHeader.setRefreshingStr("加载中");
        canRefreshHeader.setCompleteStr("刷新成功");
        canRefreshFooter.setPullStr("上拉加载更多");
        canRefreshFooter.setReleaseStr("松开加载");
        canRefreshFooter.setRefreshingStr("加载中");
        canRefreshFooter.setCompleteStr("加载成功");

        titleBar.setTitleText("全部品牌与书系");
        titleBar.setLeftImageClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        helper = new PreferencesHelper(this);
        allBrankAdapterkAdapter = new AllBrankAdapter(canContentView);
        LinearLayoutManager manger = new LinearLayoutManager(this);
        manger.setOrientation(LinearLayoutManager.VERTICAL);
        canContentView.setLayoutManager(manger);
        canContentView.setAdapter(allBrankAdapterkAdapter);
        // Each tap reads the BannerBean at the tapped position and passes its name, id, big
        // background image and intro to BrankActivity as the extras name, id, image and intro.
        allBrankAdapterkAdapter.setOnRVItemClickListener(new OnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View itemView, int position) {
                Intent intent = new Intent(context, BrankActivity.class);
                intent.putExtra("name",((BannerBean)allBrankAdapterkAdapter.getItem(position)).getName());
                intent.putExtra("id",((BannerBean)allBrankAdapterkAdapter.getItem(position)).getId());
                intent.putExtra("image",((BannerBean)allBrankAdapterkAdapter.getItem(position)).getBigBackground());
                intent.putExtra("intro",((BannerBean)allBrankAdapterkAdapter.getItem(position)).getIntro());
                startActivity(intent);
            }
        });
    }

    @Override
    public void getData() {
        // Requests the page the counter holds, which is 1 unless a refresh or load-more has
        // already moved it.
        getBrankList(page);

    }

    /**
     * The page parameter is final and captured by the subscriber, so the callbacks see the page
     * this request asked for, even if the page field has changed before the response arrives.
     */
    private void getBrankList(final int page) {
        HashMap<String, Object> headers = new HashMap<>();
        // Every request carries Access-Ajax set to 1 and the token stored in preferences.
        headers.put("Access-Ajax",1);
        headers.put("Access-Token",helper.getToken());
        Bean bean = new Bean();
        ArrayList<Bean.SortBean> sortBeans = new ArrayList<>();
        ArrayList<Bean.SearchBean> searchBeans = new ArrayList<>();
        Bean.SearchBean searchBean = new Bean.SearchBean();
        Bean.LimitBean limitBean = new Bean.LimitBean();
        // Ten rows per page, and pn is the page number starting at 1, so page 3 asks for the third
        // block of ten.
        limitBean.setPs(10);
        limitBean.setPn(page);
        // The query is a map with empty search and sort lists, the limit and isPage set to true;
        // Gson turns it into the JSON text encoded below.
        HashMap<String, Object> map = new HashMap<>();
        map.put("search", searchBeans);
        map.put("sort", sortBeans);
        map.put("limit", limitBean);
        map.put("isPage", true);
        String json = new Gson().toJson(map);
        try {
            // The JSON is URL-encoded as UTF-8 and sent as the single data parameter.
            encode = URLEncoder.encode(json, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HashMap<String, String> paraMap = new HashMap<>();
        paraMap.put("data", encode);
        // The call runs on an IO thread and its callbacks run on the main thread, which the view
        // and adapter changes inside them need.
        HttpHelp.getInstance().create(RemoApi.class)
                .getBrankLists(headers,paraMap)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(context, null){
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable t) {
                            // Both indicators are closed whichever gesture started the request.
                            refresh.loadMoreComplete();
                            refresh.refreshComplete();
                            // Example: a load-more raises page to 3 and that request fails; page
                            // is still 3, so it drops to 2 and the next load-more asks for page 3
                            // again. If a refresh has set page to 1 in the meantime, the check
                            // fails and the counter is left alone. Page 1 is never stepped back.
                            if (page > 1 && AllBrankActivity.this.page == page) {
                                AllBrankActivity.this.page--;
                            }
                            // Only HTTP error responses are inspected further. Other failures end
                            // here with no further action.
                            if (t instanceof HttpException) {
                                HttpException ex = (HttpException) t;
                                try {
                                    // Reading the error body consumes it. A reply without meta or
                                    // message throws here and falls into the catch below, which
                                    // only prints the exception.
                                    String errorMsg = ex.response().errorBody().string();
                                    LogUtil.d("onError  errorBody  "+errorMsg);
                                    ErrorsBean errorsBean = new Gson().fromJson(errorMsg,ErrorsBean.class);
                                    // Only this exact server message counts as an expired session:
                                    // a toast is shown, the login screen opens, and the stored
                                    // token, user info and user id are set to empty strings.
                                    if (errorsBean != null && errorsBean.getMeta().getMessage().equals("当前用户会话未认证")) {
                                        ToastUtil.showToast(context,"账号已过期,请重新登录");
                                        startActivity(new Intent(context, LogingActivity.class));
                                        helper.saveToken("");
                                        helper.saveUserInfo("");
                                        helper.saveUserId("");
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
                            // Any missing key or wrong value type in the JSON throws
                            // JSONException, caught below. In that case none of this page's rows
                            // reach the adapter, because they are handed over only after the loop.
                            String result = body.string();
                            JSONObject object = new JSONObject(result);
                            JSONObject meta = object.getJSONObject("meta");
                            boolean success = meta.getBoolean("success");
                            // When meta.success is false, the server's message is shown as a toast
                            // and the list stays as it was.
                            if (success) {
                                JSONObject dataB = object.getJSONObject("data");
                                JSONArray list = dataB.getJSONArray("list");
                                // Only the first page chooses between the empty view and the list;
                                // an empty later page leaves visibility unchanged.
                                if (page == 1){
                                    if (list.length() == 0){
                                        ll.setVisibility(View.VISIBLE);
                                        scrollView.setVisibility(View.GONE);
                                    }else {
                                        scrollView.setVisibility(View.VISIBLE);
                                        ll.setVisibility(View.GONE);
                                    }
                                }
                                bannerBeans = new ArrayList<>();
                                for (int i = 0; i < list.length() ; i++) {
                                    BannerBean allBrankBean = new BannerBean();
                                    // Each item gives bigBackground, littleBackground, name, intro
                                    // and id, plus the image of every entry in its bookList, kept
                                    // in order.
                                    JSONObject object1 = list.getJSONObject(i);
                                    String bigBackground = object1.getString("bigBackground");
                                    allBrankBean.setBigBackground(bigBackground);
                                    String image = object1.getString("littleBackground");
                                    String name = object1.getString("name");
                                    String intro = object1.getString("intro");
                                    String id = object1.getString("id");
                                    JSONArray list1 = object1.getJSONArray("bookList");
                                    images = new ArrayList<>();
                                    for (int j = 0; j < list1.length(); j++) {
                                        JSONObject object2 = list1.getJSONObject(j);
                                        String image1 = object2.getString("image");
                                        images.add(image1);
                                    }
                                    allBrankBean.setIntro(intro);
                                    allBrankBean.setId(id);
                                    allBrankBean.setList(images);
                                    allBrankBean.setLittleBackground(image);
                                    allBrankBean.setName(name);
                                    bannerBeans.add(allBrankBean);
                                }
                                // Compares the page this request was made for. Page 1 replaces the
                                // adapter data; later pages append only non-empty batches.
                                if (page == 1) {
                                    allBrankAdapterkAdapter.setData(bannerBeans);
                                } else {
                                    if (list.length() > 0) {
                                        allBrankAdapterkAdapter.addMoreData(bannerBeans);
                                    }
                                }
                            } else {
                                ToastUtil.showToast(context, meta.getString("message"));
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
        // and onError's comparison relies on that. getBrankList only starts the request; the new
        // rows arrive later in onNext.
        page++;
        getBrankList(page);
        allBrankAdapterkAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        // Resetting the counter makes later load-mores continue from page 2, and the page-1
        // response replaces all rows instead of appending.
        page = 1;
        getBrankList(1);
        allBrankAdapterkAdapter.notifyDataSetChanged();
    }
}
