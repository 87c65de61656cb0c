/*
 * Shows a paged, pull-to-refresh list of listen-book distribution items filtered by a goods name,
 * and opens a web view for a tapped item. getContentView inflates the layout and keeps the empty
 * view, the list container and the refresh layout in static fields; initView does the same with
 * the adapter. This lets the static getBrankList reach them from its network callbacks. getData,
 * refresh, load-more and becoming visible again all call getBrankList. It posts a URL-encoded JSON
 * query and, on the main thread, replaces or appends adapter data and toggles load-more. Because
 * these fields are static, every instance shares them, and onDestroyView releases them only if
 * they still belong to its own view.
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
import com.lorlelin.publishing.adapter.DistributionLitenBookAdapter;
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

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DistributionListenBookFragment extends BaseFragment implements CanRefreshLayout.OnLoadMoreListener, CanRefreshLayout.OnRefreshListener {
    /**
     * Static so that the static getBrankList can fill it; it is set in initView and cleared in
     * onDestroyView.
     */
    private static DistributionLitenBookAdapter brankBookAdapter;
    /**
     * Built once when the class is initialised, from whatever mContext holds at that moment; it
     * supplies the Access-Token header.
     */
    private static PreferencesHelper helper = new PreferencesHelper(mContext);
    private static String encode;
    @BindView(R.id.can_content_view)
    RecyclerView rlvType;
    @BindView(R.id.can_refresh_header)
    ClassicRefreshView canRefreshHeader;
    @BindView(R.id.can_refresh_footer)
    ClassicRefreshView canRefreshFooter;
    /**
     * Last requested page, starting at 1. onLoadMore increments it before requesting and onRefresh
     * resets it to 1, so after a refresh the next load-more asks for page 2.
     */
    private static int page = 1;
    Unbinder unbinder;
    private static CanRefreshLayout refresh;
    private static String type;

    /**
     * type is static, so it holds the str of the most recent newInstance call for every instance;
     * getData and the refresh handlers read type, not the "str" argument.
     */
    public static DistributionListenBookFragment newInstance(String str) {
        DistributionListenBookFragment fragment = new DistributionListenBookFragment();
        Bundle bundle = new Bundle();
        bundle.putString("str", str);
        type = str;
        fragment.setArguments(bundle);
        return fragment;
    }

    private static LinearLayout ll;
    private static LinearLayout scrollView;

    @Override
    public View getContentView(FrameLayout container) {
        // ButterKnife.bind fills rlvType and the refresh header and footer. ll, scrollView and
        // refresh are looked up by hand and kept in statics for the static request callbacks.
        View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_distribution_listen_book, container, false);
        unbinder = ButterKnife.bind(this, view);
        ll = view.findViewById(R.id.ll);
        scrollView = view.findViewById(R.id.scrollView);
        refresh = view.findViewById(R.id.refresh);
        return view;
    }

    @Override
    public void initView() {
        loadingLayout.setStatus(0);
        // A zero change duration makes item change animations finish at once when the list is
        // notified.
        rlvType.getItemAnimator().setChangeDuration(0);
        // 150 dp converted to pixels for the screen density, e.g. 450 px at density 3.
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
        brankBookAdapter = new DistributionLitenBookAdapter(rlvType);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(linearLayoutManager.VERTICAL);
        rlvType.setLayoutManager(linearLayoutManager);
        rlvType.setAdapter(brankBookAdapter);
        // The handler reads the clicked item through the static adapter at click time and passes
        // its id and bookid to ListrenMessageWebview as extras.
        brankBookAdapter.setOnRVItemClickListener(new OnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View itemView, int position) {
                //item的点击事件
                String id = brankBookAdapter.getItem(position).getId();
                String booId = brankBookAdapter.getItem(position).getBooId();
                Log.e("boo", booId);
                Log.e("id", id);
                Intent intent = new Intent(getActivity(), ListrenMessageWebview.class);
                intent.putExtra("id", id);
                intent.putExtra("bookid", booId);
                startActivity(intent);
            }

        });
    }

    @Override
    public void getData() {
        // The initial load requests page 1 for the stored type and leaves page as it is.
        getBrankList(type, 1);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads page 1 when the fragment is shown again, and leaves page as it is.
        if (!hidden) {
            getBrankList(type, 1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Requests page no, 10 items, filtered by goods name str. Each call fills its own list with
     * the items of its own response.
     */
    public static void getBrankList(final String str, final int no) {
        final ArrayList<BrankBookBean> brankBookBeans = new ArrayList<>();
        HashMap<String, Object> header = new HashMap<>();
        // These headers go with every list request: a fixed Access-Ajax flag and the saved token.
        header.put("Access-Ajax", 1);
        header.put("Access-Token", helper.getToken());
        Bean.LimitBean limitBean = new Bean.LimitBean();
        // ps is the page size, fixed at 10, and pn the page number no; the 10 here matches the
        // size check after parsing.
        limitBean.setPs(10);
        limitBean.setPn(no);
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", "LISTEN_BOOK");
        params.put("limit", limitBean);
        params.put("goodsName", str);
        Gson gson = new Gson();
        // Gson turns the map into a JSON object with type, limit and goodsName fields. That JSON
        // is URL-encoded and sent as the single data parameter.
        String json = gson.toJson(params);
        Log.e("分销听书", json);
        try {
            // UTF-8 is a charset every Java platform must support, so the catch is not expected to
            // run.
            encode = URLEncoder.encode(json, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("data", encode);
        // The call runs on an io thread and its results are delivered on the main thread, so
        // onNext and onError can touch views directly.
        HttpHelp.getInstance().create(RemoApi.class).shareCountList(header, map).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new BaseSubscriber<ResponseBody>(mContext, null) {
            @Override
            public void onError(Throwable e) {
                // Both the refresh and load-more indicators are stopped, since the call may have
                // come from either; the null check covers a view destroyed before the failure
                // arrives.
                if (refresh != null) {
                    refresh.loadMoreComplete();
                    refresh.refreshComplete();
                }
                // Only HTTP error responses are examined. The error body is read as text and
                // parsed as ErrorsBean, and if its meta message equals the
                // session-not-authenticated text, a toast is shown and LogingActivity is started.
                // Any exception while reading or parsing is printed and otherwise ignored.
                if (e instanceof HttpException) {
                    HttpException httpException = (HttpException) e;
                    try {
                        String err = httpException.response().errorBody().string();
                        LogUtil.d("onError  errorBody  " + err);
                        ErrorsBean bean = new Gson().fromJson(err, ErrorsBean.class);
                        if (bean != null) {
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
            public void onCompleted() {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                // As in onError, both indicators are stopped before the body is parsed.
                refresh.loadMoreComplete();
                refresh.refreshComplete();
                try {
                    // string() reads the whole body once. The JSON must carry meta.success and, on
                    // success, data.list; a missing key throws JSONException before the adapter is
                    // touched, so the list stays unchanged.
                    String key = responseBody.string();
                    JSONObject jsonobject = new JSONObject(key);
                    JSONObject meta = jsonobject.getJSONObject("meta");
                    boolean success = meta.getBoolean("success");
                    if (success) {
                        JSONObject data = jsonobject.getJSONObject("data");
                        JSONArray list = data.getJSONArray("list");
                        // Only the first page chooses between the empty view ll and the list
                        // container: zero items shows ll, otherwise scrollView. Later pages keep
                        // the current visibility.
                        if (no == 1 && ll != null) {
                            if (list.length() == 0) {
                                ll.setVisibility(View.VISIBLE);
                                scrollView.setVisibility(View.GONE);
                            } else {
                                scrollView.setVisibility(View.VISIBLE);
                                ll.setVisibility(View.GONE);
                            }
                        }
                        for (int i = 0; i < list.length(); i++) {
                            JSONObject jsonObject = list.getJSONObject(i);
                            JSONObject course = jsonObject.getJSONObject("course");
                            String name = course.getString("name");
                            String author = course.getString("author");
                            // Prices are formatted with two decimals, e.g. 12.5 becomes "12.50";
                            // goodsPrice comes from course and price from the list entry itself.
                            double goodsPrice = course.getDouble("goodsPrice");
                            double price = jsonObject.getDouble("price");
                            String p1 = String.format("%.2f", goodsPrice);
                            String p2 = String.format("%.2f", price);
                            String id = course.getString("id");
                            String image = course.getString("image");
                            String bookId = course.getString("bookId");
                            String course_id = course.getString("id");
                            BrankBookBean brankBookBean = new BrankBookBean();
                            brankBookBean.setAuthor(author);
                            brankBookBean.setName(name);
                            brankBookBean.setPrice(p2);
                            brankBookBean.setGoodsPrice(p1);
                            brankBookBean.setIntro("");
                            // The item's id is the course id and its BooId the course bookId, the
                            // two values the item click passes on as extras.
                            brankBookBean.setId(course_id);
                            brankBookBean.setImage(image);
                            brankBookBean.setBooId(bookId);
                            brankBookBeans.add(brankBookBean);
                        }
                        // Replace or append follows no.
                        if (no == 1) {
                            brankBookAdapter.setData(brankBookBeans);
                        } else {
                            // A later page with no items leaves the adapter untouched, so the
                            // existing rows stay.
                            if (list.length() > 0) {
                                brankBookAdapter.addMoreData(brankBookBeans);
                            }
                        }
                        // Fewer than the 10 requested items marks the last page: 7 items disable
                        // load-more, while a full 10 keep it on even if the next page turns out
                        // empty.
                        if (brankBookBeans.size() < 10) {
                            refresh.setLoadMoreEnabled(false);
                        } else {
                            refresh.setLoadMoreEnabled(true);

                        }
                    } else {
                        // When success is false, the server's meta message is shown as a toast and
                        // the list is left as it is.
                        String message = meta.getString("message");
                        ToastUtil.showToast(mContext, message);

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
        // The statics are cleared only when ll still belongs to this fragment's view, so a newer
        // instance that has already replaced them keeps its references.
        if (getView() != null && getView().findViewById(R.id.ll) == ll) {
            ll = null;
            scrollView = null;
            refresh = null;
            brankBookAdapter = null;
        }
        // unbind nulls the ButterKnife-bound fields, and calling it a second time throws.
        unbinder.unbind();
    }

    @Override
    public void onLoadMore() {
        // page is incremented before the request, e.g. from 1 to 2, so the request asks for the
        // next page.
        ++page;
        getBrankList(type, page);
        // The request is asynchronous, so this redraws the current rows; the new page arrives
        // later through onNext.
        brankBookAdapter.notifyDataSetChanged();

    }

    @Override
    public void onRefresh() {
        // Resetting page to 1 makes the next load-more ask for page 2. Page 1 is requested again,
        // and onNext replaces the adapter data with it.
        page = 1;
        getBrankList(type, 1);

        // As in onLoadMore, this redraws the existing rows before the response arrives.
        brankBookAdapter.notifyDataSetChanged();
    }
}
