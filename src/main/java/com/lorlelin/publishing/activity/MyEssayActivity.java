/*
 * Shows the signed-in user's essay books in a paged, pull-to-refresh list and opens a detail
 * screen for a tapped book. initView sets up the refresh header and footer, the list and its click
 * handler. getData, onRestart, onRefresh and onLoadMore all call getEassyList with the page to
 * fetch. The shared page field tracks the last page asked for: refresh and restart reset it to 1,
 * load-more increments it first, and a failed later page rolls it back. A reply for page 1
 * replaces the adapter data and picks between the empty view and the list, while later pages
 * append.
 */
package com.lorlelin.publishing.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.canyinghao.canrefresh.classic.ClassicRefreshView;
import com.google.gson.Gson;
import com.lorlelin.publishing.R;
import com.lorlelin.publishing.adapter.MyEssayistAdapter;
import com.lorlelin.publishing.bean.Bean;
import com.lorlelin.publishing.bean.ErrorsBean;
import com.lorlelin.publishing.bean.MyEssayistBean;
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
 * Registers itself as both the load-more and the refresh listener of the layout, so onLoadMore and
 * onRefresh below are those callbacks.
 */
public class MyEssayActivity extends BaseActivity implements CanRefreshLayout.OnLoadMoreListener, CanRefreshLayout.OnRefreshListener {

    /**
     * Fields through refresh are filled by MyEssayActivity_ViewBinding when ButterKnife.bind runs
     * in initView, and are null before that.
     */
    RecyclerView rlvMyEssayist;
    /**
     * ll is shown when the first page comes back empty; scrollView, bound to the lls view, is
     * shown instead when it has items.
     */
    LinearLayout ll;
    LinearLayout scrollView;
    ClassicRefreshView canRefreshHeader;
    ClassicRefreshView canRefreshFooter;
    CanRefreshLayout refresh;
    private MyEssayistAdapter myEssayistAdapter;
    private ArrayList<MyEssayistBean> myEssayistBeans;
    private PreferencesHelper helper;
    /**
     * 1-based page of the most recent request, shared by every request path and read by onError to
     * decide on a rollback.
     */
    int page = 1;
    /**
     * Holds the URL-encoded request JSON of the latest getEassyList call and is overwritten on
     * each request.
     */
    private String encode;

    @Override
    public void initView() {
        loadingLayout.setStatus(0);
        // Must run before any bound field is used below, since it assigns refresh, the header and
        // footer views and rlvMyEssayist.
        ButterKnife.bind(this);
        helper = new PreferencesHelper(this);
        titleBar.setTitleText("我的随笔");
        titleBar.setLeftImageClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Caps how far the footer can be dragged at 150 dp, converted to pixels for the screen
        // density.
        refresh.setMaxFooterHeight(DensityUtil.dp2px(this, 150));
        //设置加载刷新风格以及背景颜色
        refresh.setStyle(0, 0);
        refresh.setOnLoadMoreListener(this);
        refresh.setOnRefreshListener(this);
        //初始化下拉和上拉的显示
        canRefreshHeader.setPullStr("下拉刷新");
        canRefreshHeader.setReleaseStr("松开刷新");
        canRefreshHeader.setRefreshingStr("加载中");
        canRefreshHeader.setCompleteStr("刷新成功");

        canRefreshFooter.setPullStr("上拉加载更多");
        canRefreshFooter.setReleaseStr("松开加载");
        canRefreshFooter.setRefreshingStr("加载中");
        canRefreshFooter.setCompleteStr("加载成功");

        myEssayistAdapter = new MyEssayistAdapter(rlvMyEssayist);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rlvMyEssayist.setLayoutManager(layoutManager);
        rlvMyEssayist.setAdapter(myEssayistAdapter);
        myEssayistAdapter.setData(myEssayistBeans);
        myEssayistAdapter.setOnRVItemClickListener(new OnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View itemView, int position) {
                // The tapped book's id goes in the id extra, which MyEssayistMessageActivity reads
                // in initView to request that book's entries.
                Intent intent = new Intent(MyEssayActivity.this, MyEssayistMessageActivity.class);
                intent.putExtra("id", myEssayistAdapter.getItem(position).getId());
                startActivity(intent);
            }
        });
    }

    @Override
    public void getData() {
        // The first load uses the current page, which is 1 when the activity is first created.
        getEassyList(page);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_my_essay;
    }

    /**
     * Requests one page of 10 books and handles the reply on the main thread. The page parameter
     * is final so the callbacks can compare it with the field, which may have moved on if another
     * request started in the meantime.
     */
    private void getEassyList(final int page) {
        // A fresh local list per request, so each reply fills its own list; it shadows the field
        // of the same name.
        final ArrayList<MyEssayistBean> myEssayistBeans = new ArrayList<>();
        HashMap headMap = new HashMap();
        // Every request carries the Ajax marker and the stored token as headers.
        headMap.put("Access-Ajax", 1);
        headMap.put("Access-Token", helper.getToken());

        HashMap map = new HashMap();
        Bean.LimitBean limitBean = new Bean.LimitBean();
        limitBean.setPn(page);
        limitBean.setPs(10);
        String json = new Gson().toJson(limitBean);

        // The limit object goes in as an already serialised JSON string, so it appears as an
        // escaped string value inside the outer JSON.
        map.put("limit", json);
        map.put("isEssay", "true");
        String strJom = new Gson().toJson(map);

        try {
            // The whole JSON is URL-encoded as UTF-8 and sent as the single data parameter.
            encode = URLEncoder.encode(strJom, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        Log.e("随笔", strJom);
        HashMap<String, String> map1 = new HashMap<>();
        map1.put("data", encode);

        HttpHelp.getInstance().create(RemoApi.class)
                .getList(headMap, map1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(context, null) {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Both completions are called because this handler serves refresh and
                        // load-more alike, so whichever animation is running stops.
                        refresh.loadMoreComplete();
                        refresh.refreshComplete();
                        // Rolls back a failed load-more so the next pull asks for the same page
                        // again: if page 3 fails while the field is still 3, it becomes 2 and the
                        // next onLoadMore asks for 3. Page 1 and stale requests whose page no
                        // longer matches the field are left as they are.
                        if (page > 1 && MyEssayActivity.this.page == page) {
                            MyEssayActivity.this.page--;
                        }
                        if (e instanceof HttpException) {
                            HttpException exception = (HttpException) e;
                            try {
                                // Any failure while reading or parsing the error body, including a
                                // null body or meta, is caught below and only printed.
                                String errorBody = exception.response().errorBody().string();
                                LogUtil.d("onError  errorBody  " + errorBody);

                                Gson gson = new Gson();
                                ErrorsBean errorsBean = gson.fromJson(errorBody, ErrorsBean.class);
                                if (errorsBean != null) {
                                    // On the server's unauthenticated-session message, shows an
                                    // expiry toast, opens the login screen and clears the stored
                                    // token.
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
                        //当一次数据请求成功后，调用这个
                        refresh.loadMoreComplete();
                        refresh.refreshComplete();
                        try {
                            // string() consumes the body, so it is read only once, here.
                            String result = responseBody.string();
                            JSONObject object = new JSONObject(result);
                            JSONObject metaObj = object.getJSONObject("meta");
                            Boolean success = metaObj.getBoolean("success");
                            // When meta.success is false, meta.message is shown in a toast and
                            // both the list and page stay unchanged.
                            if (success) {
                                JSONObject dataObj = object.getJSONObject("data");
                                JSONArray jsonArray = dataObj.getJSONArray("list");
                                // Only the first page chooses between the empty view and the list;
                                // an empty later page just means there is no more data.
                                if (page == 1) {
                                    if (jsonArray.length() == 0) {
                                        ll.setVisibility(View.VISIBLE);
                                        scrollView.setVisibility(View.GONE);
                                    } else {
                                        scrollView.setVisibility(View.VISIBLE);
                                        ll.setVisibility(View.GONE);
                                    }
                                }

                                // num comes from the item and author, id, image and name from its
                                // nested book object; a missing key throws JSONException, which
                                // drops the whole page.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    String num = jsonObject.getString("num");
                                    JSONObject bookObj = jsonObject.getJSONObject("book");
                                    String author = bookObj.getString("author");
                                    String id = bookObj.getString("id");
                                    String image = bookObj.getString("image");
                                    String name = bookObj.getString("name");
                                    MyEssayistBean bean = new MyEssayistBean();
                                    bean.setAuthor(author);
                                    bean.setId(id);
                                    bean.setImage(image);
                                    bean.setName(name);
                                    bean.setNum(num);
                                    myEssayistBeans.add(bean);
                                }
                                // Page 1 replaces the adapter contents, even with an empty list;
                                // later pages append only when they returned items.
                                if (page == 1) {
                                    myEssayistAdapter.setData(myEssayistBeans);
                                } else if (jsonArray.length() > 0) {
                                    myEssayistAdapter.addMoreData(myEssayistBeans);
                                }
                            } else {
                                ToastUtil.showToast(context, metaObj.getString("message"));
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
    protected void onRestart() {
        super.onRestart();
        // Coming back to this screen reloads from the first page, which replaces any pages loaded
        // earlier.
        page = 1;
        getEassyList(page);
    }


    @Override
    public void onLoadMore() {
        //支持上拉加载更多的时候调用
        getEassyList(++page);
        myEssayistAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        // A pull-down refresh starts again from page 1, whose reply replaces the list.
        page = 1;
        getEassyList(page);
        myEssayistAdapter.notifyDataSetChanged();
    }
}
