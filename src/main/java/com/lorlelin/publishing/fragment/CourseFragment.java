/*
 * Shows a paged, pull-to-refresh list of courses for one brand id passed in as an argument, and
 * opens a voice or a general course page when a row is tapped. initView wires the refresh layout,
 * its labels and the adapter; onResume, onRefresh and onLoadMore all go through getBrankList.
 * getBrankList builds a JSON query (brand id, type COURSE, page size 10, page number), URL-encodes
 * it and sends it with the stored token. Results arrive on the main thread: while the counter is 1
 * they replace the adapter data, otherwise non-empty results are appended. The page counter is
 * shared by the load-more trigger and the error handler, which rolls it back. Bindings and the
 * pending request are released in onDestroyView.
 */
package com.lorlelin.publishing.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.canyinghao.canrefresh.classic.ClassicRefreshView;
import com.google.gson.Gson;
import com.lorlelin.publishing.R;
import com.lorlelin.publishing.activity.LogingActivity;
import com.lorlelin.publishing.adapter.BrankBookAdapter;
import com.lorlelin.publishing.adapter.SelectionGoodLessonAdapter;
import com.lorlelin.publishing.bean.Bean;
import com.lorlelin.publishing.bean.ErrorsBean;
import com.lorlelin.publishing.bean.GoodLessonBean;
import com.lorlelin.publishing.http.RemoApi;
import com.lorlelin.publishing.webview.CourseMessageWebView;
import com.lorlelin.publishing.webview.VoiceMessageWebView;
import com.galnovel.mylibrary.base.BaseFragment;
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

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CourseFragment extends BaseFragment implements CanRefreshLayout.OnLoadMoreListener, CanRefreshLayout.OnRefreshListener {
    /**
     * The brand id of this instance, read in initView from the "str" argument of newInstance.
     */
    private String type;
    @BindView(R.id.can_content_view)
    RecyclerView rlvType;
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.scrollView)
    LinearLayout scrollView;
    /**
     * Set in getContentView and released in onDestroyView, after the request is cancelled.
     */
    Unbinder unbinder;
    /**
     * Holds only the most recent request; each call to getBrankList overwrites it, so
     * onDestroyView can cancel only that one.
     */
    private Subscription subscription;
    @BindView(R.id.can_refresh_header)
    ClassicRefreshView canRefreshHeader;
    @BindView(R.id.can_refresh_footer)
    ClassicRefreshView canRefreshFooter;
    @BindView(R.id.refresh)
    CanRefreshLayout refresh;
    private BrankBookAdapter brankBookAdapter;
    /**
     * Replaced with a fresh list at the start of every request and filled in onNext, so it holds
     * only the items of the latest response.
     */
    private ArrayList<GoodLessonBean> brankBookBeans;
    private PreferencesHelper helper;
    /**
     * One-based page number of the last page asked for; reset to 1 on resume and refresh, advanced
     * by load-more.
     */
    private int page = 1;
    /**
     * URL-encoded JSON query of the latest request, sent as the "data" entry.
     */
    private String encode;
    private SelectionGoodLessonAdapter lessonAdapter;

    /**
     * Passing the id through the arguments Bundle lets Android restore it when it recreates the
     * fragment.
     */
    public static CourseFragment newInstance(String str) {
        CourseFragment fragment = new CourseFragment();
        Bundle bundle = new Bundle();
        bundle.putString("str", str);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View getContentView(FrameLayout mRoot) {
        View mView = LayoutInflater.from(mContext).inflate(R.layout.fragment_brank, mRoot, false);
        // Fills the annotated view fields from the inflated layout; they stay null until this
        // runs.
        unbinder = ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    public void getData() {

    }

    @Override
    public void initView() {
        type = getArguments().getString("str");
        loadingLayout.setStatus(0);
        helper = new PreferencesHelper(getActivity());

        // A zero change duration drops the crossfade RecyclerView plays when an item changes, so
        // updated rows do not flicker.
        rlvType.getItemAnimator().setChangeDuration(0);
        // Converts 150 dp to pixels for the current screen density before passing it on.
        refresh.setMaxFooterHeight(DensityUtil.dp2px(getActivity(), 150));
        refresh.setStyle(0, 0);
        refresh.setOnLoadMoreListener(this);
        refresh.setOnRefreshListener(this);
        // Status texts shown by the header at each stage of pull-to-refresh; the footer below gets
        // the matching load-more texts.
        canRefreshHeader.setPullStr("下拉刷新");
        canRefreshHeader.setReleaseStr("松开刷新");
        canRefreshHeader.setRefreshingStr("加载中");
        canRefreshHeader.setCompleteStr("刷新成功");

        canRefreshFooter.setPullStr("上拉加载更多");
        canRefreshFooter.setReleaseStr("松开加载");
        canRefreshFooter.setRefreshingStr("加载中");
        canRefreshFooter.setCompleteStr("加载成功");

        lessonAdapter = new SelectionGoodLessonAdapter(rlvType);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rlvType.setLayoutManager(linearLayoutManager);
        rlvType.setAdapter(lessonAdapter);
        // Rows whose media format is exactly "VOICE" open the voice page; every other format opens
        // the course page. Either way the course id goes along as the "id" extra.
        lessonAdapter.setOnRVItemClickListener(new OnRVItemClickListener() {

            @Override
            public void onRVItemClick(ViewGroup viewGroup, View view, int position) {
                if (lessonAdapter.getItem(position).getMediaFormat().equals("VOICE")) {
                    String id = lessonAdapter.getItem(position).getId();
                    Intent intent = new Intent(getActivity(), VoiceMessageWebView.class);
                    intent.putExtra("id", id);
                    startActivity(intent);
                } else {
                    String id1 = lessonAdapter.getItem(position).getId();
                    Intent intent1 = new Intent(getActivity(), CourseMessageWebView.class);
                    intent1.putExtra("id", id1);
                    startActivity(intent1);
                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads from the first page, so the list is replaced rather than appended
        // to.
        page = 1;
        getBrankList(type, 1);
    }

    private void getBrankList(String id, final int pageNum) {
        brankBookBeans = new ArrayList<>();
        HashMap<String, Object> header = new HashMap<>();
        // Every request carries these two headers, with the token read from preferences.
        header.put("Access-Ajax", 1);
        header.put("Access-Token", helper.getToken());
        Bean bean = new Bean();
        ArrayList<Bean.SortBean> sort = new ArrayList<>();
        ArrayList<Bean.SearchBean> search = new ArrayList<>();

        // Two equality filters: brandId equal to the fragment's id, and type equal to COURSE. The
        // sort list stays empty.
        Bean.SearchBean bean1 = new Bean.SearchBean();
        bean1.setKey("brandId");
        bean1.setOp("eq");
        bean1.setVal(id);

        Bean.SearchBean bean3 = new Bean.SearchBean();
        bean3.setKey("type");
        bean3.setOp("eq");
        bean3.setVal("COURSE");

        search.add(bean1);
        search.add(bean3);
        // Page size 10 also sets the threshold in onNext that decides whether load-more stays
        // enabled.
        Bean.LimitBean limit = new Bean.LimitBean();
        limit.setPs(10);
        limit.setPn(pageNum);

        bean.setLimit(limit);
        bean.setSearch(search);
        bean.setSort(sort);

        Gson gson = new Gson();
        String json = gson.toJson(bean);
        try {
            // UTF-8 is always supported on the platform, so the catch is not expected to run.
            encode = URLEncoder.encode(json, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("data", encode);
        // The request runs on the io scheduler and its callbacks on the main thread, which they
        // need because they touch views.
        subscription = HttpHelp.getInstance().create(RemoApi.class)
                .getBrankList(header, map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(mContext, null) {
                    @Override
                    public void onError(Throwable e) {
                        // Both indicators are stopped whichever gesture started the request, so
                        // neither keeps spinning after a failure.
                        refresh.loadMoreComplete();
                        refresh.refreshComplete();
                        // Rolls back a failed load-more. Example: the counter was 2, onLoadMore
                        // made it 3 and requested page 3; the failure sets it back to 2, so the
                        // next load-more asks for 3 again. If a refresh has since reset the
                        // counter to 1, it no longer equals pageNum and stays as it is.
                        if (pageNum > 1 && CourseFragment.this.page == pageNum) {
                            CourseFragment.this.page = pageNum - 1;
                        }
                        // Only HTTP errors are inspected for a message; failures of any other kind
                        // show none.
                        if (e instanceof HttpException) {
                            HttpException httpException = (HttpException) e;
                            try {

                                // The error body is parsed as ErrorsBean. When its meta message
                                // matches the unauthenticated-session text, a re-login toast is
                                // shown and the login screen opens. Any failure to read or parse
                                // it, including a missing meta, lands in the catch and is only
                                // printed.
                                String str1 = httpException.response().errorBody().string();
                                LogUtil.d("onError  errorBody  " + str1);
                                ErrorsBean bean = new Gson().fromJson(str1, ErrorsBean.class);
                                if (bean != null && bean.getMeta().getMessage().equals("当前用户会话未认证")) {
                                    ToastUtil.showToast(mContext, "账号已过期,请重新登录");
                                    mContext.startActivity(new Intent(mContext, LogingActivity.class));
                                }

                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // Stops both indicators before parsing, so they stop even when the parse
                        // below fails.
                        refresh.loadMoreComplete();
                        refresh.refreshComplete();
                        try {
                            String str = responseBody.string();
                            // Expected shape: meta.success, then data.list, an array of objects
                            // each holding a nested course object.
                            JSONObject jsonObject = new JSONObject(str);
                            JSONObject meta = jsonObject.getJSONObject("meta");
                            boolean success = meta.getBoolean("success");
                            if (success) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                JSONArray list = data.getJSONArray("list");
                                // The empty view and the list container are switched only for the
                                // first page. Example: 0 items shows ll and hides scrollView; any
                                // items do the reverse.
                                if (pageNum == 1) {
                                    if (list.length() == 0) {
                                        ll.setVisibility(View.VISIBLE);
                                        scrollView.setVisibility(View.GONE);
                                    } else {
                                        scrollView.setVisibility(View.VISIBLE);
                                        ll.setVisibility(View.GONE);
                                    }
                                }
                                for (int i = 0; i < list.length(); i++) {
                                    JSONObject jsonObject1 = list.getJSONObject(i);
                                    // A missing field in any item throws JSONException, which
                                    // jumps to the catch below, so no item of this response
                                    // reaches the adapter.
                                    JSONObject course = jsonObject1.getJSONObject("course");
                                    String name = course.getString("name");
                                    String id = course.getString("id");
                                    long totalPlayTime = course.getLong("totalPlayTime");
                                    String image = course.getString("image");
                                    String programNum = course.getString("programNum");
                                    String greatUserName = course.getString("greatUserName");
                                    String mediaFormat = course.getString("mediaFormat");

                                    GoodLessonBean brankBookBean = new GoodLessonBean();
                                    brankBookBean.setTotalPlayTime(totalPlayTime);
                                    brankBookBean.setGreatUserName(greatUserName);
                                    brankBookBean.setName(name);
                                    brankBookBean.setProgramNum(programNum);
                                    brankBookBean.setMediaFormat(mediaFormat);
                                    brankBookBean.setId(id);
                                    brankBookBean.setImage(image);

                                    brankBookBeans.add(brankBookBean);
                                }
                                // Tests the field page, not pageNum. At 1 the adapter data is
                                // replaced; otherwise results are appended, and an empty page
                                // leaves the list as it is.
                                if (page == 1) {
                                    lessonAdapter.setData(brankBookBeans);
                                } else {
                                    if (list.length() > 0) {
                                        lessonAdapter.addMoreData(brankBookBeans);
                                    }
                                }

                                // A short page means there is no more. Example: 7 items turns
                                // load-more off. Exactly 10 keeps it on, and the next load then
                                // returns 0 items and turns it off.
                                if (brankBookBeans.size() < 10) {
                                    refresh.setLoadMoreEnabled(false);
                                } else {
                                    refresh.setLoadMoreEnabled(true);
                                }
                            } else {
                                // When success is false, the server's meta message is shown as a
                                // toast and the list is left unchanged.
                                String message = meta.getString("message");
                                ToastUtil.showToast(mContext, message);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelled before unbinding, so a late response cannot reach the view fields that unbind
        // sets to null.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        unbinder.unbind();
    }

    @Override
    public void onLoadMore() {
        // The counter advances before the request and is rolled back if the request fails.
        getBrankList(type, ++page);
        // Runs right after the request is sent, before any response; the adapter's data changes
        // later, in onNext.
        lessonAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        // Resetting the counter first makes onNext replace the data instead of appending it.
        page = 1;
        getBrankList(type, page);
        lessonAdapter.notifyDataSetChanged();
    }
}
