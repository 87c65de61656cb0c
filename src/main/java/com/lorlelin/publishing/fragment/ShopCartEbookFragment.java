/*
 * Shows ebook entries fetched from getEbookList in a paged RecyclerView with pull-to-refresh and
 * load-more. getContentView inflates and binds the layout, and initView sets up the refresh
 * layout, adapter and item clicks. getData, onRefresh and onLoadMore each call getBookList with
 * the current page number. getBookList posts a URL-encoded JSON query with the stored token and
 * parses the response by hand into ShopCartEbookBean objects. It then replaces the adapter data
 * for page 1 or appends for later pages. An unauthenticated-session error opens the login screen,
 * and tapping a row opens EbookMessageWebview with that row's id.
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
import com.lorlelin.publishing.adapter.ShopCartEbookAdapter;
import com.lorlelin.publishing.bean.Bean;
import com.lorlelin.publishing.bean.ErrorsBean;
import com.lorlelin.publishing.bean.ShopCartEbookBean;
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

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ShopCartEbookFragment extends BaseFragment implements CanRefreshLayout.OnLoadMoreListener, CanRefreshLayout.OnRefreshListener {

    private PreferencesHelper helper;
    private ArrayList<ShopCartEbookBean> shopCartEbookBeans;
    private String encode;
    private ShopCartEbookAdapter shopCartEbookAdapter;
    /**
     * The 1-based number of the last page requested. onRefresh resets it to 1 and onLoadMore
     * increments it before each request.
     */
    private int page=1;
    /**
     * Holds only the most recent request, which is the one onDestroyView cancels.
     */
    private Subscription subscription;
    /**
     * Static, so the value from the latest newInstance call is shared by every instance of this
     * fragment.
     */
    private  static  String type;
    /**
     * These six view fields are filled by ButterKnife.bind in getContentView and set to null by
     * unbinder.unbind in onDestroyView.
     */
    RecyclerView canContentView;
    ClassicRefreshView canRefreshHeader;
    ClassicRefreshView canRefreshFooter;
    CanRefreshLayout refresh;
    LinearLayout ll;
    LinearLayout scrollView;
    Unbinder unbinder;
    Unbinder unbinder1;
    public ShopCartEbookFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the argument both in the arguments bundle under "str" and in the static type field.
     */
    public static ShopCartEbookFragment newInstance(String param1) {
        ShopCartEbookFragment fragment = new ShopCartEbookFragment();
        Bundle args = new Bundle();
        args.putString("str", param1);
        type=param1;
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View getContentView(FrameLayout container) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.fragment_shop_cart_ebook, container, false);
        // The binder is kept so that onDestroyView can clear the view fields.
        unbinder = ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void initView() {
        loadingLayout.setStatus(0);
        helper=new PreferencesHelper(getContext());
        // Lets the footer be dragged up to 150 dp, converted to pixels for the current screen
        // density.
        refresh.setMaxFooterHeight(DensityUtil.dp2px(getActivity(), 150));
        refresh.setStyle(0, 0);
        refresh.setOnLoadMoreListener(this);
        refresh.setOnRefreshListener(this);
        // These are the header and footer texts for the pull, release, refreshing and complete
        // states of each gesture.
        canRefreshHeader.setPullStr("下拉刷新");
        canRefreshHeader.setReleaseStr("松开刷新");
        canRefreshHeader.setRefreshingStr("加载中");
        canRefreshHeader.setCompleteStr("刷新成功");
        canRefreshFooter.setPullStr("上拉加载更多");
        canRefreshFooter.setReleaseStr("松开加载");
        canRefreshFooter.setRefreshingStr("加载中");
        canRefreshFooter.setCompleteStr("加载成功");
        shopCartEbookAdapter=new ShopCartEbookAdapter(canContentView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        canContentView.setLayoutManager(linearLayoutManager);
        canContentView.setAdapter(shopCartEbookAdapter);
        shopCartEbookAdapter.setOnRVItemClickListener(new OnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View itemView, int position) {
                // Reads the id of the tapped row from the adapter's current data and passes it to
                // EbookMessageWebview as the "id" extra.
                String id = shopCartEbookAdapter.getItem(position).getId();
                Intent intent=new Intent(getActivity(), EbookMessageWebview.class);
                intent.putExtra("id",id);
                intent.putExtra("isScan","");
                startActivity(intent);
            }
        });
    }

    @Override
    public void getData() {
        getBookList(page);
    }

    /**
     * Requests one page of up to 10 items and, on success, fills the list. The callbacks capture
     * the page parameter, but the adapter branch in onNext reads the field instead.
     */
    private void getBookList(int page) {
        // A fresh list is made for each request, so a response holds only its own page's items
        // before they are set or appended.
        shopCartEbookBeans=new ArrayList<>();
        HashMap<String, Object> header = new HashMap<>();
        header.put("Access-Ajax", 1);
        // The token stored in preferences is sent with every list request.
        header.put("Access-Token", helper.getToken());
        Bean.LimitBean limitBean = new Bean.LimitBean();
        // For example, the first onLoadMore after the initial load sends ps 10 with pn 2.
        limitBean.setPs(10);
        limitBean.setPn(page);
        Bean.SortBean sortBean = new Bean.SortBean();
        // Entries are ordered by createDate, newest first.
        sortBean.setKey("createDate");
        sortBean.setDir("desc");
        ArrayList<Bean.SortBean> sortBeans = new ArrayList<>();
        sortBeans.add(sortBean);
        HashMap<String, Object> hashMap1 = new HashMap<>();
        hashMap1.put("isGoods", true);
        hashMap1.put("sort", sortBeans);
        hashMap1.put("limit", limitBean);
        hashMap1.put("promotionId", "");
        Gson gson1=new Gson();
        String s = gson1.toJson(hashMap1);
        Log.e("shopcartBook",s);
        try {
            // The JSON string is percent-encoded and then sent as the single map value under
            // "data".
            encode = URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HashMap<String,String> hashMap=new HashMap();
        hashMap.put("data",encode);
        // Network work runs on an IO thread, and the callbacks run on the main thread because they
        // touch views and the adapter.
        subscription = HttpHelp.getInstance().create(RemoApi.class).getEbookList(header,hashMap)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(mContext, null) {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only HTTP errors are inspected. Other failures end here with no user
                        // feedback, but the refresh indicators are completed.
                        refresh.loadMoreComplete();
                        // Both indicators are completed whichever gesture started the request, so
                        // neither spinner stays visible after a failure.
                        refresh.refreshComplete();
                        if(e instanceof HttpException){
                            HttpException e1= (HttpException) e;
                            try {
                                // The error body is parsed as ErrorsBean. Any exception while
                                // reading or parsing it, including a missing meta, is caught and
                                // only printed.
                                String ss = e1.response().errorBody().string();
                                LogUtil.d("onError  errorBody  "+ss);
                                Gson gson=new Gson();
                                ErrorsBean response = gson.fromJson(ss, ErrorsBean.class);
                                if(response!=null){
                                    String message = response.getMeta().getMessage();
                                    // Only this exact server message shows a toast and starts
                                    // LogingActivity. Other HTTP errors show nothing.
                                    if(message.equals("当前用户会话未认证")){
                                        ToastUtil.showToast(mContext,"账号已过期,请重新登录");
                                        mContext.startActivity(new Intent(mContext, LogingActivity.class));
                                    }
                                }
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onNext(ResponseBody jsonObject) {
                        refresh.loadMoreComplete();
                        // As in onError, both indicators stop before parsing, so a malformed body
                        // still ends the spinner.
                        refresh.refreshComplete();
                        try {
                            // The body is read once as a string. A body that is not JSON or lacks
                            // meta, data or list ends in a printed JSONException.
                            String s = jsonObject.string();
                            JSONObject jsonObject1=new JSONObject(s);
                            JSONObject meta = jsonObject1.getJSONObject("meta");
                            boolean success = meta.getBoolean("success");
                            if(success){
                                JSONObject data=jsonObject1.getJSONObject("data");
                                JSONArray list = data.getJSONArray("list");
                                // This check uses the page passed to getBookList. On page 1, an
                                // empty list shows ll and hides scrollView, and any items do the
                                // reverse. Later pages never change visibility.
                                if(page==1){
                                    if(list.length()==0){
                                        ll.setVisibility(View.VISIBLE);
                                        scrollView.setVisibility(View.GONE);
                                    }else {
                                        scrollView.setVisibility(View.VISIBLE);
                                        ll.setVisibility(View.GONE);
                                    }
                                }
                                // A missing key in any entry throws JSONException and stops the
                                // loop, so no beans from this response reach the adapter.
                                for (int i = 0; i <list.length() ; i++) {
                                    JSONObject jsonObject2 = list.getJSONObject(i);
                                    JSONObject book=jsonObject2.getJSONObject("book");
                                    String author=book.getString("author");
                                    String name = book.getString("name");
                                    String image = book.getString("image");
                                    String id = jsonObject2.getString("id");
                                    double goodsPrice=jsonObject2.getDouble("goodsPrice");
                                    boolean isGoods = jsonObject2.getBoolean("isGoods");
                                    double linePrice = jsonObject2.getDouble("linePrice");
                                    String intro = book.getString("intro");
                                    ShopCartEbookBean shopCartEbookBean=new ShopCartEbookBean();
                                    shopCartEbookBean.setAuthor(author);
                                    shopCartEbookBean.setName(name);
                                    // The bean's price comes from linePrice, while goodsPrice is
                                    // stored separately.
                                    shopCartEbookBean.setPrice(linePrice);
                                    shopCartEbookBean.setGoods(isGoods);
                                    shopCartEbookBean.setGoodsPrice(goodsPrice);
                                    shopCartEbookBean.setIntro(intro);
                                    shopCartEbookBean.setId(id);
                                    shopCartEbookBean.setImage(image);
                                    shopCartEbookBeans.add(shopCartEbookBean);
                                }
                                // Page 1 replaces the adapter's data, so a refresh drops all
                                // earlier pages. Any other page is appended.
                                if(ShopCartEbookFragment.this.page==1){
                                    shopCartEbookAdapter.setData(shopCartEbookBeans);
                                }else {
                                     // An empty later page adds nothing, although onLoadMore has
                                     // already advanced the page counter.
                                     if(list.length()>0){
                                         shopCartEbookAdapter.addMoreData(shopCartEbookBeans);
                                     }
                                }
                            }else {
                                // When meta.success is false, the server's message is shown as a
                                // toast and the list is left unchanged.
                                ToastUtil.showToast(BaseFragment.mContext,meta.getString("message"));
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
        // Cancelling before unbind keeps a pending response from reaching onNext or onError after
        // the view fields are nulled.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroyView();
        unbinder.unbind();
    }
    @Override
    public void onRefresh() {
        // Resetting to 1 makes the response replace the adapter data rather than append to it.
        page=1;
        getBookList(page);
    }

    @Override
    public void onLoadMore() {
        // The counter advances before the request and is not rolled back on failure, so the next
        // load-more asks for the page after this one.
        page++;
        getBookList(page);
    }

}
