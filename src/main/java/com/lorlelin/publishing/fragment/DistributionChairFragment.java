/*
 * Shows a paged, pull-to-refresh list of resource items for distribution, and opens a detail web
 * view when a row is tapped. getContentView inflates and binds the views, initView wires the
 * refresh layout and adapter, and getData asks for page 1. getBrankList sends a JSON query with
 * type "bookResources", page size 10, the page number and goodsName, URL-encoded under data,
 * through RemoApi.shareCountList. It turns each reply into GoodLessonBean rows on the main thread.
 * The views, adapter, page counter and type1 are static, so all instances and the static
 * getBrankList read the same ones.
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
import com.lorlelin.publishing.adapter.DistributionChairAdapter;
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

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Pulling down triggers onRefresh and pulling up triggers onLoadMore; both lead into getBrankList
 * with the static type1.
 */
public class DistributionChairFragment extends BaseFragment implements CanRefreshLayout.OnLoadMoreListener, CanRefreshLayout.OnRefreshListener {


    /**
     * Filled from R.id.can_content_view by the binding in getContentView; unbind in onDestroyView
     * sets it back to null.
     */
    RecyclerView rlvType;
    ClassicRefreshView canRefreshHeader;
    ClassicRefreshView canRefreshFooter;
    Unbinder unbinder;

    private static LinearLayout scrollView;
    private static LinearLayout ll;
    private static DistributionChairAdapter lessonAdapter;
    /**
     * Replaced by a new empty list on each getBrankList call, so it holds only the rows of one
     * reply.
     */
    private static ArrayList<GoodLessonBean> brankBookBeans;
    private static CanRefreshLayout refresh;
    /**
     * Supplies the token that is read for every request.
     */
    private static PreferencesHelper helper = new PreferencesHelper(mContext);
    /**
     * Page counter for load-more; onRefresh resets it to 1.
     */
    private static int page = 1;
    /**
     * Encoded query of the most recent call; a failed encode leaves the earlier value in place.
     */
    private static String encode;
    /**
     * Query text sent as goodsName; because it is static, newInstance overwrites it for every
     * instance.
     */
    private static String type1;

    @Override
    public View getContentView(FrameLayout contentView) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.fragment_distribution_chair, contentView, false);
        // The binding covers rlvType, the header and the footer; ll, scrollView and refresh are
        // found by id and stored in static fields.
        unbinder = ButterKnife.bind(this, inflate);
        ll = (LinearLayout) inflate.findViewById(R.id.ll);
        scrollView = (LinearLayout) inflate.findViewById(R.id.scrollView);
        refresh = (CanRefreshLayout) inflate.findViewById(R.id.refresh);


        return inflate;
    }

    @Override
    public void initView() {
        loadingLayout.setStatus(0);
        // The footer can be pulled at most 150 dp, converted to pixels.
        refresh.setMaxFooterHeight(DensityUtil.dp2px(getActivity(), 150));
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

        // Must exist before the first reply and before any pull, because onNext, onLoadMore and
        // onRefresh call it without a check.
        lessonAdapter = new DistributionChairAdapter(rlvType);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rlvType.setLayoutManager(linearLayoutManager);
        rlvType.setAdapter(lessonAdapter);

        lessonAdapter.setOnRVItemClickListener(new OnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View itemView, int position) {
                // The position counts across all pages appended to the adapter so far.
                GoodLessonBean item = lessonAdapter.getItem(position);
                String id = item.getId();

                // Opens ChairMessageWebView with the tapped row's id as the "id" extra.
                Intent intent = new Intent(getActivity(),ChairMessageWebView.class);
                intent.putExtra("id",id);
                startActivity(intent);

            }
        });


    }

    @Override
    public void getData() {

        // The initial load is page 1 for the type1 set by newInstance.
        getBrankList(type1, 1);

    }

    public static DistributionChairFragment newInstance(String str) {

        DistributionChairFragment fragment = new DistributionChairFragment();
        Bundle bundle = new Bundle();
        bundle.putString("str", str);
        // Requests read type1 rather than the Bundle copy.
        type1 = str;
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown again, page 1 is fetched and replaces the list.
        if (hidden == false) {
            getBrankList(type1, 1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * A page1 of 1 replaces the adapter data and drives the empty view; larger values append to
     * the data.
     */
    public static void getBrankList(String type, int page1) {

        brankBookBeans = new ArrayList<GoodLessonBean>();

        HashMap<String, Object> stringStringHashMap2 = new HashMap<String, Object>();

        // The Ajax flag and the stored token go in their own map, apart from the query.
        stringStringHashMap2.put("Access-Ajax", 1);
        stringStringHashMap2.put("Access-Token", helper.getToken());

        // Sets 10 rows per page; the size check against 10 in onNext depends on it.
        Bean.LimitBean t = new Bean.LimitBean();
        t.setPs(10);
        t.setPn(page1);

        HashMap<String, Object> stringStringHashMap3 = new HashMap<String, Object>();
        // Uses the same shareCountList call as the book list, told apart only by this type value.
        stringStringHashMap3.put("type", "bookResources");
        stringStringHashMap3.put("limit", t);
        stringStringHashMap3.put("goodsName", type);
        Gson gson = new Gson();
        String json = gson.toJson(stringStringHashMap3);
        Log.e("分销讲座", json);
        try {
            // The JSON is URL-encoded as UTF-8 and sent as the single data value.
            encode = URLEncoder.encode(json, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        HashMap<String, String> stringStringHashMap = new HashMap<String, String>();
        stringStringHashMap.put("data", encode);


        // The request runs on an io thread, and results come back on the main thread, so the
        // callbacks may touch views.
        HttpHelp.getInstance().create(RemoApi.class)
                .shareCountList(stringStringHashMap2, stringStringHashMap)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(mContext, null) {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Both indicators stop on failure, since either pull could have started
                        // the request.
                        if (refresh != null) {
                            refresh.loadMoreComplete();
                            refresh.refreshComplete();
                        }
                        // Only HTTP error responses are inspected. Other failures only stop the
                        // indicators here.
                        if (e instanceof HttpException) {
                            HttpException exception = (HttpException) e;
                            try {
                                // A body that is not ErrorsBean JSON, or that has no meta or
                                // message, throws and is only printed.
                                String errorBody = exception.response().errorBody().string();
                                LogUtil.d("onError  errorBody  " + errorBody);
                                ErrorsBean bean = new Gson().fromJson(errorBody, ErrorsBean.class);
                                if (bean != null) {
                                    // On the server's unauthenticated-session message, the user is
                                    // warned and sent to the login screen; the stored token and
                                    // user data are left untouched here.
                                    if (bean.getMeta().getMessage().equals("当前用户会话未认证")) {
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
                    public void onNext(ResponseBody responseBody) {

                        // The indicators stop before parsing, so a malformed reply still ends the
                        // pull.
                        refresh.loadMoreComplete();
                        refresh.refreshComplete();
                        try {
                            String responseJson = responseBody.string();
                            Log.e("分销讲座", responseJson);

                            JSONObject jsonObj = new JSONObject(responseJson);
                            JSONObject meta = jsonObj.getJSONObject("meta");
                            // A false success keeps the current list and shows meta.message as a
                            // toast.
                            boolean success = meta.getBoolean("success");
                            if (success) {
                                JSONObject data = jsonObj.getJSONObject("data");
                                JSONArray list = data.getJSONArray("list");

                                // The empty state is decided on page 1 only: zero rows shows ll
                                // and hides the list.
                                if (page1 == 1) {
                                    if (list.length() == 0) {
                                        ll.setVisibility(View.VISIBLE);
                                        scrollView.setVisibility(View.GONE);
                                    } else {
                                        scrollView.setVisibility(View.VISIBLE);
                                        ll.setVisibility(View.GONE);
                                    }


                                }

                                // Each row needs every key read below; one missing key throws
                                // JSONException, and the page never reaches the adapter.
                                for (int i = 0; i < list.length(); i++) {

                                    JSONObject jsonObject = list.getJSONObject(i);
                                    JSONObject bookResource = jsonObject.getJSONObject("bookResource");
                                    String id = bookResource.getString("id");
                                    String name = bookResource.getString("name");
                                    // The author name comes from the nested greatUser object.
                                    String greatUserName = bookResource.getJSONObject("greatUser").getString("name");
                                    // value unused; the lookup still fails the item when the key is missing
                                    bookResource.getString("greatUserName");
                                    String image = bookResource.getString("image");

                                    // price is read from the list entry and goodsPrice from
                                    // bookResource; both are shown with two decimals, so 8 becomes
                                    // "8.00".
                                    String price = jsonObject.getDouble("price") + "";
                                    price = String.format("%.2f", Double.valueOf(price));
                                    String goodsPrice = bookResource.getDouble("goodsPrice") + "";
                                    goodsPrice = String.format("%.2f", Double.valueOf(goodsPrice));
                                    GoodLessonBean bean1 = new GoodLessonBean();

                                    bean1.setName(name);
                                    bean1.setId(id);
                                    bean1.setImage(image);
                                    bean1.setPrice(price);
                                    bean1.setGoodsPrice(goodsPrice);
                                    bean1.setGreatUserName(greatUserName);


                                    brankBookBeans.add(bean1);
                                }

                                // Page 1 always resets the adapter; a later page is appended only
                                // if it has rows.
                                if (page1 == 1) {
                                    lessonAdapter.setData(brankBookBeans);
                                } else if (list.length() > 0) {
                                    lessonAdapter.addMoreData(brankBookBeans);
                                }
                                // A short page ends paging: 9 rows turns load-more off, and 10
                                // turns it on.
                                if (brankBookBeans.size() < 10) {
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
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view fields; unbinding twice throws IllegalStateException.
        unbinder.unbind();

    }


    @Override
    public void onLoadMore() {  //加载更多回调

        // The page number is advanced before the request is sent.
        page++;
        getBrankList(type1, page);
        // Called before the asynchronous reply, so it refreshes only the data already present.
        lessonAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() { //刷新回调
        // Goes back to the first page, so the next load-more asks for page 2.
        page = 1;
        getBrankList(type1, 1);
        lessonAdapter.notifyDataSetChanged();
    }
}
