/*
 * Shows a paged list of distribution courses fetched from a remote endpoint and filtered by a
 * goods name, with pull-to-refresh and pull-up load-more. The request method is static, so it
 * reaches the views, the adapter, the page counter and the filter through static fields.
 * getContentView fills the view fields, initView builds the adapter and listeners, and getData
 * fires the first request. Refresh and becoming visible reset the counter to 1, while load-more
 * advances it. The response callback either replaces or appends rows, switches between the empty
 * view and the list, and turns load-more on or off.
 */
package com.lorlelin.publishing.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import com.lorlelin.publishing.adapter.DistributionLessonAdapter;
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

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 分销课程列表
 */

public class DistributionCourseFragment extends BaseFragment implements CanRefreshLayout.OnLoadMoreListener, CanRefreshLayout.OnRefreshListener {
    /**
     * Built once when the class loads, from the static BaseFragment.mContext; every request takes
     * its Access-Token header from it.
     */
    private static PreferencesHelper helper = new PreferencesHelper(mContext);
    /**
     * Next-page counter shared by every instance. It starts at 1, is reset by refresh and by
     * becoming visible, is raised by load-more and is stepped back when a load-more request fails.
     */
    private static int page = 1;
    Unbinder unbinder;
    /**
     * After a first-page response, ll is visible when that page is empty and scrollView is visible
     * otherwise, never both.
     */
    private static LinearLayout ll;
    private static LinearLayout scrollView;
    @BindView(R.id.can_content_view)
    RecyclerView rlvType;
    /**
     * Static so the static response callback can replace or append rows.
     */
    private static DistributionLessonAdapter lessonAdapter;
    /**
     * Goods-name filter sent as goodsName. newInstance writes it, so the most recently created
     * instance sets the filter for all instances.
     */
    private static String type;
    private static CanRefreshLayout refresh;
    @BindView(R.id.can_refresh_header)
    ClassicRefreshView canRefreshHeader;
    @BindView(R.id.can_refresh_footer)
    ClassicRefreshView canRefreshFooter;

    /**
     * 创建实例，并保存用于筛选的商品名称
     */
    public static DistributionCourseFragment newInstance(String str) {
        DistributionCourseFragment brankBookFragment = new DistributionCourseFragment();
        Bundle bundle = new Bundle();
        bundle.putString("str", str);
        // Stores the filter statically as well as in the arguments bundle; the requests read only
        // this static copy.
        type = str;
        brankBookFragment.setArguments(bundle);
        return brankBookFragment;
    }
    @Override
    public View getContentView(FrameLayout rootView) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.fragment_distribution_course, rootView, false);
        unbinder = ButterKnife.bind(this, inflate);
        // These three views go into static fields so getBrankList can reach them. Each new view
        // hierarchy overwrites them.
        ll = (LinearLayout) inflate.findViewById(R.id.ll);
        scrollView = (LinearLayout) inflate.findViewById(R.id.scrollView);
        refresh = (CanRefreshLayout) inflate.findViewById(R.id.refresh);
        return inflate;

    }

    @Override
    public void initView() {
        loadingLayout.setStatus(0);
        // A zero change duration stops the default animator from cross-fading rows when they
        // change.
        rlvType.getItemAnimator().setChangeDuration(0);
//设置加载更多布局最大高度
        refresh.setMaxFooterHeight(DensityUtil.dp2px(getActivity(), 150));
        refresh.setStyle(0, 0);
        // Pull-up calls onLoadMore and pull-down calls onRefresh on this fragment.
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
        // The adapter is created against rlvType before the list is bound to it.
        lessonAdapter = new DistributionLessonAdapter(rlvType);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rlvType.setLayoutManager(manager);
        rlvType.setAdapter(lessonAdapter);
        lessonAdapter.setOnRVItemClickListener(new OnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View convertview, int position) {
                // Items whose mediaFormat is exactly "VOICE" open VoiceMessageWebView, and any
                // other format opens CourseMessageWebView; both pass the course id as the "id"
                // extra.
                if (lessonAdapter.getItem(position).getMediaFormat().equals("VOICE")) {
                    String id = lessonAdapter.getItem(position).getId();
                    Intent intent = new Intent(getActivity(), VoiceMessageWebView.class);
                    intent.putExtra("id", id);
                    startActivity(intent);
                } else {
                    String id = lessonAdapter.getItem(position).getId();
                    Intent intent = new Intent(getActivity(), CourseMessageWebView.class);
                    intent.putExtra("id", id);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void getData() {
        // Requests page 1 without resetting the page field.
        getBrankList(type, 1);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is shown again, the counter returns to 1 and page 1 is requested, so
        // the callback replaces the rows instead of appending.
        if (!hidden) {
            page = 1;
            getBrankList(type, 1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the current rows, for example on return from a detail screen.
        lessonAdapter.notifyDataSetChanged();;
    }

    /**
     * Holds the URL-encoded body of the latest call. UTF-8 is always supported by Java, so the
     * catch branch never leaves it stale.
     */
    private static String encode;

    /**
     * The page argument shadows the static page field. Inside the callback, the empty-view check
     * and the replace-or-append choice both read this argument.
     */
    public static void getBrankList(String type, int page) {
        // A fresh list for each call holds only this response's rows.
        final ArrayList<GoodLessonBean> brankBookBeans = new ArrayList<>();
        HashMap<String, Object> headers = new HashMap<>();
        headers.put("Access-Ajax", 1);
        headers.put("Access-Token", helper.getToken());
        Bean.LimitBean limitBean = new Bean.LimitBean();
        // Page size is 10, which the fewer-than-10 check in onNext relies on to detect the last
        // page.
        limitBean.setPs(10);
        limitBean.setPn(page);
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("type", "course");
        maps.put("limit", limitBean);
        maps.put("goodsName", type);
        Gson gson = new Gson();
        // Gson turns the map into the JSON body carrying type "course", the paging limit and
        // goodsName.
        String bodyJson = gson.toJson(maps);
        Log.e("分销课程", bodyJson);
        try {
            encode = URLEncoder.encode(bodyJson, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HashMap<String, String> datas = new HashMap<>();
        // The encoded JSON travels as the single "data" value, next to the header map.
        datas.put("data", encode);
        Observable<ResponseBody> body = HttpHelp.getInstance().create(RemoApi.class).shareCountList(headers, datas);
        // The request runs on an IO thread and results arrive on the main thread, so the callbacks
        // can touch views.
        body
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(mContext, null) {
                    @Override
                    public void onError(Throwable e) {
                        if (refresh != null) {
                            // Both spinners are stopped whichever gesture started the request.
                            refresh.loadMoreComplete();
                            refresh.refreshComplete();
                        }
                        // Rolls back a failed load-more so the next pull retries the same page.
                        // For example, a request for page 3 fails while the counter is still 3, so
                        // the counter drops to 2 and the next onLoadMore asks for 3 again. If a
                        // refresh has meanwhile reset the counter to 1, the values differ and the
                        // counter is left alone.
                        if (page > 1 && DistributionCourseFragment.page == page) {
                            DistributionCourseFragment.page = page - 1;
                        }
                        if (e instanceof HttpException) {     //  获取http错误信息
                            HttpException exception = (HttpException) e;
                            try {
                                // The error body is parsed as ErrorsBean, and any failure while
                                // reading or parsing it is only printed.
                                String errorBody = exception.response().errorBody().string();
                                LogUtil.d("onError  errorBody  " + errorBody);
                                Gson gson = new Gson();
                                ErrorsBean errors = gson.fromJson(errorBody, ErrorsBean.class);
                                if (errors != null) {
                                    // Only this exact meta message triggers the expiry toast and
                                    // opens LogingActivity; other error messages are ignored.
                                    if (errors.getMeta().getMessage().equals("当前用户会话未认证")) {
                                        ToastUtil.showToast(BaseFragment.mContext, "账号已过期,请重新登录");
                                        BaseFragment.mContext.startActivity(new Intent(BaseFragment.mContext, LogingActivity.class));
                                    }
                                }
                            } catch (Exception exception1) {
                                exception1.printStackTrace();
                            }

                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // Spinners stop before parsing, so they end even when the body turns out
                        // to be malformed.
                        refresh.loadMoreComplete();
                        refresh.refreshComplete();
                        try {
                            String string = responseBody.string();
                            Log.e("分销课程", string);
                            JSONObject jsonObject = new JSONObject(string);
                            JSONObject meta = jsonObject.getJSONObject("meta");
                            Boolean success = meta.getBoolean("success");
                            // Rows are handled only when meta.success is true; otherwise the
                            // server's message is shown as a toast.
                            if (success) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                JSONArray list = data.getJSONArray("list");
                                // Only the first page switches the empty view, so an empty later
                                // page leaves the visible list as it is.
                                if (page == 1) {
                                    if (list.length() == 0) {
                                        ll.setVisibility(View.VISIBLE);
                                        scrollView.setVisibility(View.GONE);
                                    } else {
                                        scrollView.setVisibility(View.VISIBLE);
                                        ll.setVisibility(View.GONE);
                                    }
                                }
                                for (int i = 0; i < list.length(); i++) {
                                    JSONObject JsonObject = list.getJSONObject(i);
                                    // Course details come from each entry's nested "course"
                                    // object, while price comes from the entry itself. A missing
                                    // key throws JSONException, and because the adapter is updated
                                    // only after the loop, no rows from that response are shown.
                                    JSONObject courseJsonObject = JsonObject.getJSONObject("course");
                                    String name = courseJsonObject.getString("name");
                                    String id = courseJsonObject.getString("id");
                                    long totalPlayTime = courseJsonObject.getLong("totalPlayTime");
                                    String image = courseJsonObject.getString("image");
                                    String programNum = courseJsonObject.getString("programNum");
                                    String greatUserName = courseJsonObject.getString("greatUserName");
                                    String mediaFormat = courseJsonObject.getString("mediaFormat");
                                    double goodsPrice = courseJsonObject.getDouble("goodsPrice");
                                    // Formats to two decimals, for example 9.5 becomes "9.50",
                                    // using the device's default locale for the separator.
                                    String mGoodsPrice = String.format("%.2f", goodsPrice);
                                    double price = JsonObject.getDouble("price");
                                    String mPrice = String.format("%.2f", price);
                                    GoodLessonBean lessonBean = new GoodLessonBean();
                                    lessonBean.setTotalPlayTime(totalPlayTime);
                                    lessonBean.setGreatUserName(greatUserName);
                                    lessonBean.setName(name);
                                    lessonBean.setProgramNum(programNum);
                                    lessonBean.setMediaFormat(mediaFormat);
                                    lessonBean.setId(id);
                                    lessonBean.setImage(image);
                                    lessonBean.setGoodsPrice(mGoodsPrice);
                                    lessonBean.setPrice(mPrice);
                                    brankBookBeans.add(lessonBean);
                                }
                                // 依据当前页码决定替换还是追加数据
                                if (page == 1) {
                                    lessonAdapter.setData(brankBookBeans);
                                } else {
                                    // An empty later page appends nothing.
                                    if (list.length() > 0) {
                                        lessonAdapter.addMoreData(brankBookBeans);
                                    }
                                }
                                // A short page marks the end. For example, 7 rows disable
                                // load-more and 10 rows keep it on. A last page of exactly 10
                                // therefore leaves load-more on, and the following empty page
                                // turns it off.
                                if (brankBookBeans.size() < 10) {
                                    refresh.setLoadMoreEnabled(false);
                                } else {
                                    refresh.setLoadMoreEnabled(true);
                                }
                            } else {
                                ToastUtil.showToast(BaseFragment.mContext, meta.getString("message"));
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
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in getContentView.
        unbinder.unbind();
    }

    @Override
    public void onLoadMore() {
        // Advances the shared counter before requesting. onNext then reads the requested page to
        // decide whether to append.
        page++;
        // The requested page equals the new counter value, so it is above 1 and onNext appends.
        getBrankList(type, page);
        // Runs immediately and redraws the current rows; the new rows arrive later through the
        // adapter in onNext.
        lessonAdapter.notifyDataSetChanged();
    }


    @Override
    public void onRefresh() {
        // After a refresh, the next load-more asks for page 2.
        page = 1;
        getBrankList(type, 1);
        lessonAdapter.notifyDataSetChanged();
    }
}
