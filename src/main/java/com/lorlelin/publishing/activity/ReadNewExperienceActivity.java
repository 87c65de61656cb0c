/*
 * Shows the user's saved quote collections as a paged list, one row per book with its count,
 * fetched 10 rows per request. initView wires the list, its adapter and the pull-to-refresh
 * layout. Pull down (onRefresh), returning to the screen (onRestart) and the first getData reset
 * or keep the shared page field at 1; pull up (onLoadMore) increments it. Each path then calls
 * getQuotesList. That method posts a URL-encoded JSON query on an IO thread and, back on the main
 * thread, replaces the rows for page 1 or appends them for later pages. Tapping a row opens the
 * detail screen for that book.
 */
package com.lorlelin.publishing.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.canyinghao.canrefresh.classic.ClassicRefreshView;
import com.google.gson.Gson;
import com.lorlelin.publishing.R;
import com.lorlelin.publishing.adapter.MyEssayistAdapter;
import com.lorlelin.publishing.adapter.QuotesCollectionAdapter;
import com.lorlelin.publishing.bean.Bean;
import com.lorlelin.publishing.bean.ErrorsBean;
import com.lorlelin.publishing.bean.MyEssayistBean;
import com.lorlelin.publishing.bean.QuotesCollectionBean;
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
 * 金句
 */

public class ReadNewExperienceActivity extends BaseActivity implements CanRefreshLayout.OnLoadMoreListener,
        CanRefreshLayout.OnRefreshListener {
    @BindView(R.id.can_content_view)
    RecyclerView rlvQuotesCollection;
    /**
     * Shown only when page 1 comes back with no rows; scrollView is the container shown otherwise.
     */
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.lls)
    LinearLayout scrollView;
    @BindView(R.id.can_refresh_header)
    ClassicRefreshView canRefreshHeader;
    @BindView(R.id.can_refresh_footer)
    ClassicRefreshView canRefreshFooter;
    @BindView(R.id.refresh)
    CanRefreshLayout refresh;
    private QuotesCollectionAdapter quotesCollectionAdapter;
    private ArrayList<MyEssayistBean> myEssayistBeans;

    private MyEssayistAdapter myEssayistAdapter;
    /**
     * 1-based number of the next page to request; onRefresh and onRestart reset it to 1, and
     * onLoadMore increments it before requesting.
     */
    int page = 1;
    private PreferencesHelper helper;
    /**
     * Set by each getQuotesList call and read straight after, within the same call.
     */
    private String encode;

    @Override
    public int getContentView() {
        return R.layout.activity_read_new_experience;
    }

    @Override
    public void initView() {
        loadingLayout.setStatus(0);
        // Must run before any @BindView field is used; the refresh layout, header, footer and list
        // fields are null until then.
        ButterKnife.bind(this);
        titleBar.setLeftImageClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleBar.setTitleText("我的金句");
        helper = new PreferencesHelper(this);
        // Converts 150dp to pixels for this device's density, capping how far the footer can be
        // pulled.
        refresh.setMaxFooterHeight(DensityUtil.dp2px(ReadNewExperienceActivity.this, 150.0F));
        refresh.setStyle(0, 0);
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


        quotesCollectionAdapter = new QuotesCollectionAdapter(rlvQuotesCollection);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rlvQuotesCollection.setLayoutManager(linearLayoutManager);
        rlvQuotesCollection.setAdapter(quotesCollectionAdapter);
        quotesCollectionAdapter.setOnRVItemClickListener(new OnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View view, int position) {
                Intent intent = new Intent(ReadNewExperienceActivity.this, QutoesCollectionMessageActivity.class);
                // Passes the tapped row's book id to the detail screen under the "id" extra.
                intent.putExtra("id", quotesCollectionAdapter.getItem(position).getId());
                startActivity(intent);
            }
        });
    }

    /**
     * Returning to this screen, e.g. from the detail page, reloads the list from the first page.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        page = 1;
        getQuotesList(page);
    }

    @Override
    public void getData() {
        getQuotesList(page);
    }

    /**
     * Requests page pn with a page size of 10. pn is a final copy, so the callbacks decide between
     * replacing and appending by the page that was asked for, even if the page field has changed
     * since the request was sent.
     */
    private void getQuotesList(final int pn) {
        // Created fresh for each request and filled only in onNext, so rows from two replies never
        // mix.
        final ArrayList<QuotesCollectionBean> collectionBeans = new ArrayList<>();
        HashMap<String, Object> h = new HashMap<>();
        h.put("Access-Ajax", 1);
        h.put("Access-Token", helper.getToken());
        Bean.LimitBean limitBean = new Bean.LimitBean();
        limitBean.setPn(pn);
        limitBean.setPs(10);
        // The limit goes in as a JSON string nested inside the outer map, so the outer JSON holds
        // a quoted string under "limit", not an object.
        String limit = new Gson().toJson(limitBean);

        HashMap<String, String> map = new HashMap<>();
        map.put("limit", limit);
        map.put("isSentences", "true");

        // The whole map becomes one JSON text, which is URL-encoded and sent as the single "data"
        // field alongside the header map.
        String gzip = new Gson().toJson(map);
        try {
            // Every Java platform must support UTF-8, so the catch is not expected to run.
            encode = URLEncoder.encode(gzip, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Log.e("金句", gzip);
        HashMap<String, String> userinfo = new HashMap<>();
        userinfo.put("data", encode);

        // The request runs on the IO scheduler and results are delivered on the main thread, so
        // the callbacks can touch views directly.
        HttpHelp.getInstance().create(RemoApi.class)
                .getList(h, userinfo)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(context, null) {
                    @Override
                    public void onError(Throwable e) {
                        // Both indicators are completed because this callback cannot tell whether
                        // a pull down or a pull up started the request.
                        refresh.loadMoreComplete();
                        refresh.refreshComplete();
                        if (e instanceof HttpException) {
                            HttpException e1 = (HttpException) e;
                            try {
                                // For HTTP error statuses, the server's error body is read as text
                                // and parsed into ErrorsBean.
                                String s = e1.response().errorBody().string();
                                LogUtil.d("onError  errorBody  " + s);

                                ErrorsBean bean = new Gson().fromJson(s, ErrorsBean.class);

                                if (bean != null) {
                                    // A meta message saying the session is not authenticated opens
                                    // the login screen and overwrites the stored token, user info
                                    // and user id with empty strings. Any parse failure, including
                                    // a missing meta, is caught and printed.
                                    if (bean.getMeta().getMessage().equals("当前用户会话未认证")) {
                                        ToastUtil.showToast(ReadNewExperienceActivity.this.context, "账号已过期,请重新登录");
                                        ReadNewExperienceActivity.this.context.startActivity(new Intent(ReadNewExperienceActivity.this.context, LogingActivity.class));
                                        helper.saveToken("");
                                        helper.saveUserInfo("");
                                        helper.saveUserId("");
                                    }
                                }
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        refresh.loadMoreComplete();
                        refresh.refreshComplete();
                        try {
                            // Parses the body and checks meta.success; a false value falls through
                            // to the toast branch below.
                            String string = responseBody.string();
                            JSONObject jsonObject = new JSONObject(string);
                            JSONObject jsonObject1 = jsonObject.getJSONObject("meta");
                            if (jsonObject1.getBoolean("success")) {
                                JSONObject jsonObject2 = jsonObject.getJSONObject("data");
                                JSONArray jsonArray = jsonObject2.getJSONArray("list");
                                // Only the first page chooses between the empty view and the list;
                                // an empty later page leaves visibility as it is.
                                if (pn == 1) {
                                    if (jsonArray.length() == 0) {
                                        ll.setVisibility(View.VISIBLE);
                                        scrollView.setVisibility(View.GONE);
                                    } else {
                                        scrollView.setVisibility(View.VISIBLE);
                                        ll.setVisibility(View.GONE);
                                    }
                                }
                                // Each element needs a "num" string and a "book" object with
                                // author, id, image and name. A missing key throws JSONException,
                                // which is caught outside the loop, so no row from that reply
                                // reaches the adapter.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject3 = jsonArray.getJSONObject(i);
                                    String num = jsonObject3.getString("num");
                                    JSONObject jsonObject4 = jsonObject3.getJSONObject("book");
                                    String author = jsonObject4.getString("author");
                                    String id = jsonObject4.getString("id");
                                    String image = jsonObject4.getString("image");
                                    String name = jsonObject4.getString("name");
                                    QuotesCollectionBean collectionBean = new QuotesCollectionBean();
                                    collectionBean.setAuthor(author);
                                    collectionBean.setId(id);
                                    collectionBean.setImage(image);
                                    collectionBean.setName(name);
                                    collectionBean.setNum(num);
                                    collectionBeans.add(collectionBean);
                                }
                                // Example: a refresh returning 3 rows leaves the adapter with
                                // those 3; page 2 with 10 rows then appends to make 13; an empty
                                // page 3 leaves the adapter unchanged.
                                if (pn == 1) {
                                    quotesCollectionAdapter.setData(collectionBeans);
                                } else {
                                    if (jsonArray.length() > 0) {
                                        quotesCollectionAdapter.addMoreData(collectionBeans);
                                    }
                                }
                            } else {
                                // When success is false, the server's own message is shown as a
                                // toast.
                                String message = jsonObject1.getString("message");
                                ToastUtil.showToast(ReadNewExperienceActivity.this.context, message);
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
        // Increments the page before requesting, so the page field now names the page just asked
        // for.
        page++;
        getQuotesList(page);
        quotesCollectionAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        // Resets paging so the next pull up asks for page 2.
        page = 1;
        getQuotesList(1);
        quotesCollectionAdapter.notifyDataSetChanged();
    }
}
