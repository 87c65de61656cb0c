/*
 * Shows a paged list of books from a remote API, newest first. Pull-down reloads the first page
 * and pull-up loads the next one. initView wires the refresh layout, the list and the item click,
 * and getData asks for the first page. getTopBook builds a JSON query for ten items per page,
 * URL-encodes it and posts it with session headers. Its subscriber either replaces the adapter
 * data (page 1) or appends to it (later pages). The page counter is shared by onRefresh,
 * onLoadMore and the error path, which moves it back when a later page fails.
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
import com.lorlelin.publishing.adapter.NewexpressAdapters;
import com.lorlelin.publishing.bean.Bean;
import com.lorlelin.publishing.bean.ErrorsBean;
import com.lorlelin.publishing.bean.NewExpressBean;
import com.lorlelin.publishing.bean.TopListenBean;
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

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Serves as both the load-more and refresh listener of the CanRefreshLayout, so pull gestures call
 * onLoadMore and onRefresh on this activity.
 */
public class NewexpressActivity extends BaseActivity implements CanRefreshLayout.OnLoadMoreListener, CanRefreshLayout.OnRefreshListener {

    @BindView(R.id.can_content_view)
    RecyclerView rlvNewExpress;
    @BindView(R.id.can_refresh_header)
    ClassicRefreshView canRefreshHeader;
    @BindView(R.id.can_refresh_footer)
    ClassicRefreshView canRefreshFooter;
    @BindView(R.id.refresh)
    CanRefreshLayout refresh;
    /**
     * Made visible, with lls hidden, when the first page comes back with an empty list.
     */
    @BindView(R.id.ll)
    LinearLayout ll;
    /**
     * Made visible, with ll hidden, when the first page returns at least one item.
     */
    @BindView(R.id.lls)
    LinearLayout lls;
    private NewexpressAdapters newexpressAdapters;
    private ArrayList<NewExpressBean> newExpressBeans;
    private PreferencesHelper helper;
    /**
     * One-based number of the page last requested; onRefresh sets it to 1, onLoadMore raises it,
     * and onError lowers it again when a later page fails.
     */
    private int page=1;
    /**
     * Holds the percent-encoded query of the latest request; if encoding throws, the previous
     * value stays and is sent again.
     */
    private String encode;
    /**
     * Replaced by a fresh list on each request, so it only ever holds the items of the one page
     * being parsed.
     */
    private ArrayList<TopListenBean> topListenBeans;

    @Override
    public int getContentView() {
        return R.layout.activity_newexpress;
    }

    @Override
    public void initView() {
        loadingLayout.setStatus(0);
        // Binding must come before any use of refresh, the header, the footer or the list, since
        // those fields stay null until it runs.
        ButterKnife.bind(this);
        titleBar.setTitleText("新书速递");
        titleBar.setLeftImageClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Supplies the token for request headers and is cleared when the server reports an
        // unauthenticated session.
        helper = new PreferencesHelper(this);
        //初始化刷新控件
        refresh.setMaxFooterHeight(DensityUtil.dp2px(this,150));
        //第一个参数为Header.第二个为Footer.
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

        newexpressAdapters = new NewexpressAdapters(rlvNewExpress);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rlvNewExpress.setLayoutManager(linearLayoutManager);
        rlvNewExpress.setAdapter(newexpressAdapters);
        newexpressAdapters.setOnRVItemClickListener(new OnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View itemView, int position) {
                // Every item the adapter receives from getTopBook is a TopListenBean, so the cast
                // holds; its id goes to the detail web view under the key "id".
                String  id= ((TopListenBean) newexpressAdapters.getItem(position)).getId();
                Intent intent = new Intent(context, BookMessageWebView.class);
                intent.putExtra("id",id);
                startActivity(intent);
            }
        });

    }

    @Override
    public void getData() {
       // On first load page is still 1, so the adapter data is replaced rather than appended.
       getTopBook(page);

    }

    private void getTopBook(int p) {
        topListenBeans = new ArrayList<>();
        HashMap<String, Object> map = new HashMap<>();
        // Sent as request headers next to the body map; the token comes from stored preferences.
        map.put("Access-Ajax", 1);
        map.put("Access-Token", helper.getToken());

        ArrayList<Bean.SearchBean> listSearch_key = new ArrayList<>();
        ArrayList<Bean.SortBean> listSort = new ArrayList<>();
        Bean bean1 = new Bean();
        Bean.SearchBean search_key = new Bean.SearchBean();
        Bean.LimitBean limitBean = new Bean.LimitBean();
        limitBean.setPs(10);  // 每页10条
        limitBean.setPn(p);  //页码
        Bean.SortBean sortBean = new Bean.SortBean();
        sortBean.setDir("desc"); //排序
        // Sorting by createDate descending puts the newest books first.
        sortBean.setKey("createDate");
        listSort.add(sortBean);
        bean1.setSort(listSort);
        bean1.setLimit(limitBean);
        Gson gson = new Gson();
        String s = gson.toJson(bean1);
        Log.e("新书速递",s);
        try {
            // The JSON text is percent-encoded as UTF-8 before it goes under the "data" key of the
            // request body.
            encode = URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HashMap<String, Object> requestBody = new HashMap<>();
        requestBody.put("data", encode);
        // The request runs on the IO scheduler, and results come back on the main thread because
        // both callbacks change views.
        HttpHelp.getInstance()
                .create(RemoApi.class)
                .getBookLists(map, requestBody)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(context, null) {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Both indicators are stopped whichever gesture started the request, so a
                        // failure never leaves a spinner running.
                        refresh.loadMoreComplete();
                        refresh.refreshComplete();
                        // Only a failed later page is rolled back: if page 2 fails while page is
                        // still 2, page goes back to 1 and the next pull-up asks for 2 again. If a
                        // refresh has already reset page in the meantime, it is left alone.
                        if (p > 1 && page == p) page--;
                        // Only an HTTP error carries a response body to inspect; other errors only
                        // stop the indicators.
                        if (e instanceof HttpException) {
                            HttpException exception = (HttpException) e;
                            try {
                                String errorStr = exception.response().errorBody().string();
                                LogUtil.d("onError  errorBody  " + errorStr);
                                ErrorsBean errorMsg = new Gson().fromJson(errorStr, ErrorsBean.class);
                                if (errorMsg != null) {
                                    String message = errorMsg.getMeta().getMessage();
                                    // When the session is reported unauthenticated, the user is
                                    // sent to LogingActivity and the stored token, user info and
                                    // user id are cleared.
                                    if (message.equals("当前用户会话未认证")) {
                                        ToastUtil.showToast(context, "账号已过期,请重新登录");
                                        context.startActivity(new Intent(context, LogingActivity.class));
                                        helper.saveToken("");
                                        helper.saveUserInfo("");
                                        helper.saveUserId("");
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
                        ResponseBody body = responseBody;
                        try {
                            // The response body can only be read once, so its whole text is taken
                            // here.
                            String string = body.string();
                            JSONObject jsonObject = new JSONObject(string);
                            JSONObject object_meta = jsonObject.getJSONObject("meta");
                            // meta.success decides the branch: parse data.list, or show
                            // meta.message as a toast.
                            Boolean aBoolean = object_meta.getBoolean("success");
                            if (aBoolean) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                JSONArray list = data.getJSONArray("list");
                                // Only the first page toggles the empty and content views; later
                                // pages leave them as they are.
                                if (p==1){
                                    if (list.length()==0){
                                        ll.setVisibility(View.VISIBLE);
                                        lls.setVisibility(View.GONE);
                                    }else {
                                        ll.setVisibility(View.GONE);
                                        lls.setVisibility(View.VISIBLE);
                                    }
                                }
                                // A missing key makes getString or getInt throw JSONException,
                                // which leaves the loop, so nothing from that page reaches the
                                // adapter.
                                for (int i =0; i<list.length();i++){
                                    JSONObject jsonObject1 = list.getJSONObject(i);
                                    String author = jsonObject1.getString("author");
                                    String name = jsonObject1.getString("name");
                                    String hits = jsonObject1.getString("hits");
                                    String image = jsonObject1.getString("image");
                                    String intro = jsonObject1.getString("intro");
                                    String id = jsonObject1.getString("id");
                                    int commentNumber = jsonObject1.getInt("commentNumber");
                                    int commentStarsAve = jsonObject1.getInt("commentStarsAve");
                                    JSONArray jsonArray = jsonObject1.getJSONArray("ebookList");

                                    TopListenBean topListenBean = new TopListenBean();
                                    topListenBean.setAuthor(author);
                                    topListenBean.setName(name);
                                    topListenBean.setHits(hits);
                                    topListenBean.setImage(image);
                                    topListenBean.setIntro(intro);
                                    topListenBean.setId(id);
                                    topListenBean.setCommentNumber(commentNumber);
                                    topListenBean.setCommentStarsAve(commentStarsAve);
                                    topListenBeans.add(topListenBean);
                                }
                                // Page 1 replaces the list, and later pages are appended only when
                                // non-empty. For example, an empty page 3 adds nothing, but page
                                // stays at 3.
                                if (p == 1) {
                                    newexpressAdapters.setData(topListenBeans);

                                } else if (list.length() > 0) {
                                    newexpressAdapters.addMoreData(topListenBeans);
                                }
                            } else {
                                ToastUtil.showToast(NewexpressActivity.this, object_meta.getString("message"));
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
        // onNext reads the requested page to choose between replacing and appending, so it is
        // advanced before the request.
        page++;
        getTopBook(page);
        // This runs right after the asynchronous request starts, before any response arrives.
        newexpressAdapters.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes onNext replace the adapter data and update the empty and content
        // views.
        page = 1;
        getTopBook(page);
        newexpressAdapters.notifyDataSetChanged();
    }
}
