/*
 * Shows a paged, pull-to-refresh list of topics that match a search keyword, and puts the topic
 * result count into the search screen's tab title. newInstance stores the keyword in a static
 * field and starts getCounts at once. getData, onHiddenChanged, onRefresh and onLoadMore all call
 * getTopicList with the shared page number and keyword. getTopicList sends a URL-encoded JSON
 * request for 10 items per page, sorted by id descending, then parses each result into a
 * TopicRecommendBean on the main thread, replacing the adapter data for page 1 and appending for
 * later pages. The keyword, page, refresh layout, empty-state views and adapter are static, so
 * every instance shares them, and the static request methods need getContentView and initView to
 * have run first.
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
import com.lorlelin.publishing.activity.MasterSearchActivity;
import com.lorlelin.publishing.adapter.TopicRecommendAdapter;
import com.lorlelin.publishing.bean.Bean;
import com.lorlelin.publishing.bean.ErrorsBean;
import com.lorlelin.publishing.bean.TopicRecommendBean;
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

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SearchTopicFragment extends BaseFragment implements CanRefreshLayout.OnLoadMoreListener, CanRefreshLayout.OnRefreshListener {
    /**
     * These three view fields are filled by SearchTopicFragment_ViewBinding when getContentView
     * calls ButterKnife.bind, so they are null before that and after onDestroyView.
     */
    RecyclerView canContentView;
    ClassicRefreshView canRefreshHeader;
    ClassicRefreshView canRefreshFooter;
    /**
     * Holds only the items parsed from the latest response; getTopicList replaces it with a new
     * list at the start of each request, and onNext then sets it as the adapter data or appends
     * it.
     */
    public static ArrayList<TopicRecommendBean> recommendBeans;
    public static TopicRecommendAdapter topicRecommendAdapter;
    /**
     * Created when the class loads, using BaseFragment's static mContext as it is at that moment;
     * it supplies the access token for both requests and stores the book id of a tapped item.
     */
    private static PreferencesHelper helper = new PreferencesHelper(mContext);
    /**
     * Page number sent as pn, starting at 1 and shared by all instances; onLoadMore raises it,
     * onRefresh resets it, and a failed load-more rolls it back in getTopicList's onError.
     */
    private static int page = 1;
    private static CanRefreshLayout refresh;
    Unbinder unbinder;
    /**
     * Set by getCounts from the count response, or to empty strings when the server reports
     * failure; only topicCount is shown, in the title of tab 1.
     */
    private static String topicCount, leadReadCount, courseCount;
    /**
     * encode holds the last URL-encoded count request; type is the search keyword set in
     * newInstance and sent with every topic list request.
     */
    private static String encode, type;
    /**
     * The last URL-encoded topic list request, sent as the "data" parameter.
     */
    public static String encode1;
    /**
     * ll is shown when the first page comes back empty and scrollView when it has items;
     * getTopicList switches them only for page 1.
     */
    private static LinearLayout ll, scrollView;


    /**
     * Stores the keyword in the arguments bundle under "str" and in the static type field, but
     * getData reads only the static field; it also starts the count request before the fragment is
     * attached, so the tab title can update as soon as the response arrives.
     */
    public static SearchTopicFragment newInstance(String text) {
        SearchTopicFragment fragment = new SearchTopicFragment();
        Bundle args = new Bundle();
        args.putString("str", text);
        SearchTopicFragment.type = text;
        fragment.setArguments(args);
        SearchTopicFragment.getCounts(text);
        return fragment;
    }


    @Override
    public View getContentView(FrameLayout container) {
        // The static ll, scrollView and refresh are overwritten on every inflation, so the static
        // request callbacks act on the views of whichever instance inflated last.
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.fragment_search_topic, container, false);
        ll = contentView.findViewById(R.id.ll);
        scrollView = contentView.findViewById(R.id.scrollView);
        refresh = contentView.findViewById(R.id.refresh);
        // Binding fills canContentView, canRefreshHeader and canRefreshFooter, which initView
        // uses, so this has to happen before initView; the returned Unbinder is released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, contentView);

        return contentView;
    }


    @Override
    public void initView() {
        loadingLayout.setStatus(0);
        // Limits how far the footer can be pulled to 150dp, converted to pixels for the device
        // density.
        refresh.setMaxFooterHeight(DensityUtil.dp2px(getActivity(), 150));
        refresh.setStyle(0, 0);
        refresh.setOnLoadMoreListener(this);
        refresh.setOnRefreshListener(this);
        // Header texts for the pull, release, refreshing and complete states; the footer texts
        // below cover the same four states for loading more.
        canRefreshHeader.setPullStr("下拉刷新");
        canRefreshHeader.setReleaseStr("松开刷新");
        canRefreshHeader.setRefreshingStr("加载中");
        canRefreshHeader.setCompleteStr("刷新成功");
        canRefreshFooter.setPullStr("上拉加载更多");
        canRefreshFooter.setReleaseStr("松开加载");
        canRefreshFooter.setRefreshingStr("加载中");
        canRefreshFooter.setCompleteStr("加载成功");
        // The adapter is rebuilt on each initView and kept statically, so getTopicList's callbacks
        // always feed the adapter that was created last.
        topicRecommendAdapter = new TopicRecommendAdapter(canContentView);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        canContentView.setLayoutManager(manager);
        canContentView.setAdapter(topicRecommendAdapter);
        topicRecommendAdapter.setOnRVItemClickListener(new OnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View itemView, int position) {
                // On tap, the item's book id is saved to preferences, and its topic id is passed
                // under "id" to the web view screen.
                String id = topicRecommendAdapter.getItem(position).getId();
                int bookId = topicRecommendAdapter.getItem(position).getBookId();
                helper.saveBookId(bookId + "");
                Log.e("topicid",id);
                Intent intent = new Intent(getActivity(), TopicMessageWebView.class);
                intent.putExtra("id", id);
                startActivity(intent);
            }
        });
    }

    @Override
    public void getData() {
        // Loads whatever page the shared counter is on: 1 on first use, but higher if an earlier
        // instance has already paged further.
        getTopicList(page, type);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads the current page and keyword when this fragment is shown again.
        if (!hidden) {
            getTopicList(page, type);
        }
    }

    @Override
    public void onLoadMore() {
        // Raises the page before the request is sent; if it fails, onError moves it back. For
        // example, page 2 becomes 3, the request fails, pn is 3 and greater than 1 and page still
        // equals 3, so page returns to 2.
        SearchTopicFragment.page++;
        getTopicList(page, type);
        // This runs right after the request is issued, before any response; the list only changes
        // when onNext sets or appends the new items.
        topicRecommendAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        // Going back to page 1 makes onNext replace the adapter data instead of appending, and
        // decide the empty view again.
        page = 1;
        getTopicList(page, type);
        topicRecommendAdapter.notifyDataSetChanged();
    }


    /**
     * pn is final so the callbacks can compare the requested page with the shared page once the
     * response arrives.
     */
    public static void getTopicList(final int pn, String keyword) {
        // A new list for each call, so items from an earlier response are never added a second
        // time.
        recommendBeans = new ArrayList<>();
        HashMap<String, Object> headerMap = new HashMap<>();
        // Both requests send the same two headers, the second holding the token saved in
        // preferences.
        headerMap.put("Access-Ajax", 1);
        headerMap.put("Access-Token", helper.getToken());
        ArrayList<Bean.SortBean> sortBeanList = new ArrayList<>();
        new ArrayList<>();
        Bean.SortBean sortBean = new Bean.SortBean();
        sortBean.setDir("desc");
        sortBean.setKey("id");
        sortBeanList.add(sortBean);
        Bean.LimitBean limitBean = new Bean.LimitBean();
        // The page size is fixed at 10 and pn picks the page; the sort entry asks for id
        // descending.
        limitBean.setPs(10);
        limitBean.setPn(pn);
        HashMap<String, Object> requestMap = new HashMap<>();
        requestMap.put("limit", limitBean);
        requestMap.put("sort", sortBeanList);
        // The keyword is sent under "nameOrBookName" and may be null if newInstance was never
        // called.
        requestMap.put("nameOrBookName", keyword);
        String s = new Gson().toJson(requestMap);
        Log.d("LXX", s);
        try {
            // The whole JSON body is URL-encoded and sent as a single "data" value; UTF-8 is a
            // charset every Java platform must support, so the catch does not run in practice.
            encode1 = URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HashMap<String, Object> encodeData = new HashMap<>();
        encodeData.put("data", encode1);
        // The request runs on the IO scheduler and the callbacks on the main thread, so they can
        // touch views and the adapter directly.
        HttpHelp.getInstance().create(RemoApi.class).getTopicLists(headerMap, encodeData)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(mContext, null) {

                    @Override
                    public void onError(Throwable e) {
                        // Both indicators are stopped, since a failure can end either a refresh or
                        // a load-more.
                        refresh.loadMoreComplete();
                        refresh.refreshComplete();
                        // Rolls back only for a failed load-more (pn > 1) when no other request
                        // has changed the page since; a failed first page leaves page at 1.
                        if (pn > 1 && page == pn) {
                            page--;
                        }
                        // Only HTTP error responses are examined: the error body is parsed as
                        // ErrorsBean, and if its meta message matches the fixed text checked here,
                        // a toast is shown and LogingActivity is opened. Any exception while
                        // reading or parsing is caught and printed.
                        if (e instanceof HttpException) {
                            HttpException httpException = (HttpException) e;
                            try {
                                ResponseBody body = httpException.response().errorBody();
                                String errorBody = body.string();
                                LogUtil.d("onError  errorBody  " + errorBody);
                                ErrorsBean errorsBean = new Gson().fromJson(errorBody, ErrorsBean.class);
                                if (errorsBean != null) {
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
                    public void onNext(ResponseBody responseBody) {
                        // Indicators are stopped before parsing, so they stop even if parsing
                        // throws.
                        refresh.loadMoreComplete();
                        refresh.refreshComplete();
                        try {
                            String string = responseBody.string();
                            JSONObject jsonObject = new JSONObject(string);
                            JSONObject meta = jsonObject.getJSONObject("meta");
                            boolean success = meta.getBoolean("success");
                            // When meta.success is false, the server's message is shown as a toast
                            // and the list is left as it was.
                            if (success) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                JSONArray list = data.getJSONArray("list");
                                // The empty state is decided only for page 1; an empty later page
                                // leaves the current list and views alone.
                                if (pn == 1) {
                                    if (list.length() == 0) {
                                        ll.setVisibility(View.VISIBLE);
                                        scrollView.setVisibility(View.GONE);
                                    } else {
                                        ll.setVisibility(View.GONE);
                                        scrollView.setVisibility(View.VISIBLE);
                                    }
                                }
                                for (int i = 0; i < list.length(); i++) {


                                    // Each field is read with a getX call, which throws
                                    // JSONException when a key is missing; that ends the loop, and
                                    // because the catch below skips the adapter update, no item
                                    // from this page is shown.
                                    JSONObject object = list.getJSONObject(i);
                                    TopicRecommendBean bean = new TopicRecommendBean();
                                    String title = object.getString("title");
                                    JSONObject book = object.getJSONObject("book");
                                    String image = book.getString("image");
                                    String name = book.getString("name");
                                    String personNum = object.getString("personNum");
                                    String upNum = object.getString("upNum");
                                    String commentNumber = object.getString("commentNumber");
                                    long createDate = object.getLong("createDate");
                                    String id = object.getString("id");
                                    int bookId = object.getInt("bookId");
                                    JSONObject userInfo = object.getJSONObject("userInfo");
                                    boolean isGreat = userInfo.getBoolean("isGreat");
                                    boolean isShareUser = userInfo.getBoolean("isShareUser");
                                    // isGreat picks the source of the author fields: greatUser
                                    // with image, name and id when true, and sysUser with photo,
                                    // nickName and id when false. In both cases isShareUser
                                    // changes nothing about what is read; it is only stored on the
                                    // bean.
                                    if (isGreat) {
                                        if (isShareUser) {
                                            TopicRecommendBean.GreatUserBean greatUserBean = new TopicRecommendBean.GreatUserBean();
                                            JSONObject greatUser = object.getJSONObject("greatUser");
                                            String image1 = greatUser.getString("image");
                                            String name1 = greatUser.getString("name");
                                            String id1 = greatUser.getString("id");
                                            greatUserBean.setId(id1);
                                            greatUserBean.setName(name1);
                                            greatUserBean.setImage(image1);
                                            bean.setGreatUser(greatUserBean);
                                        } else {
                                            TopicRecommendBean.GreatUserBean greatUserBean = new TopicRecommendBean.GreatUserBean();
                                            JSONObject greatUser = object.getJSONObject("greatUser");
                                            String image1 = greatUser.getString("image");
                                            String name1 = greatUser.getString("name");
                                            String id1 = greatUser.getString("id");
                                            greatUserBean.setId(id1);
                                            greatUserBean.setName(name1);
                                            greatUserBean.setImage(image1);
                                            bean.setGreatUser(greatUserBean);
                                        }
                                    } else {
                                        if (isShareUser) {
                                            TopicRecommendBean.SysUserBean sysUserBean = new TopicRecommendBean.SysUserBean();

                                            JSONObject sysUser = object.getJSONObject("sysUser");
                                            String image1 = sysUser.getString("photo");
                                            String name1 = sysUser.getString("nickName");
                                            String id1 = sysUser.getString("id");
                                            sysUserBean.setId(id1);
                                            sysUserBean.setName(name1);
                                            sysUserBean.setImage(image1);
                                            bean.setSysUser(sysUserBean);
                                        } else {
                                            TopicRecommendBean.SysUserBean sysUserBean = new TopicRecommendBean.SysUserBean();
                                            JSONObject sysUser = object.getJSONObject("sysUser");
                                            String image1 = sysUser.getString("photo");
                                            String name1 = sysUser.getString("nickName");
                                            String id1 = sysUser.getString("id");
                                            sysUserBean.setId(id1);
                                            sysUserBean.setName(name1);
                                            sysUserBean.setImage(image1);
                                            bean.setSysUser(sysUserBean);
                                        }
                                    }
                                    // The creation time is stored as the raw long read from
                                    // createDate.
                                    bean.setCreateData(createDate);
                                    bean.setTitle(title);
                                    bean.setCommentNumber(commentNumber);
                                    bean.setGreat(isGreat);
                                    bean.setShareUser(isShareUser);
                                    bean.setUpNum(upNum);
                                    bean.setPersonNum(personNum);
                                    bean.setImage(image);
                                    bean.setName(name);
                                    bean.setId(id);
                                    bean.setBookId(bookId);
                                    recommendBeans.add(bean);

                                }
                                // Page 1 replaces the adapter contents; later pages append, but
                                // only when the response has items.
                                if (pn == 1) {
                                    topicRecommendAdapter.setData(recommendBeans);
                                } else {
                                    if (list.length() > 0) {
                                        topicRecommendAdapter.addMoreData(recommendBeans);
                                    }
                                }
                            } else {
                                ToastUtil.showToast(mContext,meta.getString("message"));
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

    /**
     * Does not depend on list paging: it posts searchName, then writes the topic count into the
     * title of tab 1 of MasterSearchActivity's pager adapter. Its onError is empty, so a failed
     * request leaves the tab title unchanged.
     */
    public static void getCounts(String searchName) {
        HashMap<String, Object> headerMap = new HashMap<>();
        headerMap.put("Access-Ajax", 1);
        headerMap.put("Access-Token", helper.getToken());
        HashMap<String, Object> requestMap = new HashMap<>();
        requestMap.put("searchName", searchName);
        String s = new Gson().toJson(requestMap);
        try {
            encode = URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HashMap<String, String> encodeData = new HashMap<>();
        encodeData.put("data", encode);
        HttpHelp.getInstance().create(RemoApi.class).getSearchCount(headerMap, encodeData)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(mContext, null) {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String json = responseBody.string();
                            JSONObject jsonObject = new JSONObject(json);
                            JSONObject meta = jsonObject.getJSONObject("meta");
                            boolean success = meta.getBoolean("success");
                            if (success) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                topicCount = data.getString("topicCount");
                                leadReadCount = data.getString("leadReadCount");
                                courseCount = data.getString("courseCount");
                                // Tab 1 gets the fixed label followed by the count, so a
                                // topicCount of "5" gives the label with 5 appended.
                                MasterSearchActivity.mPagerAdapter.setPageTitle(1, "话题" + topicCount);
                            } else {
                                // When the server reports failure, the counts are cleared and tab
                                // 1 shows the label alone.
                                topicCount = "";
                                leadReadCount = "";
                                courseCount = "";
                                MasterSearchActivity.mPagerAdapter.setPageTitle(1, "话题");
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
        // Unbinding clears only the three bound view fields; the static ll, scrollView, refresh
        // and adapter stay set.
        unbinder.unbind();
    }
}
