/*
 * Shows one brand's goods in a two-column staggered grid, loaded page by page from a remote list
 * endpoint. newInstance stores the brand id in the fragment arguments, and initView reads it back,
 * sets up the pull-to-refresh layout and wires the adapter. onResume and onRefresh restart at page
 * 1, while onLoadMore advances the shared page counter. getBrankList builds a JSON filter of ten
 * items per page, URL-encodes it into a "data" field and runs the request on the IO scheduler,
 * with results delivered on the main thread. Page 1 replaces the adapter contents and later pages
 * append; onDestroyView cancels the last request and releases the bound views.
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

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.canyinghao.canrefresh.classic.ClassicRefreshView;
import com.google.gson.Gson;
import com.lorlelin.publishing.R;
import com.lorlelin.publishing.activity.LogingActivity;
import com.lorlelin.publishing.adapter.CulturalCreativeAdapter;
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

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CulturalCreativeFragment extends BaseFragment
        implements CanRefreshLayout.OnLoadMoreListener, CanRefreshLayout.OnRefreshListener {

    /**
     * These view fields are filled by ButterKnife.bind in getContentView and set back to null by
     * unbind in onDestroyView, so they are only usable between those two calls.
     */
    RecyclerView rlvType;
    /**
     * ll is shown when page 1 comes back empty, and scrollView is shown when it has items; the two
     * are always toggled as a pair.
     */
    LinearLayout ll;
    LinearLayout scrollView;
    ClassicRefreshView canRefreshHeader;
    ClassicRefreshView canRefreshFooter;
    CanRefreshLayout refresh;
    private CulturalCreativeAdapter lessonAdapter;
    /**
     * Replaced with a new list at the start of every getBrankList call, so it only ever holds the
     * items of the latest response.
     */
    private ArrayList<GoodsBean> brankGoodsBean;
    private PreferencesHelper helper;
    /**
     * The URL-encoded request JSON, sent as the "data" form value.
     */
    private String encode;
    /**
     * The brand id that newInstance put in the "str" argument, read back in initView.
     */
    private String type1;

    /**
     * Returned by ButterKnife.bind; unbinding it nulls the view fields.
     */
    Unbinder unbinder;
    /**
     * Holds only the most recent request, which is the one onDestroyView cancels.
     */
    private Subscription subscription;
    /**
     * One-based number of the last requested page. It is reset to 1 by onResume and onRefresh,
     * incremented by onLoadMore, and stepped back by onError when that page fails.
     */
    private int page = 1;

    /**
     * The brand id goes into the arguments Bundle rather than a field, so it is still there when
     * the system re-creates the fragment.
     */
    public static CulturalCreativeFragment newInstance(String str) {
        CulturalCreativeFragment fragment = new CulturalCreativeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("str", str);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View getContentView(FrameLayout parentBaseLayout) {
        // The layout is inflated with attachToRoot false and the view is returned to the caller.
        // Binding happens on this view because initView reads the bound fields.
        View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_cultural_creative, parentBaseLayout, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Left empty. The first request comes from onResume, so every return to this fragment reloads
     * page 1.
     */
    @Override
    public void getData() {


    }

    @Override
    public void initView() {
        type1 = getArguments().getString("str");
        loadingLayout.setStatus(0);
        helper = new PreferencesHelper(getActivity());
        // Converts 150 dp to pixels for the current screen density before using it as the footer's
        // maximum pull height.
        refresh.setMaxFooterHeight(DensityUtil.dp2px(getActivity(), 150.0F));
        refresh.setStyle(0, 0);
        refresh.setOnLoadMoreListener(this);
        refresh.setOnRefreshListener(this);

        // Header labels for the pull, release, refreshing and done states; the footer below gets
        // its own set.
        canRefreshHeader.setPullStr("\u4e0b\u62c9\u5237\u65b0");
        canRefreshHeader.setReleaseStr("\u677e\u5f00\u5237\u65b0");
        canRefreshHeader.setRefreshingStr("\u52a0\u8f7d\u4e2d");
        canRefreshHeader.setCompleteStr("\u5237\u65b0\u6210\u529f");

        canRefreshFooter.setPullStr("\u4e0a\u62c9\u52a0\u8f7d\u66f4\u591a");
        canRefreshFooter.setReleaseStr("\u677e\u5f00\u52a0\u8f7d");
        canRefreshFooter.setRefreshingStr("\u52a0\u8f7d\u4e2d");
        canRefreshFooter.setCompleteStr("\u52a0\u8f7d\u6210\u529f");


        lessonAdapter = new CulturalCreativeAdapter(rlvType);
        // Two vertical columns. The setOrientation call repeats the orientation already given to
        // the constructor.
        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        gridLayoutManager.setOrientation(StaggeredGridLayoutManager.VERTICAL);
        rlvType.setLayoutManager(gridLayoutManager);
        rlvType.setAdapter(lessonAdapter);
        lessonAdapter.setOnRVItemClickListener(new OnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View itemView, int position) {
                // Reads the goods id from the tapped item and passes it to GoodsMessageWebview as
                // the "id" extra.
                String id = lessonAdapter.getItem(position).getId();
                Intent intent = new Intent(mContext, GoodsMessageWebview.class);
                intent.putExtra("id", id);
                startActivity(intent);
            }
        });


    }

    @Override
    public void onResume() {
        super.onResume();
        // The counter is reset before the call, so the response handler treats the result as the
        // first page and replaces the adapter data.
        page = 1;
        getBrankList(type1, 1);

    }

    // Loads one page of RIM_GOODS items for the given brand id.
    private void getBrankList(String brankName, final int page) {
        // The page parameter shadows the field. The callbacks check both, because the field may
        // change while the request is in flight.
        brankGoodsBean = new ArrayList<>();
        HashMap<String, Object> headMap = new HashMap<>();
        // Every request carries the Access-Ajax flag and the token stored in PreferencesHelper.
        headMap.put("Access-Ajax", 1);
        headMap.put("Access-Token", helper.getToken());
        Bean bean = new Bean();

        // Gson drops null fields by default, so an empty list is set to make "sort" appear in the
        // JSON as an empty array.
        bean.setSort(new ArrayList<Bean.SortBean>());
        ArrayList<Bean.SearchBean> search = new ArrayList<>();
        Bean.SearchBean searchBean = new Bean.SearchBean();
        searchBean.setKey("brandId");
        searchBean.setOp("eq");
        searchBean.setVal(brankName);

        // A second search condition, sent next to the brand filter, that limits the results to the
        // RIM_GOODS type.
        Bean.SearchBean GoodsType = new Bean.SearchBean();
        GoodsType.setKey("type");
        GoodsType.setOp("eq");
        GoodsType.setVal("RIM_GOODS");
        search.add(searchBean);
        search.add(GoodsType);
        bean.setSearch(search);
        com.lorlelin.publishing.bean.Bean.LimitBean limit = new Bean.LimitBean();
        // The page size of 10 is the same number the response handler uses to decide whether more
        // pages exist.
        limit.setPs(10); //pageSize
        limit.setPn(page); //pageNo
        bean.setLimit(limit);
        String json1 = new Gson().toJson(bean);
        Log.e("chair", json1);

        try {
            // URLEncoder escapes JSON punctuation; for example {"a":1} becomes %7B%22a%22%3A1%7D.
            // Every Java platform must support UTF-8, so this catch is not expected to run.
            encode = URLEncoder.encode(json1, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        HashMap<String, String> requestDateMap = new HashMap<>();
        requestDateMap.put("data", encode);

        // subscribeOn moves the network call onto an IO thread. observeOn delivers the callbacks
        // on the main thread so they can touch views.
        subscription = HttpHelp.getInstance()
                .create(RemoApi.class)
                .getBrankList(headMap, requestDateMap)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(mContext, null) {


                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Both indicators are stopped because the same handler serves
                        // pull-to-refresh and load-more.
                        refresh.loadMoreComplete();
                        refresh.refreshComplete();
                        // Steps a failed load-more back. For example, if onLoadMore set the field
                        // to 3 and the page-3 request fails, the field returns to 2 and the next
                        // load-more asks for page 3 again. Nothing changes if a refresh has reset
                        // the field in the meantime.
                        if (page > 1 && CulturalCreativeFragment.this.page == page) {
                            CulturalCreativeFragment.this.page = page - 1;
                        }
                        // Only HTTP error responses have a body to parse. Other failures just stop
                        // the indicators.
                        if (e instanceof HttpException) {
                            HttpException exception = (HttpException) e;
                            try {
                                String errorString = exception.response().errorBody().string();
                                LogUtil.d("onError  errorBody  " + errorString);
                                ErrorsBean errorsBean = new Gson().fromJson(errorString, ErrorsBean.class);
                                // Compares the server's meta message with a fixed text; on a match
                                // it shows a toast and opens LogingActivity. Any failure while
                                // reading or parsing the error body, including a missing meta, is
                                // caught and printed.
                                if (errorsBean != null && errorsBean.getMeta().getMessage().equals("\u5f53\u524d\u7528\u6237\u4f1a\u8bdd\u672a\u8ba4\u8bc1")) {
                                    ToastUtil.showToast(mContext, "\u8d26\u53f7\u5df2\u8fc7\u671f,\u8bf7\u91cd\u65b0\u767b\u5f55");
                                    mContext.startActivity(new Intent(mContext, LogingActivity.class));
                                }

                            } catch (Exception tr) {
                                tr.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onNext(ResponseBody loginResponseBody) {
                        // Indicators are stopped before parsing, so a parse failure does not leave
                        // them spinning.
                        refresh.loadMoreComplete();
                        refresh.refreshComplete();
                        try {
                            // OkHttp's ResponseBody.string() reads and consumes the body, so it
                            // can be read only once.
                            String json = loginResponseBody.string();
                            Log.e("\u6587\u521b\u5468\u8fb9", json.toString());
                            JSONObject jsonObject = new JSONObject(json);
                            JSONObject meta = jsonObject.getJSONObject("meta");
                            // When meta.success is false, the server message is shown as a toast
                            // and the adapter is left unchanged.
                            boolean isSucess = meta.getBoolean("success");
                            if (isSucess) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                JSONArray jsonArray = data.getJSONArray("list");
                                // The empty-state toggle runs only for page 1 (the parameter). An
                                // empty later page leaves the visible list as it is.
                                if (page == 1) {
                                    if (jsonArray.length() == 0) {
                                        ll.setVisibility(View.VISIBLE);
                                        scrollView.setVisibility(View.GONE);
                                    } else {
                                        scrollView.setVisibility(View.VISIBLE);
                                        ll.setVisibility(View.GONE);
                                    }
                                }

                                // Each item is read from its "goods" object, taking the first
                                // image and the first size entry. A missing key or an empty array
                                // throws a JSONException, which skips the adapter update for the
                                // whole page.
                                for (int i = 0; i < jsonArray.length(); ++i) {
                                    GoodsBean goodsBeann = new GoodsBean();
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                    JSONObject jsonObject2 = jsonObject1.getJSONObject("goods");
                                    String name = jsonObject2.getString("name");
                                    String id = jsonObject2.getString("id");
                                    // Prices are formatted to two decimals in the default locale;
                                    // for example, 12.5 becomes "12.50".
                                    String startTime = String.format("%.2f", jsonObject2.getDouble("goodsPrice"));
                                    String endTime = String.format("%.2f", jsonObject2.getDouble("linePrice"));
                                    String share = jsonObject2.getString("synopsis");
                                    JSONArray image = jsonObject2.getJSONArray("image");
                                    String images = image.getString(0);
                                    Log.e("\u5546\u54c1", name + "/" + id + "/" + images);
                                    JSONArray goodsSizeList = jsonObject2.getJSONArray("goodsSizeList");
                                    JSONObject jsonObject3 = goodsSizeList.getJSONObject(0);
                                    String goodsId = jsonObject3.getString("goodsId");
                                    String goodsSizeid = jsonObject3.getString("id");
                                    goodsBeann.setGoodsId(goodsId);
                                    goodsBeann.setGoodsSizeid(goodsSizeid);
                                    // Every item starts with a quantity of "1".
                                    goodsBeann.setNum("1");
                                    goodsBeann.setName(name);
                                    goodsBeann.setGoodsPrice(startTime);
                                    goodsBeann.setLinePrice(endTime);
                                    goodsBeann.setId(id);
                                    goodsBeann.setImage(images);
                                    goodsBeann.setSynopsis(share);
                                    brankGoodsBean.add(goodsBeann);
                                }

                                // Checks the field, not the parameter. Page 1 replaces the adapter
                                // contents, and other pages are appended only when they are
                                // non-empty.
                                if (CulturalCreativeFragment.this.page == 1) {
                                    lessonAdapter.setData(brankGoodsBean);
                                } else if (jsonArray.length() > 0) {
                                    lessonAdapter.addMoreData(brankGoodsBean);
                                }
                                // A full page of 10 keeps load-more on, while a page of 7 turns it
                                // off, because under a page size of 10 a short page means no later
                                // page exists.
                                if (brankGoodsBean.size() < 10) {
                                    refresh.setLoadMoreEnabled(false);

                                } else {
                                    refresh.setLoadMoreEnabled(true);

                                }


                            } else {
                                ToastUtil.showToast(mContext, meta.getString("message"));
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
        // Incremented before the request, so the field names the page being loaded and onError can
        // step it back.
        page++;
        getBrankList(type1, page);
        lessonAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the response replace the adapter data instead of appending to it.
        page = 1;
        getBrankList(type1, page);
        lessonAdapter.notifyDataSetChanged();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The field is null if no request has started. The subscription is cancelled before unbind
        // nulls the views, so later callbacks cannot touch them.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        unbinder.unbind();
    }
}
