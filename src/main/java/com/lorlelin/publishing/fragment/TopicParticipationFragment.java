/*
 * Shows the current user's topic discussions in a paged list with pull-to-refresh and load-more,
 * and opens a detail web screen when a row is tapped. initView wires the refresh layout and the
 * adapter; onResume, onRefresh and onLoadMore all lead into getTopicParticipation, with the page
 * number shared through the page field. That method builds a JSON request (user id, a page of 10,
 * sorted by id descending), URL-encodes it as the "data" parameter and runs it on the io
 * scheduler, with callbacks delivered on the main thread. onNext parses the reply by hand into
 * MyParticipationBean rows and either replaces or appends adapter data. onError rolls the page
 * back and handles an unauthenticated session, and onDestroyView cancels the latest request before
 * unbinding views.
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
import com.lorlelin.publishing.adapter.MyParticipationAdapter;
import com.lorlelin.publishing.bean.Bean;
import com.lorlelin.publishing.bean.ErrorsBean;
import com.lorlelin.publishing.bean.MyParticipationBean;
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
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements both refresh-layout listeners, so pull-down calls onRefresh and pull-up calls
 * onLoadMore on this fragment.
 */
public class TopicParticipationFragment extends BaseFragment implements CanRefreshLayout.OnLoadMoreListener, CanRefreshLayout.OnRefreshListener {


    @BindView(R.id.can_content_view)
    RecyclerView rlvMyParticipation;
    Unbinder unbinder;
    /**
     * Holds the most recent request so that onDestroyView can cancel it.
     */
    private Subscription subscription;
    /**
     * ll and scrollView are toggled against each other when page 1 arrives: ll is shown when the
     * list is empty, scrollView when it is not.
     */
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.scrollView)
    LinearLayout scrollView;
    @BindView(R.id.can_refresh_header)
    ClassicRefreshView canRefreshHeader;
    @BindView(R.id.can_refresh_footer)
    ClassicRefreshView canRefreshFooter;
    @BindView(R.id.refresh)
    CanRefreshLayout refresh;
    private MyParticipationAdapter myParticipationAdapter;
    /**
     * Recreated at the start of every request, so it holds only the rows parsed from the latest
     * response before they go to the adapter.
     */
    private ArrayList<MyParticipationBean> myParticipationBeans;
    /**
     * One-based page number. onResume and onRefresh reset it to 1, onLoadMore increments it, and a
     * failed later page decrements it.
     */
    int page = 1;
    /**
     * Created in initView and read by getTopicParticipation for the access token and the user id.
     */
    private PreferencesHelper helper;

    @Override
    public View getContentView(FrameLayout parentView) {
        View root = LayoutInflater.from(mContext).inflate(R.layout.fragment_topic_participation, parentView, false);
        // The returned Unbinder is kept so that onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    /**
     * Left empty; the first load happens in onResume instead.
     */
    @Override
    public void getData() {

    }

    @Override
    public void initView() {
        loadingLayout.setStatus(0);
        helper = new PreferencesHelper(mContext);
        // Caps the pull-up footer at 150dp, converted to pixels for the screen density.
        refresh.setMaxFooterHeight(DensityUtil.dp2px(mContext, 150));
        refresh.setStyle(0, 0);
        refresh.setOnLoadMoreListener(this);
        refresh.setOnRefreshListener(this);

        // Header and footer texts for the pull, release, in-progress and finished states.
        canRefreshHeader.setPullStr("下拉刷新");
        canRefreshHeader.setReleaseStr("松开刷新");
        canRefreshHeader.setRefreshingStr("加载中");
        canRefreshHeader.setCompleteStr("刷新成功");
        canRefreshFooter.setPullStr("上拉加载更多");
        canRefreshFooter.setReleaseStr("松开加载");
        canRefreshFooter.setRefreshingStr("加载中");
        canRefreshFooter.setCompleteStr("加载成功");

        myParticipationAdapter = new MyParticipationAdapter(rlvMyParticipation);
        LinearLayoutManager veticalManager = new LinearLayoutManager(mContext);
        veticalManager.setOrientation(LinearLayoutManager.VERTICAL);
        rlvMyParticipation.setLayoutManager(veticalManager);
        rlvMyParticipation.setAdapter(myParticipationAdapter);
        // A tap reads the topic id of that row from the adapter and passes it as the "id" extra to
        // TopicMessageWebView.
        myParticipationAdapter.setOnRVItemClickListener(new OnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View itemView, final int position) {
                String id = myParticipationAdapter.getItem(position).getId();
                Intent intent = new Intent(mContext, TopicMessageWebView.class);
                intent.putExtra("id", id);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including return from the detail screen, and reloads page 1,
        // which replaces the list.
        page = 1;
        getTopicParticipation(page);
    }

    //我的话题讨论
    private void getTopicParticipation(final int pn) {

        myParticipationBeans = new ArrayList<>();
        HashMap<String, Object> headParameters = new HashMap<>();
        // Request headers: Access-Ajax set to 1 and the stored access token.
        headParameters.put("Access-Ajax", 1);
        headParameters.put("Access-Token", helper.getToken());

        // The limit carries the page number and a fixed page size of 10; for example, a load-more
        // from page 2 sends pn 3 with ps 10.
        Bean.LimitBean limitBean = new Bean.LimitBean();
        limitBean.setPn(pn);
        limitBean.setPs(10);
        // A single sort key: id, descending.
        List<Bean.SortBean> sortBeans = new ArrayList<>();
        Bean.SortBean sortBean = new Bean.SortBean();
        sortBean.setDir("desc");
        sortBean.setKey("id");
        sortBeans.add(sortBean);
        HashMap<String, Object> map = new HashMap<>();
        map.put("commentUserId", helper.getUsetId());
        map.put("limit", limitBean);
        map.put("sort", sortBeans);
        // The body map is serialized by Gson into one JSON string, which is also what gets logged
        // below.
        Gson gson = new Gson();
        String json = gson.toJson(map);
        String encode = null;
        // UTF-8 is a charset every Java platform must support, so the catch is not expected to run
        // and encode stays non-null.
        try {
            encode = URLEncoder.encode(json, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HashMap<String, String> paramenters = new HashMap<>();
        paramenters.put("data", encode);
        Log.e("ss", json);
        // subscribeOn moves the network call onto the io scheduler. observeOn delivers the
        // callbacks on the main thread, where they touch views.
        subscription = HttpHelp.getInstance().create(RemoApi.class).getTopic(headParameters, paramenters)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(mContext, null) {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Both indicators are stopped because the same callback serves refresh and
                        // load-more.
                        refresh.loadMoreComplete();
                        refresh.refreshComplete();
                        // The page is rolled back only for later pages and only if no newer call
                        // has changed it. For example, a failed load of page 3 sets page back to
                        // 2, so the next load-more asks for page 3 again.
                        if (pn > 1 && TopicParticipationFragment.this.page == pn) {
                            TopicParticipationFragment.this.page = pn - 1;
                        }
                        // Only HTTP error responses are examined for a message. Other failures
                        // show none.
                        if (e instanceof HttpException) {
                            HttpException exception = (HttpException) e;
                            //拿到response
                            try {
                                // The error body is parsed as ErrorsBean. Any failure here, such
                                // as malformed JSON or a missing meta, lands in the catch and is
                                // only printed.
                                String errorBody = exception.response().errorBody().string();
                                LogUtil.d("onError  errorBody  " + errorBody);
                                Gson gson1 = new Gson();
                                ErrorsBean bean = gson1.fromJson(errorBody, ErrorsBean.class);
                                if (bean != null) {
                                    // When the server message equals this fixed text, the user is
                                    // told, LogingActivity is opened and the stored token is
                                    // cleared.
                                    if (bean.getMeta().getMessage().equals("当前用户会话未认证")) {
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
                    public void onNext(ResponseBody responseBody) {
                        // The indicators stop before parsing, so they stop even if the body is
                        // unreadable or malformed.
                        refresh.loadMoreComplete();
                        refresh.refreshComplete();
                        try {
                            String json = responseBody.string();
                            JSONObject jsonObject = new JSONObject(json);
                            JSONObject meta = jsonObject.getJSONObject("meta");
                            Boolean success = meta.getBoolean("success");
                            // When meta.success is false, the server's message is shown and the
                            // list is left as it was.
                            if (!success) {
                                ToastUtil.showToast(mContext, meta.getString("message"));
                                return;
                            }
                            JSONObject dataJSONObject = jsonObject.getJSONObject("data");
                            JSONArray jsonArray = dataJSONObject.getJSONArray("list");
                            //读取数据
                            if (pn == 1) {
                                if (jsonArray.length() == 0) {
                                    ll.setVisibility(View.VISIBLE);
                                    scrollView.setVisibility(View.GONE);
                                } else {
                                    ll.setVisibility(View.GONE);
                                    scrollView.setVisibility(View.VISIBLE);
                                }
                            }
                            // Every key is read with a throwing getter, so one missing field
                            // raises JSONException and abandons the whole page. Rows already
                            // parsed are dropped too, because the adapter is updated only after
                            // the loop.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                MyParticipationBean myParticipationBean = new MyParticipationBean();
                                MyParticipationBean.GreatUserBean greatUserBean = new MyParticipationBean.GreatUserBean();
                                MyParticipationBean.SysUserBean sysUserBean = new MyParticipationBean.SysUserBean();
                                String titile = object.getString("title");
                                JSONObject bookJSONObject = object.getJSONObject("book");
                                String bookImage = bookJSONObject.getString("image");
                                String name = bookJSONObject.getString("name");
                                String author = bookJSONObject.getString("author");
                                int id = bookJSONObject.getInt("id");
                                String commentNumber = object.getString("commentNumber");
                                String upNum = object.getString("upNum");
                                long createDate = object.getLong("createDate");
                                String id1 = object.getString("id");
                                JSONObject userInfoJSONObject = object.getJSONObject("userInfo");
                                boolean great = userInfoJSONObject.getBoolean("isGreat");
                                boolean shareUser = userInfoJSONObject.getBoolean("isShareUser");
                                // Users flagged isGreat take their picture, name and id from
                                // greatUser, and others from sysUser's photo, nickName and id.
                                // Both shareUser branches read the same fields, so shareUser
                                // matters only as the flag stored on the row.
                                if (great) {
                                    //大咖判断
                                    if (shareUser) {
                                        JSONObject greatUserJSONObject = object.getJSONObject("greatUser");
                                        String image = greatUserJSONObject.getString("image");
                                        String name2 = greatUserJSONObject.getString("name");
                                        String id2 = greatUserJSONObject.getString("id");
                                        greatUserBean.setId(id2);
                                        greatUserBean.setName(name2);
                                        greatUserBean.setImage(image);
                                        myParticipationBean.setGreatUser(greatUserBean);
                                    } else {
                                        JSONObject greatUserJSONObject = object.getJSONObject("greatUser");
                                        String image = greatUserJSONObject.getString("image");
                                        String name2 = greatUserJSONObject.getString("name");
                                        String id2 = greatUserJSONObject.getString("id");
                                        greatUserBean.setId(id2);
                                        greatUserBean.setName(name2);
                                        greatUserBean.setImage(image);
                                        myParticipationBean.setGreatUser(greatUserBean);
                                    }
                                } else {
                                    if (shareUser) {
                                        JSONObject sysUserJSONObject = object.getJSONObject("sysUser");
                                        String image = sysUserJSONObject.getString("photo");
                                        String name2 = sysUserJSONObject.getString("nickName");
                                        String id2 = sysUserJSONObject.getString("id");
                                        sysUserBean.setId(id2);
                                        sysUserBean.setName(name2);
                                        sysUserBean.setImage(image);
                                        myParticipationBean.setSysUser(sysUserBean);
                                    } else {
                                        JSONObject sysUserJSONObject = object.getJSONObject("sysUser");
                                        String image = sysUserJSONObject.getString("photo");
                                        String name2 = sysUserJSONObject.getString("nickName");
                                        String id2 = sysUserJSONObject.getString("id");
                                        sysUserBean.setId(id2);
                                        sysUserBean.setName(name2);
                                        sysUserBean.setImage(image);
                                        myParticipationBean.setSysUser(sysUserBean);
                                    }
                                }

                                myParticipationBean.setCreateData(createDate);
                                myParticipationBean.setTitle(titile);
                                myParticipationBean.setUpNum(upNum);
                                myParticipationBean.setPersonNum(commentNumber);
                                myParticipationBean.setImage(bookImage);
                                myParticipationBean.setName(name);
                                myParticipationBean.setGreat(great);
                                myParticipationBean.setShareUser(shareUser);
                                myParticipationBean.setId(id1);
                                // The book id is read as an int, while the topic id above is kept
                                // as a string.
                                myParticipationBean.setBookId(id);
                                myParticipationBean.setBookauthor(author);
                                myParticipationBeans.add(myParticipationBean);

                            }
                            // This tests the field page, not this request's pn. When page is 1 the
                            // adapter data is replaced. Otherwise rows are appended only if the
                            // response had any, so an empty later page changes nothing.
                            if (page == 1) {
                                myParticipationAdapter.setData(myParticipationBeans);
                                return;
                            }
                            if (jsonArray.length() > 0) {
                                myParticipationAdapter.addMoreData(myParticipationBeans);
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
        // The page advances before the response arrives; a failure rolls it back, an empty result
        // does not. notifyDataSetChanged runs immediately, before any new data is there.
        page = page + 1;
        getTopicParticipation(page);
        myParticipationAdapter.notifyDataSetChanged();


    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 makes onNext replace the adapter data instead of appending to it.
        page = 1;
        getTopicParticipation(page);
        myParticipationAdapter.notifyDataSetChanged();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribing stops pending callbacks from reaching views that are about to be unbound.
        // The field is null if no request was ever made.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        unbinder.unbind();
    }
}
