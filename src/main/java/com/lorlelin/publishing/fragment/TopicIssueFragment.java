/*
 * Shows the signed-in user's own topic posts as a paged list, with pull-to-refresh and pull-up
 * load-more. Resume, refresh and load-more all call getTopicIssue. That method builds a JSON query
 * for ten rows per page, filtered to the stored user id and sorted by id descending, and sends it
 * with the stored token. The reply is parsed on the main thread into MyIssueBean rows. The shared
 * page field drives paging: page 1 replaces the adapter's data, higher pages append, and a failed
 * load rolls the counter back. Tapping a row opens the topic detail screen for that row's id.
 */
package com.lorlelin.publishing.fragment;

import android.content.Intent;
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
import com.lorlelin.publishing.adapter.MyIssueAdapter;
import com.lorlelin.publishing.bean.Bean;
import com.lorlelin.publishing.bean.ErrorsBean;
import com.lorlelin.publishing.bean.MyIssueBean;
import com.lorlelin.publishing.http.RemoApi;
import com.lorlelin.publishing.webview.TopicMessageWebView;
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

public class TopicIssueFragment extends BaseFragment implements CanRefreshLayout.OnLoadMoreListener, CanRefreshLayout.OnRefreshListener {

    /**
     * Set when the layout is bound in getContentView and released in onDestroyView.
     */
    Unbinder unbinder;
    /**
     * Holds only the most recent request; each call to getTopicIssue overwrites it, so
     * onDestroyView can cancel only the last one.
     */
    private Subscription subscription;
    @BindView(R.id.can_content_view)
    RecyclerView rlvMyIssue;
    /**
     * ll and scrollView are toggled as a pair on page-1 results: ll is shown only when the first
     * page comes back empty, scrollView otherwise.
     */
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.scrollView)
    LinearLayout scrollView;
    private PreferencesHelper helper;
    /**
     * Rebuilt as a new empty list at the start of every request, filled in onNext, then handed to
     * the adapter.
     */
    private ArrayList<MyIssueBean> myIssueBeans;
    private MyIssueAdapter myIssueAdapter;
    /**
     * One-based number of the last requested page. It is reset to 1 on resume and refresh,
     * incremented on load-more, and stepped back when that load fails.
     */
    int page = 1;
    @BindView(R.id.can_refresh_header)
    ClassicRefreshView canRefreshHeader;
    @BindView(R.id.can_refresh_footer)
    ClassicRefreshView canRefreshFooter;
    @BindView(R.id.refresh)
    CanRefreshLayout refresh;

    @Override
    public View getContentView(FrameLayout container) {
        // The view is inflated without attaching it to the container, then bound so the @BindView
        // fields are set before initView uses them.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.fragment_topic_issue, container, false);
        unbinder = ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void initView() {
        loadingLayout.setStatus(0);
        helper = new PreferencesHelper(mContext);
        // Caps how far the footer can be pulled at 150dp, converted to pixels for this screen's
        // density.
        refresh.setMaxFooterHeight(DensityUtil.dp2px(mContext, 150));

        refresh.setStyle(0, 0);

        // The fragment is both listeners, so the layout calls onLoadMore and onRefresh below.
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
        myIssueAdapter = new MyIssueAdapter(rlvMyIssue);
        // This layout manager reports that it can never scroll vertically, so the RecyclerView
        // itself does not scroll up or down.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext) {

            @Override
            public boolean canScrollVertically() {

                return false;
            }
        };

        rlvMyIssue.setLayoutManager(linearLayoutManager);
        rlvMyIssue.setAdapter(myIssueAdapter);


        // A tap looks up the adapter's row at that position and passes its id to the detail screen
        // as the "id" extra.
        myIssueAdapter.setOnRVItemClickListener(new OnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View itemView, int position) {
                MyIssueBean myIssueBean = myIssueAdapter.getItem(position);
                String id = myIssueBean.getId();
                Intent intent = new Intent(mContext, TopicMessageWebView.class);
                intent.putExtra("id", id);
                startActivity(intent);
            }

        });


    }

    /**
     * Left empty: loading happens in onResume, onRefresh and onLoadMore instead.
     */
    @Override
    public void getData() {

    }

    @Override
    public void onResume() {

        super.onResume();
        // Every resume reloads page 1, which replaces the list.
        page = 1;
        getTopicIssue(page);
    }

    /**
     * The page argument is captured by the callbacks and compared with the fragment's page field,
     * which may have changed by the time the reply arrives.
     */
    private void getTopicIssue(final int page) {
        // Each call starts a fresh list, so rows from an earlier reply are never added twice.
        myIssueBeans = new ArrayList<>();


        // Both headers go on every request; the token comes from stored preferences.
        HashMap<String, Object> headMap = new HashMap<>();
        headMap.put("Access-Ajax", 1);
        headMap.put("Access-Token", helper.getToken());

        Bean bean = new Bean();
        ArrayList<Bean.SearchBean> searchBeans = new ArrayList<>();
        // The limit carries the requested page and a fixed size of 10 rows.
        Bean.LimitBean limitBean = new Bean.LimitBean();
        limitBean.setPn(page);
        limitBean.setPs(10);
        // Only rows whose createUser equals the stored user id are requested, so the list holds
        // the current user's own posts.
        Bean.SearchBean searchBean = new Bean.SearchBean();
        searchBean.setKey("createUser");
        searchBean.setOp("eq");
        searchBean.setVal(helper.getUsetId());
        searchBeans.add(searchBean);

        ArrayList<Bean.SortBean> sortBeans = new ArrayList<>();
        // Rows are sorted by id, descending.
        Bean.SortBean sortBean = new Bean.SortBean();
        sortBean.setDir("desc");
        sortBean.setKey("id");
        sortBeans.add(sortBean);
        bean.setLimit(limitBean);
        bean.setSearch(searchBeans);
        bean.setSort(sortBeans);
        Gson gson = new Gson();
        // The query is serialized and then URL-encoded, for example "{" becomes "%7B". UTF-8 is a
        // charset every Java platform must support, so the catch is not expected to run; if it
        // did, encode would stay null.
        String json = gson.toJson(bean);
        String encode = null;
        try {
            encode = URLEncoder.encode(json, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        HashMap<String, String> map = new HashMap<>();
        // The whole encoded query travels as the single "data" parameter.
        map.put("data", encode);
        Log.e("sss", json);
        // The request runs on an IO thread and its callbacks on the main thread, which lets them
        // change views directly.
        subscription = HttpHelp.getInstance().create(RemoApi.class)
                .getTopic(headMap, map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(mContext, null) {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Both indicators are stopped, since the failed call may have come from
                        // either a refresh or a load-more.
                        refresh.loadMoreComplete();
                        refresh.refreshComplete();
                        // Rolls back a failed load-more only if no newer request has moved the
                        // counter. Example: page 3 fails while page is still 3, so page becomes 2
                        // and the next pull asks for 3 again. If a refresh has since set page to
                        // 1, it is left alone.
                        if (page > 1 && TopicIssueFragment.this.page == page) {
                            TopicIssueFragment.this.page = page - 1;
                        }
                        // Only HTTP errors are inspected for a message.
                        if (e instanceof HttpException) {
                            HttpException httpException = (HttpException) e;
                            try {
                                // The error body is parsed as an ErrorsBean; any failure here,
                                // such as an empty body or a missing meta, ends in the catch below
                                // and is only printed.
                                String string = httpException.response().errorBody().string();
                                LogUtil.d("onError  errorBody  " + string);
                                Gson gson = new Gson();
                                ErrorsBean errorsBean = gson.fromJson(string, ErrorsBean.class);
                                if (errorsBean != null) {
                                    String message = errorsBean.getMeta().getMessage();
                                    // Only this exact server message triggers the toast and a jump
                                    // to the login screen; other errors are silent.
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
                    public void onNext(ResponseBody responseBody) {
                        // Both indicators are stopped before parsing, so they end even if parsing
                        // throws.
                        refresh.loadMoreComplete();
                        refresh.refreshComplete();
                        try {
                            String s = responseBody.string();

                            JSONObject jsonObject1 = new JSONObject(s);

                            JSONObject jsonObject2 = jsonObject1.getJSONObject("meta");

                            // When meta.success is false, the server's message is toasted and the
                            // list is left unchanged.
                            boolean success = jsonObject2.getBoolean("success");
                            if (success) {
                                JSONObject jsonObject3 = jsonObject1.getJSONObject("data");
                                JSONArray jsonArray = jsonObject3.getJSONArray("list");
                                // The empty-state switch uses the requested page, so an empty
                                // load-more reply never hides the list.
                                if (page == 1) {
                                    if (jsonArray.length() == 0) {
                                        ll.setVisibility(View.VISIBLE);
                                        scrollView.setVisibility(View.GONE);
                                    } else {
                                        ll.setVisibility(View.GONE);
                                        scrollView.setVisibility(View.VISIBLE);
                                    }
                                }
                                // Each row requires every key read below. One missing key throws a
                                // JSONException, which is caught at the end, so the whole page is
                                // dropped and the adapter is not updated.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);


                                    MyIssueBean myIssueBean = new MyIssueBean();
                                    MyIssueBean.GreatUserBean greatUserBean = new MyIssueBean.GreatUserBean();
                                    MyIssueBean.SysUserBean sysUserBean = new MyIssueBean.SysUserBean();
                                    String title = jsonObject.getString("title");
                                    JSONObject jsonObject4 = jsonObject.getJSONObject("book");
                                    String image = jsonObject4.getString("image");
                                    String bookName = jsonObject4.getString("name");
                                    String bookAauthor = jsonObject4.getString("author");
                                    int bookId = jsonObject4.getInt("id");
                                    String commentNumber = jsonObject.getString("commentNumber");
                                    String upNum = jsonObject.getString("upNum");
                                    long time = jsonObject.getLong("createDate");
                                    String id = jsonObject.getString("id");
                                    JSONObject userinfJsonObject = jsonObject.getJSONObject("userInfo");
                                    boolean isGreat = userinfJsonObject.getBoolean("isGreat");
                                    boolean shareUser = userinfJsonObject.getBoolean("isShareUser");
                                    // isGreat picks the source of the author: greatUser when true,
                                    // sysUser when false. Both shareUser branches read the same
                                    // fields, and the flag is only stored on the bean.
                                    if (isGreat) {
                                        if (shareUser) {
                                            JSONObject jsonObject5 = jsonObject.getJSONObject("greatUser");
                                            String greatUserImage = jsonObject5.getString("image");
                                            String greatUserName = jsonObject5.getString("name");
                                            String id1 = jsonObject5.getString("id");
                                            greatUserBean.setId(id1);
                                            greatUserBean.setName(greatUserName);
                                            greatUserBean.setImage(greatUserImage);
                                            myIssueBean.setGreatUser(greatUserBean);
                                        } else {
                                            JSONObject jsonObject5 = jsonObject.getJSONObject("greatUser");
                                            String greatUserImage = jsonObject5.getString("image");
                                            String greatUserName = jsonObject5.getString("name");
                                            String id1 = jsonObject5.getString("id");
                                            greatUserBean.setId(id1);
                                            greatUserBean.setName(greatUserName);
                                            greatUserBean.setImage(greatUserImage);
                                            myIssueBean.setGreatUser(greatUserBean);
                                        }
                                    } else {
                                        if (shareUser) {
                                            // sysUser names its fields photo and nickName; they
                                            // are stored as the bean's image and name.
                                            JSONObject jsonObject5 = jsonObject.getJSONObject("sysUser");
                                            String sysUserImage = jsonObject5.getString("photo");
                                            String sysUserName = jsonObject5.getString("nickName");
                                            String sysid = jsonObject5.getString("id");
                                            sysUserBean.setId(sysid);
                                            sysUserBean.setName(sysUserName);
                                            sysUserBean.setImage(sysUserImage);
                                            myIssueBean.setSysUser(sysUserBean);
                                        } else {
                                            JSONObject jsonObject5 = jsonObject.getJSONObject("sysUser");
                                            String sysUserImage = jsonObject5.getString("photo");
                                            String sysUserName = jsonObject5.getString("nickName");
                                            String sysid = jsonObject5.getString("id");
                                            sysUserBean.setId(sysid);
                                            sysUserBean.setName(sysUserName);
                                            sysUserBean.setImage(sysUserImage);
                                            myIssueBean.setSysUser(sysUserBean);
                                        }
                                    }
                                    myIssueBean.setCreateData(time);
                                    myIssueBean.setTitle(title);
                                    myIssueBean.setGreat(isGreat);
                                    myIssueBean.setShareUser(shareUser);
                                    myIssueBean.setUpNum(upNum);
                                    myIssueBean.setPersonNum(commentNumber);
                                    myIssueBean.setImage(image);
                                    myIssueBean.setName(bookName);
                                    myIssueBean.setId(id);
                                    myIssueBean.setBookId(bookId);
                                    myIssueBean.setBookauthor(bookAauthor);
                                    myIssueBeans.add(myIssueBean);

                                }
                                // the fragment's current page decides whether to replace or append
                                if (TopicIssueFragment.this.page == 1) {
                                    myIssueAdapter.setData(myIssueBeans);
                                } else if (jsonArray.length() > 0) {

                                    myIssueAdapter.addMoreData(myIssueBeans);
                                }
                            } else {
                                String message = jsonObject2.getString("message");
                                ToastUtil.showToast(mContext, message);
                            }

                        } catch (IOException e) {
                            // Read and parse failures are only printed; the indicators were
                            // already stopped above.
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });


    }

    @Override
    public void onLoadMore() {
        // The counter is advanced before the request. If the request fails, onError steps it back.
        ++page;

        getTopicIssue(page);
        // Runs as soon as the request has started, before its reply arrives; the reply itself
        // updates the adapter through setData or addMoreData.
        myIssueAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {

        // Resets paging so the reply replaces the list instead of appending to it.
        page = 1;
        getTopicIssue(page);
        myIssueAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null until the first request has been made. Unsubscribing before unbind keeps the latest
        // request's callbacks from touching the view fields that unbind clears.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        unbinder.unbind();
    }
}
