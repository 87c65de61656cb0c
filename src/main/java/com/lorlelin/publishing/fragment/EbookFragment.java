/*
 * Shows one brand's e-books as a paged list. onResume, pull-to-refresh and load-more all call
 * getBrankList, which sends a URL-encoded JSON query for ten items of one page and turns the reply
 * into BrankBookBean items for the adapter on the main thread. The page field is shared by these
 * callers: resume and refresh set it to 1, load-more increments it, and a failed load-more lowers
 * it again. An expired-session error opens the login screen, and tapping an item opens
 * EbookMessageWebview with that item's id.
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

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.canyinghao.canrefresh.classic.ClassicRefreshView;
import com.google.gson.Gson;
import com.lorlelin.publishing.R;
import com.lorlelin.publishing.activity.LogingActivity;
import com.lorlelin.publishing.adapter.BrankEbookAdapter;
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

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Paged list of one brand's e-books with pull-to-refresh and load-more. The brand id comes from
 * the "str" argument that newInstance sets.
 */
public class EbookFragment extends BaseFragment implements   CanRefreshLayout.OnLoadMoreListener, CanRefreshLayout.OnRefreshListener {
    /**
     * These six view fields are package-private so EbookFragment_ViewBinding can set them from the
     * inflated layout and null them in unbind, so they are usable only between getContentView and
     * onDestroyView; rlvType is the view with id can_content_view.
     */
    RecyclerView rlvType;
    /**
     * ll is shown when page 1 comes back empty, and scrollView is shown when it has items.
     */
    LinearLayout ll;
    LinearLayout scrollView;
    ClassicRefreshView canRefreshHeader;
    ClassicRefreshView canRefreshFooter;
    CanRefreshLayout refresh;
    private  BrankEbookAdapter brankBookAdapter;
    /**
     * URL-encoded JSON query of the latest request, sent as the "data" form field.
     */
    private String encode;
    /**
     * Replaced by a new list at the start of each request and filled by that request's onNext,
     * which then hands it to the adapter and checks its size against the page size of 10.
     */
    private ArrayList<BrankBookBean> brankBookBeans;
    /**
     * Page number that load-more asks for next, starting from 1.
     */
    private int page=1;
    private PreferencesHelper helper;
    /**
     * Brand id taken from the "str" argument and used as the value of the brandId filter.
     */
    private String type;
    Unbinder unbinder;
    /**
     * Holds only the most recent request, which onDestroyView unsubscribes.
     */
    private Subscription subscription;
    /**
     * Stores the brand id under the "str" key that initView reads back into type.
     */
    public static EbookFragment newInstance(String str) {
        EbookFragment interlocution = new EbookFragment();
        Bundle bundle = new Bundle();
        bundle.putString("str", str);
        interlocution.setArguments(bundle);
        return interlocution;
    }


    @Override
    public View getContentView(FrameLayout contentView) {
        // ButterKnife.bind runs the generated binding on the inflated view, so the view fields are
        // null until this method has run.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.fragment_ebook, contentView, false);
        unbinder=ButterKnife.bind(this,inflate);
        return inflate;
    }

    @Override
    public void initView() {
        type = getArguments().getString("str");
        loadingLayout.setStatus(0);
        helper=new PreferencesHelper(getActivity());
        RecyclerView.ItemAnimator itemAnimator = rlvType.getItemAnimator();
        // A change duration of 0 stops change animations from flashing the rows when
        // notifyDataSetChanged redraws them.
        itemAnimator.setChangeDuration(0);
        // The footer can be pulled at most 150 dp, converted to pixels for this screen.
        refresh.setMaxFooterHeight(DensityUtil.dp2px(getActivity(), 150));
        refresh.setStyle(0, 0);
        refresh.setOnLoadMoreListener(this);
        refresh.setOnRefreshListener(this);
        // These are the texts the header shows while pulling, after release, while refreshing and
        // when done; the footer below gets the matching load-more texts.
        canRefreshHeader.setPullStr("下拉刷新");
        canRefreshHeader.setReleaseStr("松开刷新");
        canRefreshHeader.setRefreshingStr("加载中");
        canRefreshHeader.setCompleteStr("刷新成功");

        canRefreshFooter.setPullStr("上拉加载更多");
        canRefreshFooter.setReleaseStr("松开加载");
        canRefreshFooter.setRefreshingStr("加载中");
        canRefreshFooter.setCompleteStr("加载成功");
        brankBookAdapter=new BrankEbookAdapter(rlvType);
        LinearLayoutManager layoutManager=new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rlvType.setLayoutManager(layoutManager);
        rlvType.setAdapter(brankBookAdapter);
        brankBookAdapter.setOnRVItemClickListener(new OnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View itemView, int position) {
                // The position is the one the adapter reports, so the id comes from the item as it
                // is now listed.
                String id = brankBookAdapter.getItem(position).getId();
                Intent intent=new Intent(getActivity(), EbookMessageWebview.class);
                intent.putExtra("id", id);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume refetches page 1 and resets the page counter to it.
        page=1;
        getBrankList(type,1);
    }
    /**
     * Builds and sends one page request and handles its reply. pageNumber is final so the
     * callbacks see the page this request asked for, even if the page field has changed by the
     * time they run.
     */
    private void getBrankList(String id, final int pageNumber) {
        brankBookBeans  = new ArrayList<>();
        HashMap<String, Object> head = new HashMap<>();
        // Both headers go with every request, and the token comes from PreferencesHelper, so the
        // call is made with whatever token is stored at that moment.
        head.put("Access-Ajax", 1);
        head.put("Access-Token", helper.getToken());

        // The query filters on brandId equal to id and type equal to EBOOK, asks for 10 items (ps)
        // of page pageNumber (pn), and sends an empty sort list.
        Bean bean=new Bean();
        ArrayList<Bean.SortBean> sort = new ArrayList<>();
        ArrayList<Bean.SearchBean> search = new ArrayList<>();
        Bean.SearchBean searchBean1 = new Bean.SearchBean();
        searchBean1.setKey("brandId");
        searchBean1.setOp("eq");
        searchBean1.setVal(id);
        Bean.SearchBean searchBean2 = new Bean.SearchBean();
        searchBean2.setKey("type");
        searchBean2.setOp("eq");
        searchBean2.setVal("EBOOK");
        search.add(searchBean1);
        search.add(searchBean2);
        Bean.LimitBean limit = new Bean.LimitBean();
        limit.setPs(10);
        limit.setPn(pageNumber);
        bean.setLimit(limit);
        bean.setSearch(search);
        bean.setSort(sort);
        Gson gson = new Gson();
        String json = gson.toJson(bean);
        try {
            encode = URLEncoder.encode(json, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HashMap<String, String> body = new HashMap<>();
        body.put("data", encode);

        // The request runs on the io scheduler, and its callbacks run on the main thread, so they
        // can change views directly.
        subscription = HttpHelp.getInstance().create(RemoApi.class).getBrankList(head,body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(mContext,null) {
                    @Override
                    public void onError(Throwable e) {
                        // Both indicators are stopped because the callback cannot tell whether a
                        // refresh or a load-more started the request.
                        refresh.loadMoreComplete();
                        refresh.refreshComplete();
                        // For example, a load-more from page 2 to 3 fails: pageNumber is 3, page
                        // is 3, so page goes back to 2 and the next load-more asks for 3 again. If
                        // a refresh has set page to 1 in the meantime, it is left alone.
                        if (pageNumber > 1 && EbookFragment.this.page == pageNumber) {
                            EbookFragment.this.page = pageNumber - 1;
                        }
                        // Only HTTP errors are inspected for a message. Other failures show none.
                        if (e instanceof HttpException) {     //HTTP错误
                            HttpException httpException = (HttpException) e;

                            try {
                                String errorBody = httpException.response().errorBody().string();
                                LogUtil.d("onError  errorBody  "+errorBody);
                                Gson gson = new Gson();
                                ErrorsBean bean = gson.fromJson(errorBody, ErrorsBean.class);
                                // When the error body's meta message matches the server's
                                // unauthenticated-session text, the user sees a toast, the login
                                // activity opens, and the stored token is overwritten.
                                if (bean!=null && bean.getMeta().getMessage().equals("当前用户会话未认证")) {
                                    ToastUtil.showToast(mContext, "账号已过期,请重新登录");
                                    mContext.startActivity(new Intent(mContext, LogingActivity.class));
                                    helper.saveToken("");
                                }

                            } catch (Exception httpe) {
                                httpe.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        refresh.loadMoreComplete();
                        refresh.refreshComplete();

                        try {
                            // The whole reply is read as a string and parsed. An IO or JSON
                            // failure only prints a stack trace, so the list stays as it was.
                            String string = responseBody.string();
                            JSONObject jsonObject = new JSONObject(string);
                            JSONObject meta = jsonObject.getJSONObject("meta");
                            boolean success = meta.getBoolean("success");
                            if (success){
                                JSONObject data = jsonObject.getJSONObject("data");


                                JSONArray list = data.getJSONArray("list");
                            // The empty or list view is chosen only for the first page, so an
                            // empty later page keeps the list on screen.
                            if (pageNumber==1){
                                if (list.length()==0){
                                    ll.setVisibility(View.VISIBLE);
                                    scrollView.setVisibility(View.GONE);
                                }else {
                                    scrollView.setVisibility(View.VISIBLE);
                                    ll.setVisibility(View.GONE);
                                }
                            }
                                for (int i = 0; i < list.length(); i++) {
                                    JSONObject jsonObject1 = list.getJSONObject(i);
                                    JSONObject book = jsonObject1.getJSONObject("book");


                                    String author = book.getString("author");
                                    String bookName = book.getString("name");
                                    String intro = book.getString("intro");
                                    String id = book.getString("id");
                                    String image = book.getString("image");
                                    int hits = book.getInt("hits");
                                    JSONArray ebookList = book.getJSONArray("ebookList");
                                    // The price data comes from the first entry of ebookList. If
                                    // that array is empty, getJSONObject(0) throws a
                                    // JSONException, which ends this loop and skips the adapter
                                    // update below.
                                    JSONObject bookPrice = ebookList.getJSONObject(0);
                                    boolean isFree = bookPrice.getBoolean("isFree");
                                    boolean isGoods = bookPrice.getBoolean("isGoods");
                                    double goodsPrice = bookPrice.getDouble("goodsPrice");
                                    // Prices become text with two decimals in the default locale,
                                    // so 12.5 becomes "12.50".
                                    String goodsPrice1 = String.format("%.2f", goodsPrice);
                                    double linePrice = bookPrice.getDouble("linePrice");
                                    String linePrice1 = String.format("%.2f",linePrice);
                                    BrankBookBean brankBookBean=new BrankBookBean();
                                    brankBookBean.setAuthor(author);
                                    brankBookBean.setPrice(linePrice1);
                                    brankBookBean.setHits(hits);
                                    brankBookBean.setName(bookName);
                                    brankBookBean.setGoods(isGoods);
                                    brankBookBean.setFree(isFree);
                                    brankBookBean.setGoodsPrice(goodsPrice1);
                                    brankBookBean.setIntro(intro);
                                    brankBookBean.setId(id);
                                    brankBookBean.setImage(image);
                                    brankBookBeans.add(brankBookBean);
                                }
                                // While the page counter is 1, the adapter's data is replaced.
                                // Otherwise the items are appended, and only when the page had
                                // any.
                                if (page==1){
                                    brankBookAdapter.setData(brankBookBeans);
                                }else {
                                    if (list.length()>0){
                                        brankBookAdapter.addMoreData(brankBookBeans);
                                    }
                                }
                                // A page with fewer than 10 items is taken as the last one. For
                                // example, 7 items turn load-more off, and a full page of 10 turns
                                // it back on.
                                if (brankBookBeans.size()<10){
                                    refresh.setLoadMoreEnabled(false);
                                }else {
                                    refresh.setLoadMoreEnabled(true);

                                }

                            }else {
                                // When success is false, the server's meta message is shown as a
                                // toast and the list is left as it was.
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
    public void getData() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribing before unbind keeps a late reply from reaching view fields that unbind has
        // just set to null.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        unbinder.unbind();
    }

    @Override
    public void onLoadMore() {
        // The counter advances before the request and is rolled back if it fails.
        page++;
        getBrankList(type,page);
        // This runs before the asynchronous reply arrives, so it only redraws the current items;
        // new items reach the adapter in onNext.
        brankBookAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        // Setting page to 1 makes the reply replace the adapter's data rather than append to it.
        page=1;
        getBrankList(type,page);
        brankBookAdapter.notifyDataSetChanged();
    }
}
