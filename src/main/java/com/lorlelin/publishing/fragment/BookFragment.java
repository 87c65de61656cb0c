/*
 * Shows the books of one brand as a paged vertical list with pull-down refresh and pull-up
 * load-more. The brand key arrives through the fragment arguments. onResume, onRefresh and
 * onLoadMore each set the shared page counter and then call getBrankList. getBrankList builds a
 * JSON filter, URL-encodes it and fetches it on an IO thread, then parses the response on the main
 * thread into BrankBookBean rows that either replace or extend the adapter's data. Both the
 * success and error paths close the refresh header and footer, and tapping a row opens a book
 * detail page through AppTools.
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
import com.lorlelin.publishing.adapter.BrankBookAdapter;
import com.lorlelin.publishing.bean.Bean;
import com.lorlelin.publishing.bean.BrankBookBean;
import com.lorlelin.publishing.bean.ErrorsBean;
import com.lorlelin.publishing.http.RemoApi;
import com.lorlelin.publishing.utils.AppTools;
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
 * Registers itself in initView as both the refresh listener and the load-more listener, so
 * gestures on the refresh layout drive paging through onRefresh and onLoadMore.
 */
public class BookFragment extends BaseFragment implements CanRefreshLayout.OnLoadMoreListener ,CanRefreshLayout.OnRefreshListener {

    /**
     * 类型
     */
    private String type;
    /**
     * 是否下拉刷新
     */
    private static boolean isDown;
    /**
     * 是否上拉加载
     */
    private static boolean isUp;
    /**
     * 1-based number of the page most recently requested. It is reset to 1 on resume and refresh
     * and raised before each load-more. A failed later page lowers it by one so the next load-more
     * asks for the same page again.
     */
    private int page=1;
    private BrankBookAdapter brankBookAdapter;
    /**
     * Holds only the rows parsed from the latest response, because getBrankList replaces it with a
     * new empty list before each request; earlier pages live only in the adapter.
     */
    private ArrayList<BrankBookBean> brankBookBeans;
    /**
     * URL-encoded JSON query of the latest request, put into the request map under the key "data".
     */
    private String encode;
    /**
     * Supplies the access token for every request header, and has its token, user info and user id
     * cleared when the server reports that the session is not authenticated.
     */
    private PreferencesHelper helper;

    /**
     * Stores the brand key under "str", the key that initView reads back; a fragment created
     * without these arguments gets null from getArguments and fails in initView.
     */
    public static BookFragment newInstance(String type) {
        BookFragment fragment = new BookFragment();
        Bundle args = new Bundle();
        args.putString("str", type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sets a static field, so the value is shared by every BookFragment instance rather than held
     * per fragment.
     */
    public static void isDown(boolean bo){
        isDown=bo;
    }

    public static void isUP(boolean bo){
        isUp=bo;
    }

    /**
     * Binding made in getContentView and released once in onDestroyView.
     */
    Unbinder unbinder;
    Unbinder unbinder1;
    /**
     * Only the most recent request is kept, since each getBrankList call overwrites it;
     * onDestroyView unsubscribes it before the views are unbound.
     */
    private Subscription subscription;
    /**
     * View fields filled by BookFragment_ViewBinding and set back to null on unbind, so they are
     * only usable between getContentView and onDestroyView.
     */
    RecyclerView rlvType;
    LinearLayout ll;
    LinearLayout scrollView;
    ClassicRefreshView canRefreshHeader;
    ClassicRefreshView canRefreshFooter;
    CanRefreshLayout refresh;

    @Override
    public View getContentView(FrameLayout container) {
        // Inflates without attaching; container only supplies layout parameters for the root view.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.fragment_book, container, false);
        // Fills the view fields that initView and the request callbacks rely on.
        unbinder = ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void initView() {
        type = getArguments().getString("str");
        loadingLayout.setStatus(0);
        helper = new PreferencesHelper(getContext());
        // A zero change duration makes item changes redraw at once instead of cross-fading.
        rlvType.getItemAnimator().setChangeDuration(0);
        // Caps how far the footer can be pulled at 150 dp in pixels, e.g. 450 px on a screen with
        // density 3.
        int maxLoadSize = DensityUtil.dp2px(getActivity(), 150);
        refresh.setMaxFooterHeight(maxLoadSize);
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
        brankBookAdapter = new BrankBookAdapter(rlvType);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rlvType.setLayoutManager(linearLayoutManager);
        rlvType.setAdapter(brankBookAdapter);
        brankBookAdapter.setOnRVItemClickListener(new OnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View view, int position) {
                BrankBookBean item = brankBookAdapter.getItem(position);
                String id = item.getId();
                try {
                    // Opens the detail page with the tapped book's id as a query parameter; any
                    // exception is only printed, so a failed open leaves the list as it was.
                    AppTools.reqPermissionOpenUniPage("/pages/pick-books/book/detail?id=" + id + "&action=redirect&type=book",mContext);
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        page = 1;
        getBrankList(type,1);
    }

    /**
     * 获取品牌列表
     */
    private void getBrankList(String brandId,int pageNum) {
        // A new list per call keeps rows of this response apart from rows already in the adapter.
        brankBookBeans = new ArrayList<>();
        HashMap<String, Object> header=new HashMap<>();
        // Every request carries the stored token; an empty token is still sent as is.
        header.put("Access-Ajax",1);
        header.put("Access-Token",helper.getToken());
        Bean bean = new Bean();
        ArrayList<Bean.SortBean> sortBeans = new ArrayList<>();
        ArrayList<Bean.SearchBean> searchBeans = new ArrayList<>();
        // The query filters on two equalities, brandId equal to the given key and type equal to
        // BOOK, with an empty sort list.
        Bean.SearchBean searchBean = new Bean.SearchBean();
        searchBean.setKey("brandId");
        searchBean.setOp("eq");
        searchBean.setVal(brandId);
        Bean.SearchBean searchBean1 = new Bean.SearchBean();
        searchBean1.setKey("type");
        searchBean1.setOp("eq");
        searchBean1.setVal("BOOK");
        searchBeans.add(searchBean);
        searchBeans.add(searchBean1);
        Bean.LimitBean limitBean = new Bean.LimitBean();
        // Page size 10 is what onNext compares against to decide whether more pages may exist.
        limitBean.setPs(10);
        limitBean.setPn(pageNum);
        bean.setLimit(limitBean);
        bean.setSearch(searchBeans);
        bean.setSort(sortBeans);
        Gson gson = new Gson();
        String json = gson.toJson(bean);
        try {
            // UTF-8 is a charset every Java platform must support, so the catch branch is not
            // expected to run.
            encode = URLEncoder.encode(json, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("data",encode);
        // subscribeOn applies to the source wherever it sits in the chain, so the request runs on
        // an IO thread while observeOn delivers callbacks on the main thread where views may be
        // touched.
        subscription = HttpHelp.getInstance().create(RemoApi.class).getBrankList(header,map)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new BaseSubscriber<ResponseBody>(mContext,null) {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Both indicators are closed because the same method serves refresh and load-more,
                // and the callback does not know which gesture started it.
                refresh.loadMoreComplete();
                refresh.refreshComplete();
                // Example: load-more raised page to 3 and the request for 3 fails, so page returns
                // to 2 and the next load-more asks for 3 again. If a refresh has meanwhile set
                // page to 1, the check skips the rollback.
                if (pageNum > 1 && BookFragment.this.page == pageNum) {
                    BookFragment.this.page = pageNum - 1;
                }
                // Only HTTP error responses are inspected; other failures, such as no network,
                // just close the indicators.
                if (e instanceof HttpException) {
                    HttpException httpException = (HttpException) e;
                    try {
                        String response = httpException.response().errorBody().string();
                        LogUtil.d("onError  errorBody  "+ response);
                        ErrorsBean errorsBean = new Gson().fromJson(response,ErrorsBean.class);
                        if (errorsBean!=null){
                            // Compares the server message exactly; on a match it shows a toast,
                            // opens the login screen and clears the stored credentials. A missing
                            // meta or a body that is not JSON throws and is caught below.
                            if (errorsBean.getMeta().getMessage().equals("当前用户会话未认证")){
                                ToastUtil.showToast(mContext,"账号已过期,请重新登录");
                                mContext.startActivity(new Intent(mContext, LogingActivity.class));
                                helper.saveToken("");
                                helper.saveUserInfo("");
                                helper.saveUserId("");
                            }
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                // 加载完毕
                refresh.loadMoreComplete();
                // Both are closed whichever gesture started the request.
                refresh.refreshComplete();
                try {
                    String string = responseBody.string();
                    JSONObject object = new JSONObject(string);
                    JSONObject meta = object.getJSONObject("meta");
                    boolean success = meta.getBoolean("success");
                    if (success) {
                        JSONObject data = object.getJSONObject("data");
                        JSONArray list = data.getJSONArray("list");
                        // Only the first page decides between the empty-state view and the list;
                        // later pages leave visibility unchanged.
                        if (pageNum == 1){
                            if (list.length() == 0){
                                ll.setVisibility(View.VISIBLE);
                                scrollView.setVisibility(View.GONE);
                            } else {
                                scrollView.setVisibility(View.VISIBLE);
                                ll.setVisibility(View.GONE);
                            }
                        }
                        // Each list item must hold a "book" object with all the fields read here.
                        // A missing field throws JSONException, which ends parsing of this
                        // response before the adapter is updated.
                        for (int i = 0; i < list.length(); i++) {
                            JSONObject item = list.getJSONObject(i);
                            JSONObject book = item.getJSONObject("book");
                            String author = book.getString("author");
                            String name = book.getString("name");
                            String intro = book.getString("intro");
                            // Rounds to two decimals, e.g. 12.5 becomes "12.50"; linePrice below
                            // is formatted the same way and stored as the row's price.
                            String goodsPrice = String.format("%.2f", book.getDouble("goodsPrice"));
                            String id = book.getString("id");
                            String image = book.getString("image");
                            String linePrice = String.format("%.2f", book.getDouble("linePrice"));
                            boolean isGoods = book.getBoolean("isGoods");
                            int hits = book.getInt("hits");
                            BrankBookBean bookBean = new BrankBookBean();
                            bookBean.setAuthor(author);
                            bookBean.setName(name);
                            bookBean.setPrice(linePrice);
                            bookBean.setHits(hits);
                            bookBean.setGoods(isGoods);
                            bookBean.setGoodsPrice(goodsPrice);
                            bookBean.setIntro(intro);
                            bookBean.setId(id);
                            bookBean.setImage(image);
                            brankBookBeans.add(bookBean);
                        }
                        // Chooses between replacing and appending by the page field as it stands
                        // when the response arrives, not by this request's pageNum. An empty later
                        // page leaves the adapter unchanged.
                        if (page ==1){
                            brankBookAdapter.setData(brankBookBeans);
                        }else {
                            if (list.length()>0) {
                                brankBookAdapter.addMoreData(brankBookBeans);
                            }
                        }
                        // Fewer than 10 rows means the last page, so pulling up is disabled;
                        // example: 7 rows disables it, and exactly 10 keeps it on even if the next
                        // page turns out empty.
                        if (brankBookBeans.size()<10){
                            refresh.setLoadMoreEnabled(false);
                        } else {
                            refresh.setLoadMoreEnabled(true);
                        }
                    } else {
                        // A response with success false shows the server's message and leaves the
                        // list untouched.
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
    public void getData() {

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribing before unbind stops a pending response from reaching view fields that
        // unbind sets to null.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        // A second unbind on the same binding throws, so this must run once per getContentView.
        unbinder.unbind();
    }

    @Override
    public void onLoadMore() {

        // The counter is raised before the request so it names the page being fetched; onError
        // lowers it again if that page fails.
        page++;
        getBrankList(type,page);
        // Runs right after the request starts, before any response, so it only redraws the data
        // already in the adapter.
        brankBookAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes onNext replace the adapter data instead of appending.
        page = 1;
        getBrankList(type,page);
        brankBookAdapter.notifyDataSetChanged();
    }
}
