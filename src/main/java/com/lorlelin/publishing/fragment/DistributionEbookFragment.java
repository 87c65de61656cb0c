/*
 * Shows a paged, pull-to-refresh list of e-books that match the string given to newInstance, and
 * opens EbookMessageWebview with the tapped book's id. getContentView stores the views in static
 * fields, and initView sets up the refresh layout, the vertical list and the adapter. getData,
 * onHiddenChanged, onRefresh and onLoadMore then call the static getBrankList. That method sends a
 * type "e_book" query for ten items per page and, on the main thread, replaces or extends the
 * adapter's data. The filter, page counter, adapter, views and preferences helper are static, so
 * every instance shares them, and this is what lets the static request callbacks reach them.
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
import com.lorlelin.publishing.adapter.DistributionEbookAdapter;
import com.lorlelin.publishing.bean.Bean;
import com.lorlelin.publishing.bean.BrankBookBean;
import com.lorlelin.publishing.bean.ErrorsBean;
import com.lorlelin.publishing.http.RemoApi;
import com.lorlelin.publishing.webview.EbookMessageWebview;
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

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DistributionEbookFragment extends BaseFragment implements CanRefreshLayout.OnLoadMoreListener, CanRefreshLayout.OnRefreshListener {

    @BindView(R.id.can_content_view)
    RecyclerView rlvType;
    /**
     * Static so the static request callbacks can stop its indicators and toggle load-more.
     */
    private static CanRefreshLayout refresh;
    @BindView(R.id.can_refresh_header)
    ClassicRefreshView canRefreshHeader;
    @BindView(R.id.can_refresh_footer)
    ClassicRefreshView canRefreshFooter;
    private static LinearLayout ll;
    private static LinearLayout scrollView;
    /**
     * Sent as goodsName; newInstance sets it, so the latest call decides the filter for every
     * instance.
     */
    private static String type;
    private static DistributionEbookAdapter brankBookAdapter;
    /**
     * onLoadMore increments it, and onHiddenChanged and onRefresh reset it to 1. getData and
     * onError leave it unchanged.
     */
    private static int page = 1;
    Unbinder unbinder;
    /**
     * URL-encoded request JSON from the latest call; it keeps its old value if encoding throws.
     */
    private static String encode;

    /**
     * Built from mContext when the class loads and never rebuilt here. It supplies the
     * Access-Token header and is emptied when the server reports the session text.
     */
    private static PreferencesHelper helper = new PreferencesHelper(mContext);

    /**
     * Stores str in the arguments under "str" and in the static type field; requests use only the
     * static field.
     */
    public static DistributionEbookFragment newInstance(String str) {
        DistributionEbookFragment fragment = new DistributionEbookFragment();
        Bundle bundle = new Bundle();
        bundle.putString("str", str);
        type = str;
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View getContentView(FrameLayout viewById) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_distribution_ebook, viewById, false);
        // Fills the @BindView fields; the unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        ll = (LinearLayout) view.findViewById(R.id.ll);
        scrollView = (LinearLayout) view.findViewById(R.id.scrollView);
        refresh = (CanRefreshLayout) view.findViewById(R.id.refresh);
        return view;
    }

    @Override
    public void initView() {
        loadingLayout.setStatus(0);
        rlvType.getItemAnimator().setChangeDuration(0); //用于数据刷新
        // Limits the footer pull distance to 150dp converted to pixels.
        refresh.setMaxFooterHeight(DensityUtil.dp2px(getActivity(), 150));
        refresh.setStyle(0, 0);
        refresh.setOnLoadMoreListener(this);
        refresh.setOnRefreshListener(this);
        // Header labels for pull, release, refreshing and complete; the footer labels use the same
        // order.
        canRefreshHeader.setPullStr("下拉刷新");
        canRefreshHeader.setReleaseStr("松开刷新");
        canRefreshHeader.setRefreshingStr("加载中");
        canRefreshHeader.setCompleteStr("刷新成功");
        canRefreshFooter.setPullStr("上拉加载更多");
        canRefreshFooter.setReleaseStr("松开加载");
        canRefreshFooter.setRefreshingStr("加载中");
        canRefreshFooter.setCompleteStr("加载成功");

        brankBookAdapter = new DistributionEbookAdapter(rlvType);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rlvType.setLayoutManager(layoutManager);
        rlvType.setAdapter(brankBookAdapter);
        brankBookAdapter.setOnRVItemClickListener(new OnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View itemView, int position) {
                // Passes the tapped BrankBookBean's id as the "id" extra.
                String id = brankBookAdapter.getItem(position).getId();
                Intent intent = new Intent(getActivity(), EbookMessageWebview.class);
                intent.putExtra("id", id);
                startActivity(intent);
            }
        });
    }

    @Override
    public void getData() {
        // Requests page 1 without resetting page, so a following load-more asks for page + 1 of
        // whatever value page held before.
        getBrankList(type, 1);

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads page 1 when the fragment is shown again. The page counter is reset first.
        if (!hidden) {
            page = 1;
            getBrankList(type, 1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds every visible row on each resume. It needs brankBookAdapter, which initView
        // sets.
        brankBookAdapter.notifyDataSetChanged();
    }

    /**
     * Sends headers Access-Ajax=1 and the token, and a body of Gson JSON with type "e_book", a
     * limit of 10 items at page pageint, and goodsName. The body is URL-encoded as the form field
     * "data" to RemoApi.shareCountList. The request runs on io and the results arrive on the main
     * thread.
     */
    public static void getBrankList(String type, final int pageint) {
        // Holds only this reply's books, used either as the adapter's whole data or as an appended
        // page.
        final ArrayList<BrankBookBean> brankBookBeans = new ArrayList<>();
        HashMap<String, Object> ajaxMap = new HashMap<>();
        ajaxMap.put("Access-Ajax", 1);
        ajaxMap.put("Access-Token", helper.getToken());
        Bean.LimitBean limit = new Bean.LimitBean();
        limit.setPs(10);
        limit.setPn(pageint);
        HashMap<String, Object> bookMap = new HashMap<>();
        bookMap.put("type", "e_book");
        bookMap.put("limit", limit);
        bookMap.put("goodsName", type);
        String sendJson = new Gson().toJson(bookMap);
        LogUtil.e("分销电子书", sendJson);
        try {
            encode = URLEncoder.encode(sendJson, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("data", encode);
        HttpHelp.getInstance().create(RemoApi.class)
                .shareCountList(ajaxMap, map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(mContext, null) {

                    @Override
                    public void onError(Throwable e) {
                        // Stops both indicators and leaves the page counter as it is.
                        if (refresh != null) {
                            refresh.loadMoreComplete();
                            refresh.refreshComplete();
                        }
                        // For HTTP errors, parses the body as ErrorsBean. On the fixed session
                        // message it shows a toast, opens LogingActivity and saves an empty token.
                        // Parse failures are caught and printed.
                        if (e instanceof HttpException) {
                            HttpException httpException = (HttpException) e;
                            try {
                                String string = httpException.response().errorBody().string();
                                LogUtil.d("onError  errorBody  " + string);
                                ErrorsBean list = new Gson().fromJson(string, ErrorsBean.class);
                                if (list != null) {
                                    if (list.getMeta().getMessage().equals("当前用户会话未认证")) {
                                        ToastUtil.showToast(mContext, "账号已过期,请重新登录");
                                        mContext.startActivity(new Intent(mContext, LogingActivity.class));
                                        helper.saveToken("");
                                    }
                                }
                            } catch (Exception f) {
                                f.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // Both indicators stop first, whichever gesture started the request.
                        refresh.loadMoreComplete();
                        refresh.refreshComplete();
                        try {
                            String string = responseBody.string();
                            JSONObject jsonObject = new JSONObject(string);
                            JSONObject meta = jsonObject.getJSONObject("meta");
                            boolean success = meta.getBoolean("success");
                            if (success) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                JSONArray jsonArray = data.getJSONArray("list");
                                // Only page 1 switches between the empty-state view and the list.
                                if (pageint == 1) {
                                    if (jsonArray.length() == 0) {
                                        ll.setVisibility(View.VISIBLE);
                                        scrollView.setVisibility(View.GONE);
                                    } else {
                                        scrollView.setVisibility(View.VISIBLE);
                                        ll.setVisibility(View.GONE);
                                    }
                                }
                                // Each entry needs a book object and a non-empty ebookList.
                                // goodsPrice comes from the first ebookList entry and price from
                                // the list entry itself, both formatted to two decimals, so 9.9
                                // becomes "9.90". A missing key throws JSONException before the
                                // adapter update, so the whole page is dropped.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                    JSONObject book = jsonObject1.getJSONObject("book");
                                    String author = book.getString("author");
                                    String name = book.getString("name");
                                    String intro = book.getString("intro");
                                    String id = book.getString("id");
                                    String image = book.getString("image");
                                    JSONArray ebookList = book.getJSONArray("ebookList");
                                    JSONObject jsonObject2 = ebookList.getJSONObject(0);
                                    String goodsPrice = String.format("%.2f", jsonObject2.getDouble("goodsPrice"));
                                    String price = String.format("%.2f", jsonObject1.getDouble("price"));
                                    BrankBookBean brankBookBean = new BrankBookBean();
                                    brankBookBean.setAuthor(author);
                                    brankBookBean.setName(name);
                                    brankBookBean.setGoodsPrice(goodsPrice);
                                    brankBookBean.setIntro(intro);
                                    brankBookBean.setId(id);
                                    brankBookBean.setPrice(price);
                                    brankBookBean.setImage(image);
                                    brankBookBeans.add(brankBookBean);
                                }
                                // Decided by the requested page, so a page-1 reply always
                                // replaces the list.
                                if (pageint == 1) {
                                    brankBookAdapter.setData(brankBookBeans);
                                } else {
                                    if (jsonArray.length() > 0) {
                                        brankBookAdapter.addMoreData(brankBookBeans);
                                    }
                                }
                                // 10 items per page: a short page such as 4 items turns load-more
                                // off, while a full page of 10 keeps it on.
                                if (brankBookBeans.size() < 10) {
                                    refresh.setLoadMoreEnabled(false);
                                } else {
                                    refresh.setLoadMoreEnabled(true);
                                }
                            } else {
                                // When the server reports failure, its message is shown and the
                                // list stays as it is.
                                ToastUtil.showToast(mContext, meta.getString("message"));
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
        // Releases the bound fields; the static references stay set.
        unbinder.unbind();
    }

    @Override
    public void onLoadMore() {
        // Advances the counter before requesting the next page; the adapter is notified before the
        // reply arrives.
        page++;
        getBrankList(type, page);
        brankBookAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        // Starts again from page 1; that reply replaces the list.
        page = 1;
        getBrankList(type, 1);
        brankBookAdapter.notifyDataSetChanged();
    }

}
