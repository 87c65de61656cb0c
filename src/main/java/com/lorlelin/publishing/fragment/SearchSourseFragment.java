/*
 * Runs the course tab of a search screen: it requests a keyword search for courses page by page,
 * shows the rows in a pull-to-refresh list, and separately fetches counts that label the tab.
 * newInstance stores the keyword in static state and starts the count request at once. getData,
 * onRefresh, onLoadMore and onHiddenChanged all go through getCourseLists, using the shared static
 * page counter. Views, adapter and keyword sit in static fields shared by every instance, so
 * getContentView and initView must have run before a list response arrives.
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
import com.lorlelin.publishing.activity.MasterSearchActivity;
import com.lorlelin.publishing.adapter.SelectionGoodLessonAdapter;
import com.lorlelin.publishing.bean.Bean;
import com.lorlelin.publishing.bean.ErrorsBean;
import com.lorlelin.publishing.bean.GoodLessonBean;
import com.lorlelin.publishing.http.RemoApi;
import com.lorlelin.publishing.webview.CourseMessageWebView;
import com.lorlelin.publishing.webview.VoiceMessageWebView;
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
 * 课程
 */
public class SearchSourseFragment extends BaseFragment implements CanRefreshLayout.OnLoadMoreListener, CanRefreshLayout.OnRefreshListener {

    /**
     * Filled by ButterKnife.bind in getContentView and set back to null by unbind in
     * onDestroyView.
     */
    @BindView(R.id.can_content_view)
    RecyclerView canContentView;
    @BindView(R.id.can_refresh_header)
    ClassicRefreshView canRefreshHeader;
    @BindView(R.id.can_refresh_footer)
    ClassicRefreshView canRefreshFooter;
    /**
     * Handle returned by ButterKnife.bind; onDestroyView calls unbind on it, which nulls the three
     * bound view fields.
     */
    Unbinder unbinder;
    /**
     * Search keyword shared by all instances; newInstance sets it and every list request sends it
     * as the search value.
     */
    private static String type;
    /**
     * Built when the class is first initialised, from mContext as it is at that moment; it
     * supplies the Access-Token value and is cleared when the server rejects the session.
     */
    private static PreferencesHelper helper = new PreferencesHelper(mContext);
    /**
     * Page number of the latest list request, starting at 1; onLoadMore raises it, and refresh or
     * re-showing the fragment resets it.
     */
    private static int page = 1;
    /**
     * URL-encoded JSON of the most recent request; getCourseLists and getCounts each overwrite it
     * just before building their form body.
     */
    public static String encode;

    /**
     * Filled from the last getCounts response and set to empty strings when the server reports
     * failure; only courseCount reaches the tab title.
     */
    private static String courseCount;

    private static String leadReadCount;
    private static String topicCount;
    /**
     * Replaced with a fresh empty list at the start of each getCourseLists call and filled only
     * when that call's response is parsed.
     */
    public static ArrayList<GoodLessonBean> goodLessonBeans;
    /**
     * Static so the callbacks created inside the static request methods can reach it; initView
     * creates it.
     */
    private static SelectionGoodLessonAdapter lessonAdapter;
    /**
     * Empty-result view: shown, with scrollView hidden, when page 1 comes back with no rows, and
     * hidden again when page 1 has rows.
     */
    private static LinearLayout ll;
    /**
     * Pull layout whose header and footer indicators are ended on every list response or error.
     */
    private static CanRefreshLayout refresh;
    private static LinearLayout scrollView;


    /**
     * The keyword goes into the arguments under "str" and into the static type field, but requests
     * read only the static field; getCounts starts before any view of this instance exists.
     */
    public static SearchSourseFragment newInstance(String str) {
        SearchSourseFragment sourseFragment = new SearchSourseFragment();
        Bundle bundle = new Bundle();
        bundle.putString("str", str);
        type = str;
        sourseFragment.setArguments(bundle);
        getCounts(type);
        return sourseFragment;
    }

    @Override
    public View getContentView(FrameLayout parent) {
        // ll, scrollView and refresh are static, so they are looked up by hand here rather than by
        // the binding class; ButterKnife then fills the three annotated fields.
        View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_search_sourse, parent, false);
        ll = view.findViewById(R.id.ll);
        scrollView = view.findViewById(R.id.scrollView);
        refresh = view.findViewById(R.id.refresh);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initView() {
        loadingLayout.setStatus(0);
        // Limits the load-more footer pull to 150dp, converted to pixels for the screen density.
        refresh.setMaxFooterHeight(DensityUtil.dp2px(getActivity(), 150.0F));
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

        // Its rows are replaced for page 1 and appended for later pages inside getCourseLists.
        lessonAdapter = new SelectionGoodLessonAdapter(canContentView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        canContentView.setLayoutManager(linearLayoutManager);
        canContentView.setAdapter(lessonAdapter);
        lessonAdapter.setOnRVItemClickListener(new OnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View itemView, int position) {
                // Only a mediaFormat equal to "VOICE" opens the voice screen; any other value
                // opens the course screen, and both pass the item id under "id". getMediaFormat
                // must not return null, since equals is called on it.
                if (lessonAdapter.getItem(position).getMediaFormat().equals("VOICE")) {
                    String id = lessonAdapter.getItem(position).getId();
                    Intent intent = new Intent(getActivity(), VoiceMessageWebView.class);
                    intent.putExtra("id", id);
                    startActivity(intent);
                } else {
                    String id = lessonAdapter.getItem(position).getId();
                    Intent intent = new Intent(getActivity(), CourseMessageWebView.class);
                    intent.putExtra("id", id);
                    startActivity(intent);
                }


            }
        });

    }


    @Override
    public void getData() {
        // Uses the stored page, so it asks for page 1 unless earlier load-more calls have already
        // advanced the counter.
        getCourseLists(page, type);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A reload from the first page is requested when the fragment is shown again.
        if (!hidden) {
            // Resetting here makes the next load-more ask for page 2.
            page = 1;
            getCourseLists(1, type);
        }
    }

    @Override
    public void onLoadMore() {

        // page is raised before the request is made. It already holds the new page number when the
        // response comes back, and a failure lowers it again.
        getCourseLists(++page, type);
        // Runs right after the request is sent, before any response, so it only redraws the rows
        // already held.
        lessonAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        // Resetting here makes the next load-more ask for page 2.
        page = 1;
        getCourseLists(1, type);
        lessonAdapter.notifyDataSetChanged();
    }


    /**
     * Builds a query that sorts by "order" descending, matches "name" with "like" against the
     * keyword, and asks for 10 rows on page pagenum; for pagenum 3 the limit carries ps 10 and pn
     * 3. The query travels as URL-encoded UTF-8 JSON in the single form field "data", next to a
     * map holding Access-Ajax 1 and the saved token.
     */
    public static void getCourseLists(final int pagenum, String keyword) {
        // Each call gets its own list; the response callbacks capture it, so a late response fills
        // only the list of its own request.
        final ArrayList<GoodLessonBean> pageBeans = new ArrayList<>();
        goodLessonBeans = pageBeans;
        HashMap<String, Object> hashmap = new HashMap<>();
        hashmap.put("Access-Ajax", 1);
        hashmap.put("Access-Token", helper.getToken());
        ArrayList<Bean.SearchBean> searchBeans = new ArrayList<>();
        ArrayList<Bean.SortBean> sortBeans = new ArrayList<>();
        Bean params = new Bean();
        Bean.SortBean bean1 = new Bean.SortBean();
        bean1.setKey("order");
        bean1.setDir("desc");
        sortBeans.add(bean1);

        params.setSort(sortBeans);
        Bean.SearchBean bean = new Bean.SearchBean();
        bean.setKey("name");
        bean.setOp("like");
        bean.setVal(keyword);
        searchBeans.add(bean);
        params.setSearch(searchBeans);
        Bean.LimitBean limit = new Bean.LimitBean();
        limit.setPs(10);
        limit.setPn(pagenum);
        params.setLimit(limit);
        Gson gson = new Gson();
        String json = gson.toJson(params);
        Log.e("json", json);
        try {
            // UTF-8 is a charset every Java platform must support, so this catch is not expected
            // to run.
            encode = URLEncoder.encode(json, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HashMap<String, String> body = new HashMap<>();
        body.put("data", encode);


        // The request runs on an io thread and its callbacks on the main thread, which lets them
        // touch views directly.
        HttpHelp.getInstance().create(RemoApi.class).getCourseList(hashmap, body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(mContext, null) {

                    @Override
                    public void onError(Throwable e) {
                        // Both indicators are ended whichever gesture started the request.
                        refresh.loadMoreComplete();
                        refresh.refreshComplete();
                        // Undoes the onLoadMore increment only while this failed page is still the
                        // latest: load-more sets page to 3, the request fails, page drops back to
                        // 2, and the next pull asks for 3 again. If a refresh reset page to 1 in
                        // between, page no longer equals pagenum and is left alone.
                        if (pagenum > 1 && page == pagenum) {
                            page--;
                        }
                        if (e instanceof retrofit2.HttpException) {
                            retrofit2.HttpException httpException = (retrofit2.HttpException) e;

                            try {
                                // The error body is parsed as ErrorsBean; any read or parse
                                // failure, including a missing meta, lands in the catch below.
                                String string = httpException.response().errorBody().string();
                                LogUtil.d("onError  errorBody  " + string);
                                ErrorsBean errorsBean = gson.fromJson(string, ErrorsBean.class);
                                if (errorsBean != null) {
                                    // For the server's unauthenticated-session message: show an
                                    // expired-login toast, open LogingActivity, and clear the
                                    // saved token, so later requests send an empty token.
                                    if (errorsBean.getMeta().getMessage().equals("当前用户会话未认证")) {
                                        ToastUtil.showToast(mContext, "账号已过期,请重新登录");
                                        mContext.startActivity(new Intent(mContext, LogingActivity.class));
                                        helper.saveToken("");
                                    }

                                }
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onNext(ResponseBody data) {
                        // Indicators stop before parsing, so they also stop when the body turns
                        // out to be malformed.
                        refresh.loadMoreComplete();
                        refresh.refreshComplete();
                        try {

                            String s = data.string();
                            JSONObject jsonObject = new JSONObject(s);

                            JSONObject meta = jsonObject.getJSONObject("meta");
                            Boolean success = meta.getBoolean("success");
                            // A false success leaves the list untouched and only shows the
                            // server's message.
                            if (success) {
                                JSONObject datas = jsonObject.getJSONObject("data");
                                JSONArray list = datas.getJSONArray("list");
                                // The empty-state switch happens only for page 1; an empty later
                                // page leaves the visible list as it is.
                                if (pagenum == 1) {
                                    if (list.length() == 0) {
                                        ll.setVisibility(View.VISIBLE);
                                        scrollView.setVisibility(View.GONE);
                                    } else {
                                        ll.setVisibility(View.GONE);
                                        scrollView.setVisibility(View.VISIBLE);
                                    }

                                }
                                // Every field is read with a strict getter, so one missing key or
                                // wrong type throws JSONException and drops the whole page,
                                // including rows already parsed.
                                for (int i = 0; i < list.length(); i++) {
                                    JSONObject o = list.getJSONObject(i);
                                    String image = o.getString("image");
                                    String name = o.getString("name");
                                    long totalPlayTime = o.getLong("totalPlayTime");
                                    String programNum = o.getString("programNum");
                                    String hits = o.getString("hits");
                                    String id = o.getString("id");
                                    boolean isFree = o.getBoolean("isFree");
                                    String greatUserName = o.getString("greatUserName");
                                    String goodsPrice = o.getString("goodsPrice");
                                    String mediaFormat = o.getString("mediaFormat");

                                    GoodLessonBean goodLessonBean = new GoodLessonBean();
                                    goodLessonBean.setImage(image);
                                    goodLessonBean.setGoodsPrice(goodsPrice);
                                    goodLessonBean.setMediaFormat(mediaFormat);
                                    goodLessonBean.setFree(isFree);
                                    goodLessonBean.setName(name);
                                    goodLessonBean.setId(id);
                                    goodLessonBean.setTotalPlayTime(totalPlayTime);
                                    goodLessonBean.setProgramNum(programNum);
                                    goodLessonBean.setHits(hits);
                                    goodLessonBean.setGreatUserName(greatUserName);

                                    pageBeans.add(goodLessonBean);
                                }


                                // This branch reads the pagenum of this request. Page 1 replaces
                                // the adapter contents. Any other page appends, and an empty later
                                // page appends nothing.
                                if (pagenum == 1) {
                                    lessonAdapter.setData(pageBeans);
                                } else {
                                    if (list.length() > 0) {
                                        lessonAdapter.addMoreData(pageBeans);
                                    }
                                }
                            } else {
                                String message = meta.getString("message");
                                ToastUtil.showToast(mContext, message);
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
     * 获取查询的课程总数
     */
    public static void getCounts(String s) {
        // Sends {"searchName": s} as URL-encoded JSON in the "data" field. On success it stores
        // the three counts and sets the tab at index 2 to "课程" plus courseCount, so a courseCount
        // of "12" gives "课程12"; on failure the counts become empty and the title is plain "课程".
        HashMap<String, Object> hashmap = new HashMap<>();
        hashmap.put("Access-Ajax", 1);
        hashmap.put("Access-Token", helper.getToken());

        HashMap<String, String> params = new HashMap<>();
        params.put("searchName", s);
        Gson gson = new Gson();
        String json = gson.toJson(params);
        try {
            encode = URLEncoder.encode(json, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HashMap<String, String> body = new HashMap<>();
        body.put("data", encode);


        HttpHelp.getInstance().create(RemoApi.class).getSearchCount(hashmap, body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(mContext, null) {

                    @Override
                    public void onNext(ResponseBody data) {
                        try {

                            String s = data.string();
                            JSONObject jsonObject = new JSONObject(s);

                            JSONObject meta = jsonObject.getJSONObject("meta");
                            Boolean success = meta.getBoolean("success");
                            if (success) {
                                JSONObject moreData = jsonObject.getJSONObject("data");
                                topicCount = moreData.getString("topicCount");
                                leadReadCount = moreData.getString("leadReadCount");
                                courseCount = moreData.getString("courseCount");
                                // MasterSearchActivity.mPagerAdapter must already exist when this
                                // response arrives.
                                MasterSearchActivity.mPagerAdapter.setPageTitle(2, "课程" + courseCount);
                            } else {
                                topicCount = "";
                                leadReadCount = "";
                                courseCount = "";
                                MasterSearchActivity.mPagerAdapter.setPageTitle(2, "课程");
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

                    // Network errors are ignored, so the tab title keeps whatever it showed
                    // before.
                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls only the three bound fields; the static ll, scrollView, refresh and
        // lessonAdapter keep their references to the old views.
        unbinder.unbind();
    }
}
