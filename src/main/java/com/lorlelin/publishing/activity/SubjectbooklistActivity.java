/*
 * Shows a paged, pull-to-refresh list of book-list entries under one parent id taken from the
 * launching intent, and opens a detail screen for a tapped entry. initView binds the views, sets
 * up the refresh layout and its labels, and attaches the adapter; getData then requests the
 * current page. Each request turns a query map into JSON, URL-encodes it into a single "data"
 * field, and sends it with the stored token. Responses are handled on the main thread and fed into
 * the adapter. The shared page counter is reset by onRefresh and advanced by onLoadMore. Tapping a
 * row first fetches per-type counts for that entry, and the detail activity is started only if
 * that request succeeds.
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
import butterknife.Unbinder;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.canyinghao.canrefresh.classic.ClassicRefreshView;
import com.google.gson.Gson;
import com.lorlelin.publishing.R;
import com.lorlelin.publishing.adapter.SubjectbooklistAdapter;
import com.lorlelin.publishing.bean.Bean;
import com.lorlelin.publishing.bean.ErrorsBean;
import com.lorlelin.publishing.bean.SubjectbooklistBean;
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
 * 主题书单
 */

public class SubjectbooklistActivity extends BaseActivity implements CanRefreshLayout.OnLoadMoreListener, CanRefreshLayout.OnRefreshListener {
    /**
     * Filled by the generated binding from the view with id can_content_view, not an id matching
     * this field's name; shows the adapter's rows.
     */
    RecyclerView rlvType;
    /**
     * One-based number of the last requested page, shared by getData, onRefresh and onLoadMore and
     * sent as pn with a page size of 10.
     */
    private int page = 1;
    private SubjectbooklistAdapter subjectbooklistAdapter;
    /**
     * Parent id read from the launching intent's brankId extra; used as the parentId filter on
     * every list request.
     */
    private String brankId;
    /**
     * Shown in place of scrollView when page 1 returns no rows.
     */
    LinearLayout ll;
    LinearLayout scrollView;
    CanRefreshLayout refresh;
    ClassicRefreshView canRefreshHeader;
    ClassicRefreshView canRefreshFooter;
    /**
     * Supplies the Access-Token header; its token, user info and user id are cleared when the
     * server reports an unauthenticated session.
     */
    private PreferencesHelper helper;
    Unbinder unbinder;
    Unbinder unbinder1;

    @Override
    public void initView() {
        loadingLayout.setStatus(0);
        titleBar.setTitleText("主题书单");
        titleBar.setLeftImageClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Must run before refresh, the header and footer views and rlvType are used below, because
        // those fields stay null until the generated binding assigns them.
        ButterKnife.bind(this);
        brankId = getIntent().getStringExtra("brankId");
        helper = new PreferencesHelper(this);
        // Caps how far the footer can be pulled, converting 150 dp to pixels for the device
        // density.
        refresh.setMaxFooterHeight(DensityUtil.dp2px(this, 150));
        refresh.setStyle(0, 0);  //设置头尾效果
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


        subjectbooklistAdapter = new SubjectbooklistAdapter(rlvType);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rlvType.setLayoutManager(manager);
        rlvType.setAdapter(subjectbooklistAdapter);
        subjectbooklistAdapter.setOnRVItemClickListener(new OnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup viewGroup, View view, int position) {
                // Passes the tapped row's id, head image, parent name and name to typeCount, which
                // opens the detail screen only after its count request succeeds.
                typeCount(subjectbooklistAdapter.getItem(position).getId(), subjectbooklistAdapter.getItem(position).getHeadImage(), subjectbooklistAdapter.getItem(position).getParentName(), subjectbooklistAdapter.getItem(position).getName());

            }
        });


    }

    @Override
    public void getData() {
        // The first load uses the page field, which is 1 until a refresh or load-more changes it.
        getBrankList(page, brankId);

    }

    /**
     * Requests one page of 10 entries whose parentId equals brankId and renders it. The search,
     * sort, limit and isPage keys are serialized with Gson, URL-encoded as UTF-8 and sent as the
     * single form field data. A new result list is built on each call, so page 1 replaces the
     * adapter's contents and later pages are appended.
     */
    private void getBrankList(int pn, String brankId) {
        // Holds only this response's rows; the subscriber below captures it.
        final ArrayList<SubjectbooklistBean> subjectbooklistBeans = new ArrayList<>();
        Map<String, Object> header = new HashMap<>();
        // Both headers are sent on every request from this screen; the token comes from
        // preferences and is empty after a session reset.
        header.put("Access-Ajax", 1);
        header.put("Access-Token", helper.getToken());
        Bean bean = new Bean();
        // Always empty, so the request carries no sort criteria.
        List<Object> sort = new ArrayList<>();
        List<Bean.SearchBean> search = new ArrayList<>();
        Bean.SearchBean bean1 = new Bean.SearchBean();
        bean1.setKey("parentId");
        bean1.setOp("eq");
        bean1.setVal(brankId);
        search.add(bean1);
        Bean.LimitBean limitBean = new Bean.LimitBean();
        limitBean.setPs(10);
        limitBean.setPn(pn);
        Map<String, Object> parms = new HashMap<String, Object>();
        parms.put("search", search);
        parms.put("sort", sort);
        parms.put("limit", limitBean);
        parms.put("isPage", true);
        Gson gson = new Gson();
        String s = gson.toJson(parms);
        try {
            // UTF-8 is a standard charset, so the catch branch is not expected to run; the encoded
            // text goes into the encode field, which the body map reads next.
            encode = URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Log.e("s1", s);
        Map<String, String> body = new HashMap<>();
        body.put("data", encode);
        // The network call runs on the RxJava io scheduler, and every callback below is delivered
        // on the main thread, so views and the adapter can be changed directly there.
        HttpHelp.getInstance().create(RemoApi.class).getBrankLists(header, body)
                .observeOn(AndroidSchedulers.mainThread())//在主线程回调
                .subscribeOn(Schedulers.io())//在子线程中执行
                .subscribe(new BaseSubscriber<ResponseBody>(context, null) {
                    @Override
                    public void onCompleted() {


                    }

                    @Override
                    public void onError(Throwable e) {
                        // Both indicators are stopped no matter which gesture started the request,
                        // so neither spinner stays visible after a failure.
                        refresh.loadMoreComplete();
                        refresh.refreshComplete();
                        // Only HTTP error responses are inspected here. Other failures show a
                        // general message.
                        if (e instanceof HttpException) {
                            HttpException httpException = (HttpException) e;
                            try {
                                // Reads the HTTP error body and parses it into ErrorsBean; if
                                // parsing fails or meta is missing, the catch below only prints
                                // the exception.
                                String message = httpException.response().errorBody().string();
                                LogUtil.d("onError  errorBody  " + message);
                                Gson gson = new Gson();
                                ErrorsBean errorsBean = gson.fromJson(message, ErrorsBean.class);
                                if (errorsBean != null) {
                                    // Only the unauthenticated-session message is handled. The
                                    // user is sent to the login screen, and the stored token, user
                                    // info and user id are cleared. Other HTTP error messages show
                                    // nothing on this path.
                                    if (errorsBean.getMeta().getMessage().equals("当前用户会话未认证")) {

                                        ToastUtil.showToast(SubjectbooklistActivity.this.context, "账号已过期,请重新登录");
                                        startActivity(new Intent(SubjectbooklistActivity.this.context, LogingActivity.class));
                                        helper.saveToken("");
                                        helper.saveUserInfo("");
                                        helper.saveUserId("");
                                    }
                                }
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        } else {
                            // Failures that are not HTTP errors, such as a lost connection, show a
                            // general network-error toast.
                            ToastUtil.showToast(SubjectbooklistActivity.this.context, "网络异常,请稍后重试");
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // Both indicators are stopped before parsing, so they finish even if the
                        // body turns out to be malformed.
                        refresh.loadMoreComplete();
                        refresh.refreshComplete();
                        try {
                            // The body can be read only once; meta.success decides between
                            // rendering data.list and showing meta.message.
                            String result = responseBody.string();
                            JSONObject jsonObject = new JSONObject(result);
                            JSONObject meta = jsonObject.getJSONObject("meta");
                            boolean success = meta.getBoolean("success");
                            if (success) {
                                JSONObject dat = jsonObject.getJSONObject("data");
                                JSONArray jsonArray = dat.getJSONArray("list");
                                // The empty state is decided only for page 1: zero rows shows ll
                                // and hides scrollView, otherwise the reverse. Later pages never
                                // change visibility.
                                if (pn == 1) {
                                    if (jsonArray.length() == 0) {
                                        ll.setVisibility(View.VISIBLE);
                                        scrollView.setVisibility(View.GONE);
                                    } else {
                                        scrollView.setVisibility(View.VISIBLE);
                                        ll.setVisibility(View.GONE);
                                    }
                                }
                                // Every item must carry all six string fields. getString throws
                                // JSONException on a missing key, which drops the whole page
                                // before the adapter is updated.
                                for (int j = 0; j < jsonArray.length(); j++) {
                                    SubjectbooklistBean subjectbooklistBean = new SubjectbooklistBean();
                                    JSONObject jsonObject10 = jsonArray.getJSONObject(j);
                                    String bookNum = jsonObject10.getString("bookNum");
                                    String headImage = jsonObject10.getString("headImage");
                                    String image = jsonObject10.getString("image");
                                    String name = jsonObject10.getString("name");
                                    String id = jsonObject10.getString("id");
                                    String parentName = jsonObject10.getString("parentName");
                                    subjectbooklistBean.setHeadImage(headImage);
                                    subjectbooklistBean.setBookNum(bookNum);
                                    subjectbooklistBean.setImage(image);
                                    subjectbooklistBean.setName(name);
                                    subjectbooklistBean.setId(id);
                                    subjectbooklistBean.setParentName(parentName);
                                    subjectbooklistBeans.add(subjectbooklistBean);
                                }

                                // Reads the requested page: page 1 replaces the adapter data, and
                                // other pages append only when they returned rows.
                                if (pn == 1) {
                                    subjectbooklistAdapter.setData(subjectbooklistBeans);
                                } else {
                                    if (jsonArray.length() > 0) {
                                        subjectbooklistAdapter.addMoreData(subjectbooklistBeans);
                                    }
                                }
                            } else {
                                // On a failure reported by the server, its meta message is shown
                                // as it stands.
                                ToastUtil.showToast(SubjectbooklistActivity.this.context, meta.getString("message"));
                            }
                        } catch (IOException e) {
                            // Read and parse errors are only printed, and the list stays as it
                            // was.
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * URL-encoded query of the most recent list request; written and read inside getBrankList.
     */
    private String encode;

    /**
     * Fetches per-type counts for a tapped entry, sending its id as brandId in the same encoded
     * data-field format. On success it starts SubjectbookMessageActivity with the counts plus the
     * id, name, parent name and head image. The brankId parameter shadows the field and holds the
     * tapped row's id, not the screen's parent id.
     */
    private void typeCount(String brankId, String headImage, String parentName, String name) {

        Map<String, Object> header = new HashMap<>();
        header.put("Access-Ajax", 1);
        header.put("Access-Token", helper.getToken());
        Map<String, Object> parms = new HashMap<String, Object>();
        parms.put("brandId", brankId);
        Map<String, String> body = new HashMap<>();
        Gson gson = new Gson();
        String s = gson.toJson(parms);
        try {
            // Stored in encode1, apart from the list request's encode field.
            encode1 = URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        body.put("data", encode1);
        HttpHelp.getInstance().create(RemoApi.class).typeCount(header, body)
                .observeOn(AndroidSchedulers.mainThread())//在主线程回调
                .subscribeOn(Schedulers.io())//在子线程中执行
                .subscribe(new BaseSubscriber<ResponseBody>(context, null) {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Unlike the list error path, server messages other than the
                        // unauthenticated-session one are shown as a toast here.
                        if (e instanceof HttpException) {
                            try {
                                String message = ((HttpException) e).response().errorBody().string();
                                ErrorsBean errorsBean = new Gson().fromJson(message, ErrorsBean.class);
                                if (errorsBean != null) {
                                    if (errorsBean.getMeta().getMessage().equals("当前用户会话未认证")) {
                                        ToastUtil.showToast(SubjectbooklistActivity.this.context, "账号已过期,请重新登录");
                                        startActivity(new Intent(SubjectbooklistActivity.this.context, LogingActivity.class));
                                        helper.saveToken("");
                                        helper.saveUserInfo("");
                                        helper.saveUserId("");
                                    } else {
                                        ToastUtil.showToast(SubjectbooklistActivity.this.context, errorsBean.getMeta().getMessage());
                                    }
                                }
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        } else {
                            ToastUtil.showToast(SubjectbooklistActivity.this.context, "网络异常,请稍后重试");
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String result = responseBody.string();
                            JSONObject jsonObject = new JSONObject(result);
                            JSONObject meta = jsonObject.getJSONObject("meta");
                            boolean success = meta.getBoolean("success");
                            if (success) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                // All five counts (CHAIR, EBOOK, BOOK, LISTEN_BOOK, COURSE) must
                                // be present under data.count; a missing key throws, and no screen
                                // is opened.
                                JSONObject count = data.getJSONObject("count");
                                String chair = count.getString("CHAIR");
                                String ebook = count.getString("EBOOK");
                                String book = count.getString("BOOK");
                                String listenbook = count.getString("LISTEN_BOOK");
                                String course = count.getString("COURSE");

                                // The extras reuse the count keys unchanged, and id carries the
                                // tapped row's id from the parameter, not the activity field.
                                Intent intent = new Intent(SubjectbooklistActivity.this, SubjectbookMessageActivity.class);
                                intent.putExtra("CHAIR", chair);
                                intent.putExtra("EBOOK", ebook);
                                intent.putExtra("BOOK", book);
                                intent.putExtra("LISTEN_BOOK", listenbook);
                                intent.putExtra("COURSE", course);
                                intent.putExtra("id", brankId);
                                intent.putExtra("name", name);
                                intent.putExtra("parentName", parentName);
                                intent.putExtra("headImage", headImage);
                                startActivity(intent);
                            } else {
                                ToastUtil.showToast(SubjectbooklistActivity.this.context, meta.getString("message"));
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
     * URL-encoded query of the most recent count request.
     */
    private String encode1;

    @Override
    public void onLoadMore() {
        // Advances the shared page by one, for example from 1 to 2, before requesting it. A failed
        // or empty page still leaves the counter advanced, so the next pull asks for the page
        // after it.
        page = ++page;
        getBrankList(page, brankId);
        // The request is asynchronous, so this runs before the response arrives; new rows reach
        // the list later through setData or addMoreData in onNext.
        subjectbooklistAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes onNext replace the adapter data and decide the empty-state views
        // again.
        page = 1;
        getBrankList(page, brankId);
        subjectbooklistAdapter.notifyDataSetChanged();
    }

    @Override
    public int getContentView() {
        // Layout for this screen; it must contain every id the generated binding looks up, or
        // binding throws.
        return R.layout.activity_subjectbooklist;
    }
}
