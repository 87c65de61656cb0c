/*
 * Shows two lists of discussion topics. One request fills a horizontal strip with up to three
 * topics in descending personNum order. Another fills a vertical list ten topics at a time, in
 * descending "hits" or "id" order; page 1 replaces the list and later pages append to it. Each
 * request sends its settings as URL-encoded JSON in one "data" parameter, with Access-Ajax and
 * Access-Token headers. Replies are parsed by hand on the main thread. The static page counter,
 * listSort, refresh layout and adapters are shared between instance handlers and static request
 * methods, so initView must create the adapters before any reply arrives.
 */
package com.lorlelin.publishing.fragment;

import android.content.Intent;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.canyinghao.canrefresh.classic.ClassicRefreshView;
import com.google.gson.Gson;
import com.lorlelin.publishing.R;
import com.lorlelin.publishing.activity.AllHotTopicActivity;
import com.lorlelin.publishing.activity.LogingActivity;
import com.lorlelin.publishing.adapter.TopicRecommendAdapter;
import com.lorlelin.publishing.adapter.TopicsAdapter;
import com.lorlelin.publishing.bean.Bean;
import com.lorlelin.publishing.bean.ErrorsBean;
import com.lorlelin.publishing.bean.TopicRecommendBean;
import com.lorlelin.publishing.bean.TopicsBean;
import com.lorlelin.publishing.http.RemoApi;
import com.lorlelin.publishing.utils.ButtonUtils;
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

/**
 * Acts as its own click, refresh and load-more listener, so onClick, onRefresh and onLoadMore all
 * end in getTopicList with the current page and sort key.
 */
public class QuestionsAnswersFragment extends BaseFragment implements View.OnClickListener ,CanRefreshLayout.OnLoadMoreListener,CanRefreshLayout.OnRefreshListener{
    /**
     * Static so the static request callbacks can close its header and footer indicators when a
     * reply or error comes back.
     */
    static CanRefreshLayout refresh;
    ClassicRefreshView canRefreshHeader;
    NestedScrollView scrollView;
    RecyclerView rlvTopic,rlvRecommedTopic;
    LinearLayout rlHot,rlTime,llAllMaster;
    TextView tvSortHot, tvSortTime;
    ImageView ivHot, ivTime;
    ClassicRefreshView canRefreshFooter;
    /**
     * Static so getTopicList's callbacks can replace or extend the vertical list once a reply is
     * parsed.
     */
    public static  TopicRecommendAdapter topicRecommendAdapter;
    /**
     * Static so getTopicLists can hand it the parsed strip of topics.
     */
    public static  TopicsAdapter topicsAdapter;
    /**
     * Supplies the Access-Token header for both requests, and stores the book id and topic id of a
     * tapped item before the web view opens.
     */
    public static PreferencesHelper helper = new PreferencesHelper(mContext);
    /**
     * Sort key reused by onRefresh and onLoadMore; initView and onClick set it to "hits" or "id".
     */
    private String sortType;
    /**
     * Recreated at the start of every getTopicLists call, so each reply replaces the strip rather
     * than adding to it.
     */
    public static ArrayList<TopicsBean> topicsBeans;
    /**
     * Points at the list built by the latest getTopicList call.
     */
    public static ArrayList<TopicRecommendBean> recommendBeans;
    /**
     * One-based page of the vertical list. onLoadMore increments it; initView, onRefresh and a
     * sort tap reset it to 1; a failed request for a later page steps it back.
     */
    private static int page = 1;
    Unbinder unbinder;
    /**
     * Last URL-encoded JSON built by getTopicLists; it keeps its previous value if encoding
     * throws.
     */
    public static String encode;
    /**
     * Last URL-encoded JSON built by getTopicList, kept the same way.
     */
    public static String encode1;
    /**
     * Sort key of the most recent getTopicList call; onNext drops any reply whose own sort differs
     * from it.
     */
    private static String listSort;

    @Override
    public View getContentView(FrameLayout container) {
        // Inflated without attaching (false) because the view is returned for the base fragment to
        // place in the container.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.fragment_questions_answers,container,false);
        // Binds this fragment's view fields to the inflated layout; onDestroyView releases the
        // Unbinder kept here.
        unbinder = ButterKnife.bind(this, inflate);
        return inflate;
    }
    @Override
    public void initView() {
        loadingLayout.setStatus(0);
        rlHot.setOnClickListener(this);
        rlTime.setOnClickListener(this);
        // Limits how far the load-more footer can be pulled, with 150 dp converted to pixels for
        // this screen's density.
        refresh.setMaxFooterHeight(DensityUtil.dp2px(mContext,150));//设置最大高度
        refresh.setStyle(0,0);
        // Both callbacks come back to this fragment, which sets page and reuses sortType before
        // requesting.
        refresh.setOnLoadMoreListener(this);
        refresh.setOnRefreshListener(this);
        // Header labels for the pull, release, loading and done states; the footer labels below
        // cover the same four states for load-more.
        canRefreshHeader.setPullStr("下拉刷新");
        canRefreshHeader.setReleaseStr("松开刷新");
        canRefreshHeader.setRefreshingStr("加载中");
        canRefreshHeader.setCompleteStr("刷新成功");
        canRefreshFooter.setPullStr("上拉加载更多");
        canRefreshFooter.setReleaseStr("松开加载");
        canRefreshFooter.setRefreshingStr("加载中");
        canRefreshFooter.setCompleteStr("加载成功");
        // The default order is by hits, from page 1, matching the first request in getData.
        sortType = "hits";
        page = 1;
        // The topic strip uses a horizontal layout manager, so its few items scroll sideways.
        topicsAdapter = new TopicsAdapter(rlvTopic);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rlvTopic.setLayoutManager(linearLayoutManager);
        rlvTopic.setAdapter(topicsAdapter);
        topicRecommendAdapter = new TopicRecommendAdapter(rlvRecommedTopic);
        // Vertical scrolling is switched off for this list, so the outer NestedScrollView scrolls
        // it. That is why end-of-list detection sits in the scroll view's listener below rather
        // than on the RecyclerView.
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getActivity()){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        linearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        rlvRecommedTopic.setLayoutManager(linearLayoutManager1);
        rlvRecommedTopic.setAdapter(topicRecommendAdapter);
        // A tapped row stores its book id as text and opens the topic web view with the topic id
        // in the "id" extra. Unlike the strip handler below, it does not save the topic id in
        // preferences.
        topicRecommendAdapter.setOnRVItemClickListener(new OnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View convertView, int position) {
              String topicid =  topicRecommendAdapter.getItem(position).getId();
              int bookid = topicRecommendAdapter.getItem(position).getBookId();
              helper.saveBookId(bookid + "");
                Log.e("topicid",topicid);
              Intent intent = new Intent(getActivity(), TopicMessageWebView.class);
              intent.putExtra("id",topicid);
              startActivity(intent);
            }
        });
        // A tapped strip item saves both its book id and its topic id before opening the same web
        // view with the same extra.
        topicsAdapter.setOnRVItemClickListener(new OnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View convertView, int position) {
                String topicid =  topicsAdapter.getItem(position).getId();
                int bookid = topicsAdapter.getItem(position).getBookId();
                helper.saveBookId(bookid + "");
                helper.saveTopicId(topicid);
                Log.e("topicid",topicid);
                Intent intent = new Intent(getActivity(), TopicMessageWebView.class);
                intent.putExtra("id",topicid);
                startActivity(intent);
            }
        });
        // Opens the screen listing all hot topics, started through mContext rather than through
        // the fragment.
        llAllMaster.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, AllHotTopicActivity.class));
            }
        });
        // Watches the outer scroll view. The direction and top checks only log; the bottom check
        // is the one that acts.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                //scrollY 为当前滑动到的Y轴的距离
                if(scrollY>oldScrollY){
                    Log.e("滑动","Scroll DOWN");
                }
                if(scrollY<oldScrollY){
                    Log.e("滑动","Scroll UP");
                }

                if(scrollY==0){
                    Log.e("滑动","TOP SCROLL");
                }

                // The bottom is reached when scrollY equals the content height minus the viewport
                // height. For example, a 3000 px child in a 1200 px view is at the bottom at
                // scrollY 1800. Only an exact match counts.
                if(scrollY== v.getChildAt(0).getMeasuredHeight()-v.getMeasuredHeight()){
                    Log.e("滑动","BOTTOM SCROLL");
                    // Turns off nested scrolling and re-enables refresh on the layout before
                    // asking for the next page.
                    scrollView.setNestedScrollingEnabled(false);
                    refresh.setRefreshEnabled(true);
                    // Requests the next page directly and closes the footer straight away, before
                    // the reply arrives; the reply's callbacks close it again.
                    onLoadMore();
                    refresh.loadMoreComplete();
                }
            }
        });
    }

    @Override
    public void getData() {
            // First load: the list page set by initView, sorted by "hits", plus the topic strip.
            getTopicList(page,"hits");
            getTopicLists();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /*推荐话题*/
    public static void getTopicLists(){
        // A fresh list for every call; it is filled in onNext and then handed to the strip
        // adapter.
        topicsBeans = new ArrayList<>();
        // Both requests send the same two headers, and the token is read from preferences at call
        // time.
        HashMap<String,Object> heades = new HashMap<>();
        heades.put("Access-Ajax", 1);
        heades.put("Access-Token", helper.getToken());
        new ArrayList<>();
        // Asks for topics ordered by personNum descending; Gson serializes the Bean that holds
        // this one sort entry.
        ArrayList<Bean.SortBean> sortBeans1 = new ArrayList<>();
        Bean bean = new Bean();
        Bean.SortBean sortBean = new Bean.SortBean();
        sortBean.setKey("personNum");
        sortBean.setDir("desc");
        sortBeans1.add(sortBean);
        bean.setSort(sortBeans1);
        String json = new Gson().toJson(bean);
        Log.e("json",json);
        // UTF-8 is a charset every Java platform must support, so this catch is not expected to
        // run.
        try {
             encode = URLEncoder.encode(json, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The encoded JSON travels as the single "data" parameter.
        HashMap<String, String> data = new HashMap<>();
        data.put("data",encode);
        // Network work runs on the io scheduler and the callbacks run on the main thread, so
        // onNext can update the adapter directly.
        HttpHelp.getInstance().create(RemoApi.class)
                .getTopicList(heades, data)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(mContext, null) {
                    @Override
                    public void onCompleted() {
                    }
                    @Override
                    public void onError(Throwable e) {
                        // Only HTTP errors are examined. The error body is parsed as ErrorsBean;
                        // when its meta message is the unauthenticated-session text, a toast says
                        // the account expired and the login screen opens. Any failure while
                        // reading or parsing that body is printed and ignored. Other error types
                        // do nothing here.
                        if(e instanceof HttpException){
                            HttpException httpException = (HttpException)e;
                            try {
                                String string = httpException.response().errorBody().string();
                                LogUtil.d("onError  errorBody  " + string);
                                ErrorsBean errorsBean = new Gson().fromJson(string, ErrorsBean.class);
                                if (errorsBean != null && errorsBean.getMeta().getMessage().equals("当前用户会话未认证")) {
                                    ToastUtil.showToast(mContext, "账号已过期,请重新登录");
                                    mContext.startActivity(new Intent(mContext,LogingActivity.class));
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        String result = null;
                        try {
                            // string() consumes the whole body at once; the text is then parsed
                            // with org.json, and a missing meta object throws JSONException.
                            result = responseBody.string();
                            JSONObject json = new JSONObject(result);
                            /**错误返回*/
                            JSONObject meta = json.getJSONObject("meta");
                            boolean success = meta.getBoolean("success");
                            // When meta.success is false, the server's message is shown as a toast
                            // and the strip keeps its current items.
                            if (success) {
                                /***返回正常解析数据*/
                                JSONObject data1 = json.getJSONObject("data");
                                JSONArray jsonArray = data1.getJSONArray("list");
                                /**遍历实体类*/
                                if(jsonArray.length() >= 3){
                                    for(int i = 0; i < 3 ; i++){
                                        // Each topic needs bookId, title, id, personNum,
                                        // commentNumber and a book object with image and name. A
                                        // missing key throws JSONException, which skips setData
                                        // below, so the strip is not touched.
                                        JSONObject chat = jsonArray.getJSONObject(i);
                                        int bookId = chat.getInt("bookId");
                                        TopicsBean topicsBean = new TopicsBean();
                                        String title = chat.getString("title");
                                        JSONObject book = chat.getJSONObject("book");
                                        String image = book.getString("image");
                                        String name = book.getString("name");
                                        String id = chat.getString("id");
                                        String personNum = chat.getString("personNum");
                                        String commentNumber = chat.getString("commentNumber");
                                        topicsBean.setBookId(bookId);
                                        topicsBean.setTitle(title);
                                        topicsBean.setCommentNumber(commentNumber);
                                        topicsBean.setId(id);
                                        topicsBean.setImage(image);
                                        topicsBean.setName(name);
                                        topicsBean.setPersonNum(personNum);
                                        topicsBeans.add(topicsBean);
                                    }
                                }else {
                                    for(int i = 0; i < jsonArray.length() ; i++){
                                        JSONObject chat = jsonArray.getJSONObject(i);
                                        int bookId = chat.getInt("bookId");
                                        TopicsBean topicsBean = new TopicsBean();
                                        String title = chat.getString("title");
                                        JSONObject book = chat.getJSONObject("book");
                                        String image = book.getString("image");
                                        String name = book.getString("name");
                                        String id = chat.getString("id");
                                        String personNum = chat.getString("personNum");
                                        String commentNumber = chat.getString("commentNumber");
                                        topicsBean.setBookId(bookId);
                                        topicsBean.setTitle(title);
                                        topicsBean.setCommentNumber(commentNumber);
                                        topicsBean.setId(id);
                                        topicsBean.setImage(image);
                                        topicsBean.setName(name);
                                        topicsBean.setPersonNum(personNum);
                                        topicsBeans.add(topicsBean);
                                    }
                                }
                               // Replaces the strip's contents with the list built from this
                               // reply.
                               topicsAdapter.setData(topicsBeans);
                            }else {
                                String message = meta.getString("message");
                                ToastUtil.showToast(mContext,message);
                            }
                       } catch (IOException e) {
                            // Read and parse failures are only printed; no message reaches the
                            // user, and the strip stays as it was.
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    /*获取RLV布局话题*/
    public static void getTopicList(int page, String sort ){
         // A fresh list for each call, final so this call's callbacks fill their own list even
         // after a newer call has replaced recommendBeans.
         final ArrayList<TopicRecommendBean> pageBeans = new ArrayList<>();
         recommendBeans = pageBeans;
         // Recorded before the request so a reply for an older sort can be recognised. Example:
         // tap hot, then time before the hot reply arrives; listSort is now "id", so the "hits"
         // reply returns early in onNext.
         listSort = sort;
        HashMap<String, Object> heades = new HashMap<>();
        heades.put("Access-Ajax", 1);
        heades.put("Access-Token",helper.getToken());
        ArrayList<Bean.SortBean> sortBeans = new ArrayList<>();
        Bean.SortBean sortBean = new Bean.SortBean();
        sortBean.setDir("desc");
        sortBean.setKey(sort);
        sortBeans.add(sortBean);
        // Asks for a page size of 10 (ps) and page number pn, which is the one-based page passed
        // in.
        Bean.LimitBean limitBean = new Bean.LimitBean();
        limitBean.setPs(10);
        limitBean.setPn(page);
        // Unlike getTopicLists, a map is serialized here, so the JSON holds exactly the keys
        // "limit" and "sort".
        HashMap<String, Object> map = new HashMap<>();
        map.put("limit", limitBean);
        map.put("sort", sortBeans);
        String json = new Gson().toJson(map);
        try {
            encode1 = URLEncoder.encode(json, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HashMap<String, Object> stringObjectMap = new HashMap<>();
        stringObjectMap.put("data",encode1);
        HttpHelp.getInstance().create(RemoApi.class)
                .getTopicLists(heades,stringObjectMap)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(mContext,null) {
                    @Override
                    public void onError(Throwable e) {
                        // Closes both the header and footer indicators, whichever of them started
                        // the request.
                        if (refresh != null) {
                            refresh.loadMoreComplete();
                            refresh.refreshComplete();
                        }
                        // The parameter page shadows the static counter. If a later page fails and
                        // the counter still names it, the counter steps back so the next load-more
                        // asks for it again. Example: page 2 fails, the counter returns to 1, and
                        // the next load-more requests 2. If a refresh has already reset the
                        // counter, it is left alone.
                        if (page > 1 && QuestionsAnswersFragment.page == page) {
                            QuestionsAnswersFragment.page = page - 1;
                        }
                        if(e instanceof HttpException){
                            HttpException httpException = (HttpException)e;
                            try {
                                String string = httpException.response().errorBody().string();
                                LogUtil.d("onError  errorBody  " + string);
                                ErrorsBean errorsBean = new Gson().fromJson(string, ErrorsBean.class);
                                if (errorsBean != null && errorsBean.getMeta().getMessage().equals("当前用户会话未认证")) {
                                    ToastUtil.showToast(mContext, "账号已过期,请重新登录");
                                    mContext.startActivity(new Intent(mContext,LogingActivity.class));
                                }
                            }catch (Exception e1){
                                    e1.printStackTrace();
                                 }
                        }
                    }
                    @Override
                    public void onCompleted() {

                    }
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // The indicators close before the sort check, so a discarded stale reply
                        // still ends the spinner.
                        refresh.loadMoreComplete();
                        refresh.refreshComplete();
                        if (!sort.equals(listSort)) {
                            return;
                        }
                        /*话题解析*/
                        String result = null;
                        try {
                            result = responseBody.string();
                            JSONObject json = new JSONObject(result);
                            JSONObject meta = json.getJSONObject("meta");
                            if (meta.getBoolean("success")) {
                                // Each entry in data.list becomes one TopicRecommendBean, added in
                                // server order.
                                JSONArray array = json.getJSONObject("data").getJSONArray("list");
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject data = array.getJSONObject(i);
                                    TopicRecommendBean contentBean = new TopicRecommendBean();
                                    // 发布人 数据解析
                                    String title = data.getString("title");
                                    JSONObject book = data.getJSONObject("book");
                                    String image = book.getString("image");
                                    String name = book.getString("name");
                                    String personNum = data.getString("personNum");
                                    String upNum = data.getString("upNum");
                                    String commentNumber = data.getString("commentNumber");
                                    long createDate = data.getLong("createDate");
                                    String id = data.getString("id");
                                    int bookId = data.getInt("bookId");
                                    // userInfo decides which poster object is read. When isGreat
                                    // is set, greatUser supplies image, name and id; otherwise
                                    // sysUser supplies photo, nickName and id. In both cases the
                                    // values are copied into id, name and image. isShareUser does
                                    // not change what is read; it is only stored on the bean.
                                    JSONObject userInfo = data.getJSONObject("userInfo");
                                    boolean isGreat = userInfo.getBoolean("isGreat");
                                    boolean isShareUser = userInfo.getBoolean("isShareUser");
                                    if (isGreat) {
                                        if (isShareUser) {
                                            TopicRecommendBean.GreatUserBean  greatUserBean = new TopicRecommendBean.GreatUserBean();
                                            JSONObject shareUser = data.getJSONObject("greatUser");
                                            String image1 = shareUser.getString("image");
                                            String name1 = shareUser.getString("name");
                                            String id1 = shareUser.getString("id");
                                            greatUserBean.setId(id1);
                                            greatUserBean.setName(name1);
                                            greatUserBean.setImage(image1);
                                            contentBean.setGreatUser(greatUserBean);
                                        } else {
                                            TopicRecommendBean.GreatUserBean greatUserBean = new TopicRecommendBean.GreatUserBean();
                                            JSONObject shareUser = data.getJSONObject("greatUser");
                                            String image1 = shareUser.getString("image");
                                            String name1 = shareUser.getString("name");
                                            String id1 = shareUser.getString("id");
                                            greatUserBean.setId(id1);
                                            greatUserBean.setName(name1);
                                            greatUserBean.setImage(image1);
                                            contentBean.setGreatUser(greatUserBean);
                                        }
                                    } else {
                                        if (isShareUser) {
                                            TopicRecommendBean.SysUserBean sysUserBean = new TopicRecommendBean.SysUserBean();
                                            JSONObject shareUser = data.getJSONObject("sysUser");
                                            String image1 = shareUser.getString("photo");
                                            String name1 = shareUser.getString("nickName");
                                            String id1 = shareUser.getString("id");
                                            sysUserBean.setId(id1);
                                            sysUserBean.setName(name1);
                                            sysUserBean.setImage(image1);
                                            contentBean.setSysUser(sysUserBean);
                                        } else {
                                            TopicRecommendBean.SysUserBean sysUserBean = new TopicRecommendBean.SysUserBean();
                                            JSONObject shareUser = data.getJSONObject("sysUser");
                                            String image1 = shareUser.getString("photo");
                                            String name1 = shareUser.getString("nickName");
                                            String id1 = shareUser.getString("id");
                                            sysUserBean.setId(id1);
                                            sysUserBean.setName(name1);
                                            sysUserBean.setImage(image1);
                                            contentBean.setSysUser(sysUserBean);
                                        }
                                    }
                                    // Copies the topic's own fields and both user flags onto the
                                    // bean; bookId is what a tap later stores in preferences.
                                    contentBean.setCreateData(createDate);
                                    contentBean.setTitle(title);
                                    contentBean.setCommentNumber(commentNumber);
                                    contentBean.setGreat(isGreat);
                                    contentBean.setShareUser(isShareUser);
                                    contentBean.setUpNum(upNum);
                                    contentBean.setPersonNum(personNum);
                                    contentBean.setImage(image);
                                    contentBean.setName(name);
                                    contentBean.setId(id);
                                    contentBean.setBookId(bookId);
                                    // Every key read above is required. A missing one throws
                                    // JSONException, and the adapter is not updated for this
                                    // reply.
                                    pageBeans.add(contentBean);
                                }
                            // Uses the page this request was made for, not the static counter.
                            // Page 1 replaces the list, and an empty reply clears it. Later pages
                            // append only when the reply has rows.
                            if(page == 1 ){
                                topicRecommendAdapter.setData(pageBeans);
                            }else {
                                if (array.length() > 0 ){
                                    topicRecommendAdapter.addMoreData(pageBeans);
                                }
                            }
                            }else {
                                // When meta.success is false, the server message is shown and the
                                // list is left as it is.
                                String message = meta.getString("message");
                                ToastUtil.showToast(mContext,message);
                   }
                   } catch (IOException e1) {
                            e1.printStackTrace();
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view bindings made in getContentView.
        unbinder.unbind();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_hot:
                // The request and the restyling only run when ButtonUtils.isFastClick() returns
                // true. The chosen key is kept in sortType so refresh and load-more use the same
                // order. A new order starts again from page 1.
                if (ButtonUtils.isFastClick()){
                    sortType = "hits";
                    page = 1;
                    getTopicList(page, "hits");
                    // The request is asynchronous, so this only redraws the current rows; the new
                    // rows arrive later through onNext.
                    topicRecommendAdapter.notifyDataSetChanged();
                    // Colours the hot label green and greys the time label, swapping the indicator
                    // icons between the two controls.
                    tvSortHot.setTextColor(mContext.getResources().getColor(R.color.green_tv));
                    ivHot.setImageResource(R.mipmap.sort_zhan);
                    tvSortTime.setTextColor(mContext.getResources().getColor(R.color.gray_tv2));
                    ivTime.setImageResource(R.mipmap.sort_suo);
                }
                break;
            case R.id.rl_time:
                // Same flow as the hot case but sorted by descending "id", with the highlight
                // moved to the time control.
                if (ButtonUtils.isFastClick()){
                    sortType = "id";
                    page = 1;
                    getTopicList(page, "id");
                    topicRecommendAdapter.notifyDataSetChanged();
                    tvSortTime.setTextColor(mContext.getResources().getColor(R.color.green_tv));
                    ivTime.setImageResource(R.mipmap.sort_zhan);
                    tvSortHot.setTextColor(mContext.getResources().getColor(R.color.gray_tv2));
                    ivHot.setImageResource(R.mipmap.sort_suo);
                }
               break;
        }
    }
    @Override
    public void onLoadMore() {
        // The counter is incremented before requesting: from page 1 this asks for page 2, and if
        // that fails, onError steps it back.
        page++;
        getTopicList(page, sortType);
        topicRecommendAdapter.notifyDataSetChanged();
    }
    @Override
    public void onRefresh() {
        // Requesting page 1 makes onNext replace the list instead of appending to it.
        page = 1;
        getTopicList(page, sortType);
        topicRecommendAdapter.notifyDataSetChanged();
    }
}
