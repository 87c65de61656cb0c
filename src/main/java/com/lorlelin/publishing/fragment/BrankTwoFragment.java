/*
 * Shows a paged vertical list of items for one brand, whose id comes in through the "str"
 * argument. getBrankList builds a JSON filter (brandId equals the id, type equals CHAIR, page size
 * 10) and URL-encodes it into the "data" parameter. It sends that with token headers to
 * RemoApi.getBrankList on an IO thread and handles the result on the main thread. The shared page
 * field ties the calls together: onResume and onRefresh load page 1, and onLoadMore moves to the
 * next page. onNext uses page to decide whether to replace or append rows, and onError rolls page
 * back. Tapping a row opens ChairMessageWebView with that row's id.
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

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.canyinghao.canrefresh.classic.ClassicRefreshView;
import com.google.gson.Gson;
import com.lorlelin.publishing.R;
import com.lorlelin.publishing.activity.LogingActivity;
import com.lorlelin.publishing.adapter.BrankChairAdapter;
import com.lorlelin.publishing.bean.Bean;
import com.lorlelin.publishing.bean.ErrorsBean;
import com.lorlelin.publishing.bean.GoodLessonBean;
import com.lorlelin.publishing.http.RemoApi;
import com.lorlelin.publishing.webview.ChairMessageWebView;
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

public class BrankTwoFragment extends BaseFragment implements CanRefreshLayout.OnLoadMoreListener, CanRefreshLayout.OnRefreshListener {
    /**
     * Bound by BrankTwoFragment_ViewBinding to the view with id can_content_view.
     */
    RecyclerView rlvType;
    /**
     * Shown when the first page comes back empty; it and scrollView are always toggled as a pair.
     */
    LinearLayout ll;
    LinearLayout scrollView;
    ClassicRefreshView canRefreshHeader;
    ClassicRefreshView canRefreshFooter;
    CanRefreshLayout refresh;
    Unbinder unbinder;
    /**
     * Only the most recent request is held here, because each getBrankList call overwrites it;
     * onDestroyView cancels that one.
     */
    private Subscription subscription;
    private PreferencesHelper helper;
    /**
     * URL-encoded JSON of the latest request, sent as the "data" parameter.
     */
    private String encode;
    /**
     * Replaced with a new list at the start of every getBrankList call and filled in onNext, so it
     * holds only the rows of the latest page.
     */
    private ArrayList<GoodLessonBean> brankBookBeans;
    /**
     * The brand id that newInstance put in the "str" argument, read back in initView.
     */
    private String type1;

    /**
     * initView reads getArguments() without a null check, so the fragment must be created here or
     * it fails on that read.
     */
    public static BrankTwoFragment newInstance(String str) {
        BrankTwoFragment fragment = new BrankTwoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("str", str);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View getContentView(FrameLayout container) {
        // ButterKnife.bind assigns the view fields through BrankTwoFragment_ViewBinding; the
        // returned Unbinder is released in onDestroyView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_brank_two, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initView() {
        type1 = getArguments().getString("str");
        loadingLayout.setStatus(0);
        helper = new PreferencesHelper(getActivity());
        // The 150 dp limit is converted to pixels for the current screen density before it is
        // passed to the layout.
        refresh.setMaxFooterHeight(DensityUtil.dp2px(getActivity(), 150));
        refresh.setStyle(0, 0);
        // This fragment handles both gestures itself; each one calls getBrankList with the page it
        // has just set.
        refresh.setOnLoadMoreListener(this);
        refresh.setOnRefreshListener(this);

        //下拉头
        canRefreshHeader.setPullStr("下拉刷新");
        canRefreshHeader.setReleaseStr("松开刷新");
        canRefreshHeader.setRefreshingStr("加载中");
        canRefreshHeader.setCompleteStr("刷新成功");

        //上拉加载
        canRefreshFooter.setPullStr("上拉加载更多");
        canRefreshFooter.setReleaseStr("松开加载");
        canRefreshFooter.setRefreshingStr("加载中");
        canRefreshFooter.setCompleteStr("加载成功");

        lessonAdapter = new BrankChairAdapter(rlvType);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rlvType.setLayoutManager(manager);
        rlvType.setAdapter(lessonAdapter);
        // The clicked row's id is passed as the "id" extra, which the web view screen receives.
        lessonAdapter.setOnRVItemClickListener(new OnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup viewGroup, View view, int position) {
                GoodLessonBean itemData = lessonAdapter.getItem(position);
                String id = itemData.getId();
                Intent intent = new Intent(getActivity(), ChairMessageWebView.class);
                intent.putExtra("id", id);
                startActivity(intent);
            }
        });
    }

    /**
     * Builds and sends one page request. Example: pn = 2 serialises a limit of ps 10, pn 2, two
     * "eq" search entries (brandId = id, type = CHAIR) and an empty sort list. pn is captured by
     * the callbacks, so each response is matched against the page it asked for.
     */
    private void getBrankList(String id, final int pn) {
        brankBookBeans = new ArrayList<>();
        //head参数
        HashMap<String, Object> head = new HashMap<>();
        // Every request carries Access-Ajax set to 1 and the stored token. An expired token is
        // detected only later, from the error body in onError.
        head.put("Access-Ajax", 1);
        head.put("Access-Token", helper.getToken());

        Bean bean = new Bean();
        ArrayList<Bean.SortBean> sortBeans = new ArrayList<>();

        ArrayList<Bean.SearchBean> searchBean = new ArrayList<>();
        Bean.SearchBean searchBean1 = new Bean.SearchBean();
        searchBean1.setKey("brandId");
        searchBean1.setOp("eq");
        searchBean1.setVal(id);
        Bean.SearchBean searchBean2 = new Bean.SearchBean();
        searchBean2.setKey("type");
        searchBean2.setOp("eq");
        searchBean2.setVal("CHAIR");
        searchBean.add(searchBean1);
        searchBean.add(searchBean2);
        Bean.LimitBean limit = new Bean.LimitBean();
        limit.setPs(10);
        limit.setPn(pn);
        bean.setLimit(limit);
        bean.setSearch(searchBean);
        bean.setSort(sortBeans);

        Gson gson = new Gson();
        String s = gson.toJson(bean);
        Log.e("chair", s);
        // The whole JSON is URL-encoded before it goes into a parameter map. UTF-8 is always
        // available on the platform, so the catch is not expected to run.
        try {
            encode = URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        HashMap<String, String> param = new HashMap<>();
        param.put("data", encode);

        // subscribeOn moves the network call to an IO thread, and observeOn moves the callbacks to
        // the main thread, where they change views and the adapter.
        subscription = HttpHelp.getInstance().create(RemoApi.class)
                .getBrankList(head, param)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(mContext, null) {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable t) {
                        // Both the header and footer animations are stopped, because the callback
                        // cannot tell whether a refresh or a load-more started the request.
                        refresh.loadMoreComplete();
                        refresh.refreshComplete();
                        // Undoes the increment from onLoadMore so the next pull retries the same
                        // page. Example: loading page 3 fails while page is still 3, so page drops
                        // back to 2. If a refresh has meanwhile reset page to 1, page no longer
                        // equals pn and is left alone.
                        if (pn > 1 && BrankTwoFragment.this.page == pn) {
                            BrankTwoFragment.this.page = pn - 1;
                        }
                        // Only HTTP error responses are inspected for a message; other failures
                        // show none.
                        if (t instanceof HttpException) {
                            HttpException e = (HttpException) t;
                            try {
                                // The error body is parsed as ErrorsBean. Any failure while
                                // reading or parsing it, including a missing meta, is caught below
                                // and logged only.
                                String errorBody = e.response().errorBody().string();
                                LogUtil.d("onError  errorBody  " + errorBody);
                                ErrorsBean getData = new Gson().fromJson(errorBody, ErrorsBean.class);
                                if (getData != null) {
                                    String message = getData.getMeta().getMessage();
                                    // Only this exact server message sends the user to the login
                                    // screen after a toast; other error messages are not shown.
                                    if (message.equals("当前用户会话未认证")) {
                                        ToastUtil.showToast(mContext, "账号已过期,请重新登录");
                                        mContext.startActivity(new Intent(mContext, LogingActivity.class));
                                    }
                                }
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }

                        }
                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        // The animations are stopped before parsing, so they end even if the body
                        // turns out to be malformed.
                        refresh.loadMoreComplete(); // 加载完成
                        refresh.refreshComplete();
                        try {
                            String result = body.string();
                            JSONObject object = new JSONObject(result);
                            JSONObject meta = object.getJSONObject("meta");
                            boolean success = meta.getBoolean("success");
                            // A false success flag shows the server's meta message and leaves the
                            // list unchanged.
                            if (success) {
                                JSONObject data = object.getJSONObject("data");
                                JSONArray list = data.getJSONArray("list");

                                // Only the first page decides between the empty-state view and the
                                // list; later pages never toggle visibility.
                                if (pn == 1) {
                                    if (list.length() == 0) {
                                        ll.setVisibility(View.VISIBLE);
                                        scrollView.setVisibility(View.GONE);
                                    } else {
                                        scrollView.setVisibility(View.VISIBLE);
                                        ll.setVisibility(View.GONE);
                                    }
                                }

                                // Each entry's bookResource is mapped to a GoodLessonBean. A
                                // missing key throws JSONException, which abandons the whole page
                                // before the adapter is touched.
                                for (int i = 0; i < list.length(); i++) {
                                    JSONObject json = list.getJSONObject(i);
                                    JSONObject bookResource = json.getJSONObject("bookResource");
                                    String id = bookResource.getString("id");
                                    String name = bookResource.getString("name");
                                    JSONObject greatUser = bookResource.getJSONObject("greatUser");
                                    String greatUserName = greatUser.getString("name");
                                    bookResource.getString("greatUserName");
                                    long totalPlayTime = bookResource.getLong("playTime");
                                    String image = bookResource.getString("image");
                                    GoodLessonBean brankBookBean = new GoodLessonBean();
                                    brankBookBean.setName(name);
                                    brankBookBean.setId(id);
                                    brankBookBean.setImage(image);
                                    brankBookBean.setGreatUserName(greatUserName);
                                    brankBookBean.setTotalPlayTime(totalPlayTime);
                                    brankBookBeans.add(brankBookBean);
                                }
                                // Replace or append is chosen by the field page, which onRefresh
                                // and onResume reset to 1 and onLoadMore increments.
                                if (page == 1) {
                                    lessonAdapter.setData(brankBookBeans); // 初始化数据
                                } else {
                                    if (list.length() > 0) {
                                        lessonAdapter.addMoreData(brankBookBeans);
                                    }
                                }
                                // Example: 7 rows come back, so load-more is turned off. Exactly
                                // 10 rows keep it on, and if the next page then returns 0 rows it
                                // is turned off at that point.
                                if (brankBookBeans.size() < 10) {    // 当前返回数据的大小小于10 , 说明已经没有数据了
                                    refresh.setLoadMoreEnabled(false); // 上拉加载
                                } else {
                                    refresh.setLoadMoreEnabled(true); // 上拉加载
                                }
                            } else {
                                String message = meta.getString("message");
                                ToastUtil.showToast(mContext, message);
                            }

                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException m) {
                            m.printStackTrace();
                        }
                    }
                });

    }

    @Override
    public void getData() {

    }

    @Override
    public void onDestroyView() {
        // The request is cancelled before unbind nulls the views, so a late response cannot reach
        // refresh or the list after the views are released.
        super.onDestroyView();
        if (subscription != null) {
            subscription.unsubscribe();
        }
        unbinder.unbind();
    }

    private BrankChairAdapter lessonAdapter;
    /**
     * Page currently shown, starting at 1.
     */
    private int page = 1;

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads page 1, so returning from the web view shows fresh data and ends
        // any paging state.
        page = 1;
        getBrankList(type1, 1);
    }

    @Override
    public void onLoadMore() {
        // page is incremented before the request is sent, which is why onError can roll it back by
        // comparing it with pn.
        page++;
        getBrankList(type1, page);
        // This runs right after the asynchronous request starts, so it redraws the adapter's
        // current data, not the new page.
        lessonAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        page = 1;
        getBrankList(type1, page);
        lessonAdapter.notifyDataSetChanged();
    }
}
