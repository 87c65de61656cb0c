/*
 * Shows a three-column grid of books fetched a page at a time, ten per page, sorted by hits
 * descending, with pull-down refresh and pull-up load-more. initView binds the views and wires the
 * refresh layout to this activity's listeners. getData, onRefresh and onLoadMore all go through
 * getTopBook, which posts the query and fills the adapter from the response. The page field is the
 * shared state: onRefresh resets it to 1 and onLoadMore increments it before requesting. The
 * callbacks compare it with the page each request was made for, so late responses are ignored and
 * failed load-mores are rolled back.
 */
package com.lorlelin.publishing.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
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
import com.lorlelin.publishing.adapter.WeeklyAdapter;
import com.lorlelin.publishing.bean.Bean;
import com.lorlelin.publishing.bean.ErrorsBean;
import com.lorlelin.publishing.bean.WeellyBean;
import com.lorlelin.publishing.http.RemoApi;
import com.lorlelin.publishing.webview.BookMessageWebView;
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
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 每周惊喜页面
 */
public class WeeklysurpriseActivity extends BaseActivity implements CanRefreshLayout.OnLoadMoreListener, CanRefreshLayout.OnRefreshListener {

    @BindView(R.id.can_content_view)
    RecyclerView rlvWeekly;
    private WeeklyAdapter weeklyAdapter;

    @BindView(R.id.can_refresh_header)
    ClassicRefreshView canRefreshHeader;
    @BindView(R.id.can_refresh_footer)
    ClassicRefreshView canRefreshFooter;

    @BindView(R.id.refresh)
    CanRefreshLayout refresh;
    private PreferencesHelper helper;
    /**
     * Last page requested, starting at 1; getTopBook's callbacks read it to decide whether a
     * response is still current.
     */
    private int page = 1;
    /**
     * Shown instead of lls when the first page comes back empty.
     */
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.lls)
    LinearLayout lls;

    /**
     * URL-encoded query of the latest request, overwritten each time getTopBook runs.
     */
    private String encode;


    @Override
    public int getContentView() {

        return R.layout.activity_weeklysurprise;
    }

    @Override
    public void initView() {
        loadingLayout.setStatus(0);
        // Must run before any bound field such as refresh or rlvWeekly is used below, or those
        // fields are still null.
        ButterKnife.bind(this);
        helper = new PreferencesHelper(this);
        titleBar.setTitleText("每周惊喜");

        titleBar.setLeftImageClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        refresh.setMaxFooterHeight(DensityUtil.dp2px(this, 150));
        refresh.setStyle(0, 0);
        // Both pull gestures report to this activity's onLoadMore and onRefresh.
        refresh.setOnLoadMoreListener(this);
        refresh.setOnRefreshListener(this);

        canRefreshHeader.setPullStr("下拉刷新");
        canRefreshHeader.setReleaseStr("松开刷新");
        canRefreshHeader.setRefreshingStr("加载中");
        canRefreshHeader.setCompleteStr("刷新成功");

        canRefreshFooter.setPullStr("上拉加载更多");
        canRefreshFooter.setReleaseStr("松开加载");
        canRefreshFooter.setRefreshingStr("加载中");
        canRefreshFooter.setCompleteStr("加载成功");
        weeklyAdapter = new WeeklyAdapter(rlvWeekly);

        GridLayoutManager manager = new GridLayoutManager(this, 3);

        rlvWeekly.setLayoutManager(manager);
        rlvWeekly.setAdapter(weeklyAdapter);
        weeklyAdapter.setOnRVItemClickListener(new OnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View view, int position) {
                Intent intent = new Intent(WeeklysurpriseActivity.this, BookMessageWebView.class);
                // The adapter's item at the clicked position supplies the id that the detail page
                // is opened with.
                intent.putExtra("id", weeklyAdapter.getItem(position).getId());
                startActivity(intent);
            }
        });

    }

    @Override
    public void getData() {
        // First load; page is still 1 here unless a refresh or load-more has already changed it.
        getTopBook(page);
    }

    /**
     * The parameter shadows the field. The request uses the parameter, and onNext ignores a
     * response whose page no longer matches the field.
     */
    private void getTopBook(final int page) {
        // A fresh list for each request, so items from one response never mix with another's.
        final ArrayList<WeellyBean> weellyBeans = new ArrayList<>();

        Map<String, Object> map1 = new HashMap<>();
        map1.put("Access-Ajax", 1);
        // The token is read at call time, so the latest stored value is sent.
        map1.put("Access-Token", helper.getToken());
        List<Bean.SearchBean> searchList = new ArrayList<>();
        List<Bean.SortBean> sortList = new ArrayList<>();
        Bean bean = new Bean();
        Bean.SearchBean searchBean = new Bean.SearchBean();

        Bean.LimitBean limitBean = new Bean.LimitBean();
        // Page size 10 and page number from the parameter; for example, a load-more after page 1
        // sends page 2.
        limitBean.setPs(10);
        limitBean.setPn(page);
        Bean.SortBean sortBean = new Bean.SortBean();
        sortBean.setDir("desc");
        sortBean.setKey("hits");
        sortList.add(sortBean);
        bean.setSort(sortList);
        bean.setLimit(limitBean);
        Gson gsonLimit = new Gson();
        // The limit is serialized on its own and put in as a JSON string, so in the outer JSON it
        // appears as a quoted string while sort appears as an array.
        String limits = gsonLimit.toJson(limitBean);
        Map<String, Object> map2 = new HashMap<>();
        map2.put("sort", sortList);
        map2.put("limit", limits);
        map2.put("ebookFree", true);
        Gson gson = new Gson();
        String datas = gson.toJson(map2);

        LogUtil.e("每周惊喜", datas);

        try {

            // The whole JSON query is URL-encoded and sent as the single data field; Java always
            // supports UTF-8, so the catch is not expected to run.
            encode = URLEncoder.encode(datas, "UTF-8");

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        Map<String, Object> map4 = new HashMap<>();
        map4.put("data", encode);
        RemoApi api = HttpHelp.getInstance().create(RemoApi.class);
        // The request runs on the IO scheduler and the callbacks run on the main thread, which
        // lets them touch views directly.
        api.getBookLists(map1, map4).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new BaseSubscriber<ResponseBody>(context, null) {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Both spinners are stopped, whichever gesture started the request.
                refresh.loadMoreComplete();
                refresh.refreshComplete();
                // Roll back a failed load-more only while it is still the latest page; for
                // example, page 3 fails, the field goes back to 2, and the next pull requests 3
                // again. Page 1 is never decremented.
                if (page > 1 && page == WeeklysurpriseActivity.this.page) {
                    WeeklysurpriseActivity.this.page--;
                }

                if (e instanceof HttpException) {
                    HttpException httpException = (HttpException) e;
                    String strError = null;
                    try {
                        //获取错误信息
                        ResponseBody responseBody = httpException.response().errorBody();
                        strError = responseBody.string();
                        LogUtil.d("onError  errorBody  " + strError);
                        ErrorsBean errorsBean = new Gson().fromJson(strError, ErrorsBean.class);
                        if (errorsBean != null) {
                            // Only this session-not-authenticated message sends the user to login
                            // and clears the stored token; other errors are only logged.
                            if (errorsBean.getMeta().getMessage().equals("当前用户会话未认证")) {

                                ToastUtil.showToast(context, "账号已过期,请重新登录");
                                context.startActivity(new Intent(context, LogingActivity.class));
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
                refresh.loadMoreComplete();

                refresh.refreshComplete();
                // Drop responses overtaken by a later refresh or load-more, such as a page-2 reply
                // arriving after onRefresh reset the field to 1; the body is closed because it is
                // not read.
                if (page != WeeklysurpriseActivity.this.page) {
                    responseBody.close();
                    return;
                }
                JSONArray jsonArray = null;
                try {
                    String data = responseBody.string();
                    JSONObject jsonObject = new JSONObject(data);
                    JSONObject jsonObject1 = jsonObject.getJSONObject("meta");

                    // When meta.success is false, the server's message is shown as a toast and the
                    // list is left unchanged.
                    if (jsonObject1.getBoolean("success")) {
                        JSONObject jsonObject2 = jsonObject.getJSONObject("data");
                        jsonArray = jsonObject2.getJSONArray("list");
                        // Empty-state switching happens only on the first page: ll for no results,
                        // lls for the list.
                        if (page == 1) {
                            if (jsonArray.length() == 0) {
                                ll.setVisibility(View.VISIBLE);
                                lls.setVisibility(View.GONE);
                            } else {
                                ll.setVisibility(View.GONE);
                                lls.setVisibility(View.VISIBLE);
                            }

                        }

                        // Every key read below, including ebookList, must be present with a
                        // convertible value. One bad item throws JSONException and the whole page
                        // is dropped, since nothing reaches the adapter until the loop finishes.
                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject jsonObject3 = jsonArray.getJSONObject(i);

                            String author = jsonObject3.getString("author");
                            String name = jsonObject3.getString("name");
                            String hits = jsonObject3.getString("hits");
                            String image = jsonObject3.getString("image");
                            String intro = jsonObject3.getString("intro");
                            String id = jsonObject3.getString("id");
                            String goodsPrice = jsonObject3.getString("goodsPrice");
                            int commentNumber = jsonObject3.getInt("commentNumber");
                            int commentStarsAve = jsonObject3.getInt("commentStarsAve");

                            JSONArray ebookList = jsonObject3.getJSONArray("ebookList");
                            WeellyBean weellyBean = new WeellyBean();
                            weellyBean.setGoodsPrice(goodsPrice);
                            weellyBean.setAuthor(author);
                            weellyBean.setName(name);
                            weellyBean.setHits(hits);
                            weellyBean.setImage(image);
                            weellyBean.setIntro(intro);
                            weellyBean.setId(id);
                            weellyBean.setCommentNumber(commentNumber);
                            weellyBean.setCommentStarsAve(commentStarsAve);
                            weellyBeans.add(weellyBean);
                        }
                        // Page 1 replaces the adapter's data even when it is empty, while later
                        // pages append only when they returned items.
                        if (WeeklysurpriseActivity.this.page == 1) {
                            weeklyAdapter.setData(weellyBeans);
                        } else {
                            if (jsonArray.length() > 0) {
                                weeklyAdapter.addMoreData(weellyBeans);
                            }
                        }


                    } else {
                        ToastUtil.showToast(context, jsonObject1.getString("message"));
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

        // The field is incremented before the request, so the callbacks treat the new page as
        // current.
        getTopBook(++page);
        // Runs right after the request is sent and before any response, so it only redraws the
        // items already held.
        weeklyAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes any pending load-more response stale, and the first-page reply then
        // replaces the list.
        page = 1;
        getTopBook(page);
        weeklyAdapter.notifyDataSetChanged();

    }
}
