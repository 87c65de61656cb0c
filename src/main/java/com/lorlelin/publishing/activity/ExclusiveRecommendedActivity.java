/*
 * Pages through recommended books in a three-column grid with pull-down refresh and pull-up
 * load-more. The field page holds the page last requested: getData loads it on entry, onRefresh
 * sets it to 1, and onLoadMore adds 1, each then calling getBookList. getBookList sends the filter
 * and limit with the saved token on an io thread. On the main thread it stops both spinners, then
 * replaces the grid for page 1 or appends for later pages. It moves page back when the later page
 * it just asked for fails.
 */
package com.lorlelin.publishing.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.canyinghao.canrefresh.classic.ClassicRefreshView;
import com.google.gson.Gson;
import com.lorlelin.publishing.R;
import com.lorlelin.publishing.adapter.ExclusiveRecommendAdapter;
import com.lorlelin.publishing.bean.Bean;
import com.lorlelin.publishing.bean.ErrorsBean;
import com.lorlelin.publishing.bean.ExclusiveRecommendBean;
import com.lorlelin.publishing.http.RemoApi;
import com.lorlelin.publishing.utils.AppTools;
import com.galnovel.mylibrary.base.BaseActivity;
import com.galnovel.mylibrary.base.BaseSubscriber;
import com.galnovel.mylibrary.base.OnRVItemClickListener;
import com.galnovel.mylibrary.http.HttpHelp;
import com.galnovel.mylibrary.util.LogUtil;
import com.galnovel.mylibrary.util.PreferencesHelper;
import com.galnovel.mylibrary.util.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.HttpException;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 精选推荐 更多: the books of the recommend tab's exclusive grid (guessLike, isLikeClass), all of them,
 * 10 a page. Pull-down reloads page 1, pull-up appends the next page; a tap opens the uni book
 * detail, as the tab's grid does.
 */
public class ExclusiveRecommendedActivity extends BaseActivity implements CanRefreshLayout.OnLoadMoreListener, CanRefreshLayout.OnRefreshListener {

    @BindView(R.id.can_content_view)
    RecyclerView rlvRecommend;
    @BindView(R.id.can_refresh_header)
    ClassicRefreshView canRefreshHeader;
    @BindView(R.id.can_refresh_footer)
    ClassicRefreshView canRefreshFooter;
    @BindView(R.id.refresh)
    CanRefreshLayout refresh;
    private PreferencesHelper helper;
    private ExclusiveRecommendAdapter exclusiveRecommendAdapter;
    private String encode;
    /**
     * Starts at 1, so the first getData loads page 1; see getBookList for when it is rolled back.
     */
    private int page = 1;

    @Override
    public int getContentView() {
        return R.layout.activity_exclusive_recommended;
    }

    @Override
    public void initView() {
        loadingLayout.setStatus(0);
        ButterKnife.bind(this);
        helper = new PreferencesHelper(this);
        titleBar.setTitleText("精选推荐");
        titleBar.setLeftImageClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        refresh.setOnLoadMoreListener(this);
        refresh.setOnRefreshListener(this);
        // Header and footer labels for the pull, release, loading and done states.
        canRefreshHeader.setPullStr("下拉刷新");
        canRefreshHeader.setReleaseStr("松开刷新");
        canRefreshHeader.setRefreshingStr("加载中");
        canRefreshHeader.setCompleteStr("刷新成功");
        canRefreshFooter.setPullStr("上拉加载更多");
        canRefreshFooter.setReleaseStr("松开加载");
        canRefreshFooter.setRefreshingStr("加载中");
        canRefreshFooter.setCompleteStr("加载成功");
        // Three books a row; with 10 per page, one page fills three rows and one cell of a fourth.
        rlvRecommend.setLayoutManager(new GridLayoutManager(this, 3));
        exclusiveRecommendAdapter = new ExclusiveRecommendAdapter(rlvRecommend);
        rlvRecommend.setAdapter(exclusiveRecommendAdapter);
        exclusiveRecommendAdapter.setOnRVItemClickListener(new OnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View itemView, int position) {
                // Errors from the item lookup or from opening the page are printed, and the tap
                // does nothing. Example: id 42 opens
                // /pages/pick-books/book/detail?id=42&action=redirect&type=book.
                try {
                    String id = exclusiveRecommendAdapter.getItem(position).getId();
                    AppTools.reqPermissionOpenUniPage("/pages/pick-books/book/detail?id=" + id + "&action=redirect&type=book", context);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void getData() {
        getBookList(page);
    }

    /**
     * 精选推荐列表
     */
    private void getBookList(final int page) {
        HashMap<String, Object> map = new HashMap<>();
        // Headers for RemoApi.getBookLists; the token may be empty if an expired session cleared
        // it.
        map.put("Access-Ajax", 1);
        map.put("Access-Token", helper.getToken());
        HashMap<String, Object> map2 = new HashMap<>();
        // guessLike goes as the string "1" and isLikeClass as the boolean true, so Gson writes "1"
        // and true.
        map2.put("guessLike", "1");
        map2.put("isLikeClass", true);
        Bean.LimitBean limitBean = new Bean.LimitBean();
        // ps stays at 10 and pn takes the requested page number.
        limitBean.setPs(10);
        limitBean.setPn(page);
        map2.put("limit", limitBean);
        try {
            encode = URLEncoder.encode(new Gson().toJson(map2), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HashMap<String, Object> map1 = new HashMap<>();
        map1.put("data", encode);
        HttpHelp.getInstance().create(RemoApi.class).getBookLists(map, map1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(context, null) {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Both completes run because the request may have come from either
                        // gesture.
                        refresh.loadMoreComplete();
                        refresh.refreshComplete();
                        // Rolls back a failed load-more so the next pull-up asks for the same
                        // page. Example: page went from 2 to 3, page 3 fails, page returns to 2,
                        // and the next pull-up asks for 3 again. The equality check leaves page
                        // alone if a refresh has since reset it to 1, and page 1 is never rolled
                        // back to 0.
                        if (page > 1 && ExclusiveRecommendedActivity.this.page == page) {
                            ExclusiveRecommendedActivity.this.page = page - 1;
                        }
                        if (e instanceof HttpException) {
                            HttpException httpException = (HttpException) e;
                            try {
                                String s = httpException.response().errorBody().string();
                                LogUtil.d("onError  errorBody  " + s);
                                ErrorsBean bean = new Gson().fromJson(s, ErrorsBean.class);
                                if (bean != null) {
                                    if (bean.getMeta().getMessage().equals("当前用户会话未认证")) {
                                        ToastUtil.showToast(context, "账号已过期,请重新登录");
                                        context.startActivity(new Intent(context, CodeLogingActivity.class));
                                        helper.saveToken("");
                                    }
                                }
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // The spinners stop before parsing, so they stop even if the body fails to
                        // parse.
                        refresh.loadMoreComplete();
                        refresh.refreshComplete();
                        try {
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            JSONObject meta = jsonObject.getJSONObject("meta");
                            if (meta.getBoolean("success")) {
                                // Each item must carry author, id, image and name. One missing key
                                // throws, and the whole page is dropped by the catch below.
                                JSONArray list = jsonObject.getJSONObject("data").getJSONArray("list");
                                ArrayList<ExclusiveRecommendBean> beans = new ArrayList<>();
                                for (int i = 0; i < list.length(); i++) {
                                    JSONObject item = list.getJSONObject(i);
                                    ExclusiveRecommendBean bean = new ExclusiveRecommendBean();
                                    bean.setAuthor(item.getString("author"));
                                    bean.setId(item.getString("id"));
                                    bean.setImage(item.getString("image"));
                                    bean.setName(item.getString("name"));
                                    beans.add(bean);
                                }
                                // Reads the field, not the parameter. Page 1 replaces the whole
                                // list, so an empty first page clears the grid. An empty later
                                // page leaves the grid unchanged, and page stays advanced.
                                if (ExclusiveRecommendedActivity.this.page == 1) {
                                    exclusiveRecommendAdapter.setData(beans);
                                } else if (beans.size() > 0) {
                                    exclusiveRecommendAdapter.addMoreData(beans);
                                }
                            } else {
                                // A success-false reply rolls page back under the same rule as
                                // onError before showing the server message.
                                if (page > 1 && ExclusiveRecommendedActivity.this.page == page) {
                                    ExclusiveRecommendedActivity.this.page = page - 1;
                                }
                                ToastUtil.showToast(context, meta.getString("message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onLoadMore() {
        // Advanced before the request; getBookList moves it back if that page fails.
        page += 1;
        getBookList(page);
    }

    @Override
    public void onRefresh() {
        // Back to 1 so the reply replaces the list instead of appending.
        page = 1;
        getBookList(page);
    }
}
