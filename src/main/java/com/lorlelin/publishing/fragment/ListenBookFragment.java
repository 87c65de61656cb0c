/*
 * Shows a paged, pull-to-refresh list of listen-book courses for one brand id, and opens a web
 * view screen for a tapped course. The brand id comes from the fragment arguments set by
 * newInstance. initView sets up the refresh layout, the adapter and the item click, and every
 * fetch goes through getBrankList. That method sends a URL-encoded JSON query with the session
 * token, then parses the response on the main thread into BrankBookBean items: these replace the
 * adapter data on page 1 and are appended on later pages. The page field is shared by onResume,
 * onRefresh, onLoadMore and the error callback, which keep it at the page last requested, or one
 * lower after a failed load-more.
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
import com.lorlelin.publishing.adapter.BrankLitenBookAdapter;
import com.lorlelin.publishing.bean.Bean;
import com.lorlelin.publishing.bean.BrankBookBean;
import com.lorlelin.publishing.bean.ErrorsBean;
import com.lorlelin.publishing.http.RemoApi;
import com.lorlelin.publishing.webview.ListrenMessageWebview;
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

/**
 * Registered with refresh in initView as both listeners, so a pull up calls onLoadMore and a pull
 * down calls onRefresh.
 */
public class ListenBookFragment extends BaseFragment implements CanRefreshLayout.OnLoadMoreListener, CanRefreshLayout.OnRefreshListener {


    /**
     * Bound to the view with id can_content_view by the binding class; this and the other view
     * fields are set to null again by unbinder in onDestroyView.
     */
    RecyclerView rlvType;
    /**
     * After a first-page response only one of ll and scrollView is visible: ll when the list is
     * empty, scrollView otherwise.
     */
    LinearLayout ll;
    LinearLayout scrollView;
    ClassicRefreshView canRefreshHeader;
    ClassicRefreshView canRefreshFooter;
    CanRefreshLayout refresh;
    Unbinder unbinder;
    /**
     * Holds only the most recent request, which onDestroyView unsubscribes.
     */
    private Subscription subscription;
    private PreferencesHelper helper;
    private String encode;
    private BrankLitenBookAdapter brankBookAdapter;
    /**
     * Replaced by a new list at the start of every fetch and filled by that fetch's onNext.
     */
    private ArrayList<BrankBookBean> brankBookBeans;
    /**
     * 1-based number of the page last requested: raised by onLoadMore, reset to 1 by onResume and
     * onRefresh, and lowered by onError after a failed later page.
     */
    private int page=1;

    /**
     * The brand id from the "str" argument, read in initView. The fetches below read this field.
     */
    private String type;

    @Override
    public View getContentView(FrameLayout frameLayout) {
        // Inflated without attaching to frameLayout; only the view is returned to the caller.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.fragment_listen_book, frameLayout, false);
        // Fills the view fields through the binding class before initView uses them; the Unbinder
        // is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void initView() {
        // getArguments() is read without a null check, so the fragment must be created through
        // newInstance.
        type = getArguments().getString("str");
        loadingLayout.setStatus(0);
        helper = new PreferencesHelper(getActivity());
        // A change duration of zero makes item change updates apply without the change animation.
        rlvType.getItemAnimator().setChangeDuration(0);
        // 150 dp is converted to pixels for this screen, for example 450 px at a density of 3.
        refresh.setMaxFooterHeight(DensityUtil.dp2px(getActivity(), 150));
        refresh.setStyle(0, 0);
        refresh.setOnLoadMoreListener(this);
        refresh.setOnRefreshListener(this);
        // Labels for the header's four states: pull, release, refreshing and complete; the footer
        // gets its own four below.
        canRefreshHeader.setPullStr("下拉刷新");
        canRefreshHeader.setReleaseStr("松开刷新");
        canRefreshHeader.setRefreshingStr("加载中");
        canRefreshHeader.setCompleteStr("刷新成功");
        canRefreshFooter.setPullStr("上拉加载更多");
        canRefreshFooter.setReleaseStr("松开加载");
        canRefreshFooter.setRefreshingStr("加载中");
        canRefreshFooter.setCompleteStr("加载成功");

        brankBookAdapter = new BrankLitenBookAdapter(rlvType);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rlvType.setLayoutManager(linearLayoutManager);
        rlvType.setAdapter(brankBookAdapter);
        // Passes the tapped item's course id as "id" and its book id as "bookid" to the web view
        // screen.
        brankBookAdapter.setOnRVItemClickListener(new OnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View itemView, int position) {
                String id = brankBookAdapter.getItem(position).getId();
                String booId = brankBookAdapter.getItem(position).getBooId();
                Log.e("boo",booId);
                Log.e("id",id);
                Intent intent = new Intent(getActivity(), ListrenMessageWebview.class);
                intent.putExtra("id",id);
                intent.putExtra("bookid",booId);
                startActivity(intent);
            }
        });

    }



    @Override
    public void getData() {
    }

    /**
     * Creates the fragment for one brand id, put in the arguments as "str".
     */
    public static ListenBookFragment newInstance(String str) {
        ListenBookFragment fragment = new ListenBookFragment();
        Bundle bundle = new Bundle();
        bundle.putString("str", str);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads the first page each time the fragment resumes, and page goes back to it.
        page=1;
        // Always fetches page 1 for the brand id read in initView, which also reloads the list
        // when returning from the web view screen.
        getBrankList(type,1);
    }

    /**
     * Fetches page pn (10 items per page) of LISTEN_BOOK courses for brandId. The callbacks stop
     * the refresh indicators, update the adapter and the empty view, and turn load-more on or off.
     */
    private void getBrankList(final String brandId,final int pn) {
        brankBookBeans = new ArrayList<>();
        HashMap<String, Object> stringObjectHashMap = new HashMap<>();
        stringObjectHashMap.put("Access-Ajax", 1);
        // The session token from preferences goes in the Access-Token header; an expired session
        // is handled in onError.
        stringObjectHashMap.put("Access-Token", helper.getToken());
        Bean bean = new Bean();
        ArrayList<Bean.SortBean> sortBeen = new ArrayList<>();
        ArrayList<Bean.SearchBean> searchBeen = new ArrayList<>();
        // The two search entries filter with "eq" on brandId and on type, so only listen-book
        // courses of this brand match.
        Bean.SearchBean searchBean = new Bean.SearchBean();
        searchBean.setKey("brandId");
        searchBean.setOp("eq");
        searchBean.setVal(brandId);
        Bean.SearchBean searchBean2 = new Bean.SearchBean();
        searchBean2.setKey("type");
        searchBean2.setOp("eq");
        searchBean2.setVal("LISTEN_BOOK");
        searchBeen.add(searchBean);
        searchBeen.add(searchBean2);
        Bean.LimitBean limitBean = new Bean.LimitBean();
        // A page size of 10 matches the "fewer than 10" check in onNext that decides whether more
        // pages exist.
        limitBean.setPs(10);
        limitBean.setPn(pn);
        bean.setLimit(limitBean);
        bean.setSearch(searchBeen);
        // An empty sort list is still set, so it is serialized with the rest of the query.
        bean.setSort(sortBeen);
        Gson gson = new Gson();
        String s = gson.toJson(bean);

        Log.e("listen", s);
        try {
            // The JSON is URL-encoded before being sent as "data". UTF-8 is supported on every
            // Java platform, so this encoding does not fail in practice.
            encode = URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HashMap<String, String> stringStringHashMap = new HashMap<>();
        stringStringHashMap.put("data", encode);
        // The request runs on the io scheduler and the callbacks run on the main thread, so they
        // can touch views directly.
        subscription = HttpHelp.getInstance().create(RemoApi.class).getBrankList(stringObjectHashMap, stringStringHashMap)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(mContext, null) {
                    @Override
                    public void onError(Throwable e) {
                        // Both indicators are stopped because this callback does not know whether
                        // a refresh or a load-more started the request.
                        refresh.loadMoreComplete();
                        refresh.refreshComplete();
                        // Steps page back only if no later request has moved it. For example, if
                        // page 3 fails, page becomes 2 and the next onLoadMore asks for 3 again.
                        if (pn > 1 && ListenBookFragment.this.page == pn) {
                            ListenBookFragment.this.page = pn - 1;
                        }
                        // For HTTP errors the error body is parsed into ErrorsBean. If its meta
                        // message equals the fixed session text, a toast is shown and
                        // LogingActivity is opened. Any failure while parsing is caught and only
                        // printed.
                        if (e instanceof HttpException) {
                            HttpException exception = (HttpException) e;
                            try {
                                String errorBody = exception.response().errorBody().string();
                                LogUtil.d("onError  errorBody  " + errorBody);
                                ErrorsBean errorsBean = new Gson().fromJson(errorBody, ErrorsBean.class);
                                if (errorsBean!=null) {
                                    if (errorsBean.getMeta().getMessage().equals("当前用户会话未认证")) {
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
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // Indicators are stopped first, so they end even if parsing below throws.
                        refresh.loadMoreComplete();
                        refresh.refreshComplete();
                        String s = null;
                        try {
                            s = responseBody.string();
                            // Expects meta.success and, on success, data.list, an array whose
                            // objects each hold a "course" object.
                            JSONObject jsonObject = new JSONObject(s);
                            JSONObject meta = jsonObject.getJSONObject("meta");
                            boolean success = meta.getBoolean("success");
                            if (success) {
                                JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                                JSONArray list = jsonObject1.getJSONArray("list");
                                //当页数为1的时候。如果list没有数据，app呈现空布局。有数据呈现正常页面
                                if (pn==1) {
                                    if (list.length()==0) {
                                        ll.setVisibility(View.VISIBLE);
                                        scrollView.setVisibility(View.GONE);
                                    }else {
                                        scrollView.setVisibility(View.VISIBLE);
                                        ll.setVisibility(View.GONE);
                                    }
                                }

                                // A missing or mistyped course key throws JSONException, which
                                // drops the whole response, including items already read.
                                for (int i = 0; i < list.length(); i++) {
                                    JSONObject jsonObject2 = list.getJSONObject(i);
                                    JSONObject course = jsonObject2.getJSONObject("course");
                                    String name = course.getString("name");
                                    String author = course.getString("author");
                                    double goodsPrice = course.getDouble("goodsPrice");
                                    // Formats the price with two decimals, for example 12.5
                                    // becomes "12.50".
                                    String s1 = String.format("%.2f", goodsPrice);

                                    boolean free = course.getBoolean("isFree");
                                    int totalPlayTime = course.getInt("totalPlayTime");
                                    int hits = course.getInt("hits");
                                    course.getString("id");
                                    String image = course.getString("image");
                                    String bookId = course.getString("bookId");
                                    String cid = course.getString("id");
                                    boolean isGoods = course.getBoolean("isGoods");


                                    BrankBookBean brankBookBean = new BrankBookBean();
                                    brankBookBean.setAuthor(author);
                                    brankBookBean.setHits(hits);
                                    brankBookBean.setTotalPlayTime(totalPlayTime);
                                    brankBookBean.setName(name);
                                    brankBookBean.setFree(free);
                                    brankBookBean.setGoods(isGoods);
                                    brankBookBean.setGoodsPrice(s1);
                                    brankBookBean.setIntro("");
                                    brankBookBean.setId(cid);
                                    brankBookBean.setImage(image);
                                    brankBookBean.setBooId(bookId);
                                    brankBookBeans.add(brankBookBean);
                                }

                                // Whether to replace or append is decided by the page field, not
                                // pn. An empty later page leaves the adapter unchanged.
                                if (page==1) {
                                    brankBookAdapter.setData(brankBookBeans);
                                }else {
                                    if (list.length()>0) {
                                        brankBookAdapter.addMoreData(brankBookBeans);
                                    }
                                }

                                // Fewer than 10 items marks the last page. For example, 7 items
                                // turns load-more off, and exactly 10 keeps it on.
                                if (brankBookBeans.size()<10){
                                    refresh.setLoadMoreEnabled(false);
                                }else {
                                    refresh.setLoadMoreEnabled(true);
                                }
                            }else {
                                // When success is false, the server's message is shown as a toast
                                // and the list is left as it was.
                                String message = meta.getString("message");
                                ToastUtil.showToast(mContext,message);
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
        // Unsubscribing before unbind keeps a late response from reaching callbacks that use view
        // fields unbind sets to null.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        unbinder.unbind();
    }

    @Override
    public void onLoadMore() {
        // page is raised before the request, and onError lowers it again if that page fails.
        page++;
        getBrankList(type,page);
        // Runs immediately, before the asynchronous response arrives; new items reach the adapter
        // later, in onNext.
        brankBookAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        // A pull-down reloads from page 1, so the response replaces the adapter data.
        page=1;
        getBrankList(type,page);
        brankBookAdapter.notifyDataSetChanged();
    }
}
