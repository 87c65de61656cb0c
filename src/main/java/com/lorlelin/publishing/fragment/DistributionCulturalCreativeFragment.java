/*
 * Shows a paged, pull-to-refresh list of goods of type "rim" that match the string given to
 * newInstance, and opens GoodsMessageWebview with the tapped item's id. getContentView inflates
 * the layout and stores the refresh layout and two LinearLayouts in static fields. initView then
 * wires the refresh listeners, the list and the adapter. getData, onHiddenChanged, onRefresh and
 * onLoadMore all call the static getBrankList, which posts a JSON query and, on the main thread,
 * replaces or extends the adapter's data and turns load-more on or off. The filter, page counter,
 * adapter and views are static, so every instance of this class shares them.
 */
package com.lorlelin.publishing.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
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
import com.lorlelin.publishing.adapter.DistributionCreativeAdapter;
import com.lorlelin.publishing.bean.Bean;
import com.lorlelin.publishing.bean.ErrorsBean;
import com.lorlelin.publishing.bean.GoodsBean;
import com.lorlelin.publishing.http.RemoApi;
import com.lorlelin.publishing.webview.GoodsMessageWebview;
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

public class DistributionCulturalCreativeFragment extends BaseFragment implements CanRefreshLayout.OnLoadMoreListener, CanRefreshLayout.OnRefreshListener{

    @BindView(R.id.can_content_view)
    RecyclerView rlvType;
    /**
     * Static so the callbacks inside the static getBrankList can reach it. onDestroyView may set
     * it to null, which is why onError and onNext check it before use.
     */
    private static CanRefreshLayout refresh;
    @BindView(R.id.can_refresh_header)
    ClassicRefreshView canRefreshHeader;
    @BindView(R.id.can_refresh_footer)
    ClassicRefreshView canRefreshFooter;
    /**
     * Empty-state container, made visible when page 1 comes back with no items.
     */
    private static LinearLayout ll;
    /**
     * Holds the list, made visible when page 1 comes back with at least one item.
     */
    private static LinearLayout scrollView;
    Unbinder unbinder;
    /**
     * Sent as goodsName in every request. Only newInstance sets it, so the latest newInstance call
     * decides the filter for all instances.
     */
    private static String type;
    private static DistributionCreativeAdapter lessonAdapter;
    /**
     * URL-encoded request JSON, overwritten on each call. If encoding throws, it keeps the
     * previous call's value, or null on the first call.
     */
    private static String encode;
    /**
     * Built from mContext when the class loads, then replaced in initView with one built from the
     * hosting activity. It supplies the Access-Token header.
     */
    private static PreferencesHelper helper = new PreferencesHelper(mContext);
    /**
     * Last page asked for by load-more.
     */
    private static int page = 1;

    /**
     * Puts str into the arguments under "str" and also into the static type field; requests read
     * only the static field.
     */
    public static DistributionCulturalCreativeFragment newInstance(String str) {
        DistributionCulturalCreativeFragment fragment = new DistributionCulturalCreativeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("str", str);
        type = str;
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public View getContentView(FrameLayout viewById) {
        // Inflated with attachToRoot false, so the view is returned to the caller rather than
        // added to viewById here.
        View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_distribution_cultural_creative, viewById, false);
        // Fills the three @BindView fields through
        // DistributionCulturalCreativeFragment_ViewBinding. The returned unbinder is released in
        // onDestroyView.
        unbinder= ButterKnife.bind(this,view);
        ll = (LinearLayout) view.findViewById(R.id.ll);
        scrollView = (LinearLayout) view.findViewById(R.id.scrollView);
        refresh = (CanRefreshLayout) view.findViewById(R.id.refresh);
        return view;
    }

    @Override
    public void initView() {
        loadingLayout.setStatus(0);
        helper = new PreferencesHelper(getActivity());
        // Caps the footer pull distance at 150dp, converted to pixels for this screen's density.
        refresh.setMaxFooterHeight(DensityUtil.dp2px(getActivity(), 150));
        refresh.setStyle(0, 0);
        refresh.setOnLoadMoreListener(this);
        refresh.setOnRefreshListener(this);
        // Header labels for the pull, release, refreshing and complete states; the footer labels
        // follow in the same order.
        canRefreshHeader.setPullStr("下拉刷新");
        canRefreshHeader.setReleaseStr("松开刷新");
        canRefreshHeader.setRefreshingStr("加载中");
        canRefreshHeader.setCompleteStr("刷新成功");
        canRefreshFooter.setPullStr("上拉加载更多");
        canRefreshFooter.setReleaseStr("松开加载");
        canRefreshFooter.setRefreshingStr("加载中");
        canRefreshFooter.setCompleteStr("加载成功");

        lessonAdapter=new DistributionCreativeAdapter(rlvType);
        // A staggered grid with one column lays items out as a single vertical list.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setOrientation(StaggeredGridLayoutManager.VERTICAL);
        rlvType.setLayoutManager(layoutManager);
        rlvType.setAdapter(lessonAdapter);
        lessonAdapter.setOnRVItemClickListener(new OnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View itemView, int position) {
                // Reads the id of the tapped row's GoodsBean and passes it to the detail page as
                // the "id" extra.
                String id = lessonAdapter.getItem(position).getId();
                Intent goodsDetailsWebview=new Intent(mContext, GoodsMessageWebview.class);
                goodsDetailsWebview.putExtra("id",id);
                startActivity(goodsDetailsWebview);
            }
        });
    }

    @Override
    public void getData() {
    // Resets the counter so the next load-more asks for page 2.
    page = 1;
    getBrankList(type,1);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Fetches page 1 each time the fragment is shown again. The page counter is reset to
        // 1.
        if (!hidden){
            page = 1;
            getBrankList(type,1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Headers carry Access-Ajax=1 and the stored token. The body is the Gson JSON of type "rim", a
     * limit of 10 items per page at page number pageint, and goodsName. That JSON is URL-encoded
     * and sent as the form field "data" through RemoApi.shareCountList. The request runs on the io
     * scheduler and the callbacks run on the main thread. pageint is final so the callbacks can
     * tell which page this reply belongs to.
     */
    public static void getBrankList(String type, final int pageint){
        // Collects only this reply's items; it becomes the adapter's whole data on page 1 or is
        // appended on later pages.
        final ArrayList<GoodsBean> brankGoodsBean = new ArrayList<>();
        HashMap<String, Object> ajaxMap = new HashMap<>();
        ajaxMap.put("Access-Ajax", 1);
        ajaxMap.put("Access-Token",helper.getToken());
        Bean.LimitBean limit = new Bean.LimitBean();
        limit.setPs(10);
        limit.setPn(pageint);
        HashMap<String, Object> bookMap = new HashMap<>();
        bookMap.put("type","rim");
        bookMap.put("limit",limit);
        bookMap.put("goodsName",type);
        String sendJson = new Gson().toJson(bookMap);
        Log.e("分销文创", sendJson);
        try {
            encode = URLEncoder.encode(sendJson, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("data",encode);
        HttpHelp.getInstance().create(RemoApi.class)
                .shareCountList(ajaxMap,map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(mContext,null) {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (refresh != null) {
                            refresh.loadMoreComplete();
                            refresh.refreshComplete();
                        }
                        // Undoes the increment from a failed load-more. For example, with page at
                        // 2, onLoadMore makes it 3; if that request fails, page returns to 2 and
                        // the next load-more asks for 3 again. The page == pageint check leaves
                        // page alone if a refresh has since reset it to 1, and pageint > 1 keeps
                        // page from dropping to 0.
                        if (pageint > 1 && page == pageint) {
                            page--;
                        }
                        // For HTTP errors, parses the error body as ErrorsBean. If its meta
                        // message equals the fixed session text, shows a toast and opens
                        // LogingActivity. Any exception while reading or parsing, including a null
                        // meta, is caught and only printed.
                        if (e instanceof HttpException) {
                            HttpException httpException = (HttpException) e;
                            try {
                                String string = httpException.response().errorBody().string();
                                LogUtil.d("onError  errorBody  "+string);
                                ErrorsBean list = new Gson().fromJson(string, ErrorsBean.class);
                                if (list != null) {
                                    if (list.getMeta().getMessage().equals("当前用户会话未认证")) {
                                        ToastUtil.showToast(mContext,"账号已过期,请重新登录");
                                        mContext.startActivity(new Intent(mContext, LogingActivity.class));
                                    }
                                }
                            } catch (Exception f) {
                                f.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // Skips the reply when onDestroyView has already cleared the views.
                        if (refresh == null) {
                            return;
                        }
                        // Both indicators are stopped because the reply does not record whether a
                        // refresh or a load-more started it.
                        refresh.loadMoreComplete();
                        refresh.refreshComplete();
                        try {
                            String string = responseBody.string();
                            Log.e("文创周边",string.toString());
                            JSONObject jsonObject=new JSONObject(string);
                            JSONObject meta = jsonObject.getJSONObject("meta");
                            boolean success = meta.getBoolean("success");
                            if (success) {
                                JSONObject data=jsonObject.getJSONObject("data");
                                JSONArray jsonArray = data.getJSONArray("list");
                                // The empty-state switch applies only to page 1, so an empty later
                                // page keeps the list on screen.
                                if (pageint==1){
                                    if (jsonArray.length()==0){
                                        ll.setVisibility(View.VISIBLE);
                                        scrollView.setVisibility(View.GONE);
                                    }else {
                                        scrollView.setVisibility(View.VISIBLE);
                                        ll.setVisibility(View.GONE);
                                    }
                                }
                                // Each entry needs a goods object with at least one image and one
                                // goodsSizeList entry; only the first of each is used. Prices are
                                // formatted to two decimals, so 12.5 becomes "12.50". A missing
                                // key or empty array throws JSONException, which ends the loop
                                // before the adapter is touched, so that whole page is dropped.
                                for (int i=0;i<jsonArray.length();i++){
                                    GoodsBean goodsBean=new GoodsBean();
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                    JSONObject goods = jsonObject1.getJSONObject("goods");
                                    String name = goods.getString("name");
                                    String id = goods.getString("id");
                                    JSONArray image1 = goods.getJSONArray("image");
                                    String image = image1.getString(0);
                                    String synopsis = goods.getString("synopsis");
                                    String goodsprice = String.format("%.2f", goods.getDouble("goodsPrice"));
                                    String price = String.format("%.2f", goods.getDouble("price"));
                                    String linePrice = String.format("%.2f", goods.getDouble("linePrice"));
                                    Log.e("商品",name+"/"+id+"/"+image);
                                    JSONArray goodsSizeList = goods.getJSONArray("goodsSizeList");
                                    JSONObject jsonObject2 = goodsSizeList.getJSONObject(0);
                                    String goodsId = jsonObject2.getString("goodsId");
                                    String id1 = jsonObject2.getString("id");
                                    goodsBean.setGoodsId(goodsId);
                                    goodsBean.setGoodsSizeid(id1);
                                    goodsBean.setNum("1");
                                    goodsBean.setName(name);
                                    goodsBean.setGoodsPrice(goodsprice);
                                    goodsBean.setLinePrice(linePrice);
                                    goodsBean.setId(id);
                                    goodsBean.setImage(image);
                                    goodsBean.setSynopsis(synopsis);
                                    brankGoodsBean.add(goodsBean);
                                }
                                // Whether to replace or append follows pageint, the page this
                                // request asked for.
                                if (pageint==1){
                                    lessonAdapter.setData(brankGoodsBean);
                                }else {
                                    if (jsonArray.length()>0){
                                        lessonAdapter.addMoreData(brankGoodsBean);
                                    }
                                }
                                // Fewer than 10 items marks the last page: 7 items turn load-more
                                // off, while exactly 10 keep it on. If the next page then returns
                                // 0 items, the adapter is left unchanged and load-more is turned
                                // off.
                                if (brankGoodsBean.size()<10){
                                    refresh.setLoadMoreEnabled(false);
                                }else {
                                    refresh.setLoadMoreEnabled(true);
                                }
                            }else {
                                ToastUtil.showToast(mContext,meta.getString("message"));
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
        // Advances the counter before sending, and onError rolls it back on failure.
        // notifyDataSetChanged runs right away, before any reply arrives.
        page++;
        getBrankList(type,page);
        lessonAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        // Restarts at page 1; that reply replaces the adapter's data.
        page = 1;
        getBrankList(type,1);
        lessonAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the static references only while rlvType still shows the current static adapter,
        // so a teardown does not wipe what a newer instance's initView set. unbind must run only
        // once per bind, or the binding throws IllegalStateException.
        if (rlvType != null && rlvType.getAdapter() == lessonAdapter) {
            ll = null;
            scrollView = null;
            refresh = null;
            lessonAdapter = null;
        }
        unbinder.unbind();
    }
}
