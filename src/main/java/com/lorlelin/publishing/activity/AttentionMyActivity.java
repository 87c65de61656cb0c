/*
 * Shows a paged list of the users who follow the signed-in user, loaded from the server into a
 * RecyclerView inside a pull-to-refresh layout. initView sets up the title bar, the refresh header
 * and footer labels, the adapter, and item clicks that open one of two web views depending on
 * whether the item is a great user. getMyAttention builds a search-and-limit Bean, turns it into
 * URL-encoded JSON, and sends it with token headers through RemoApi; the response is parsed by
 * hand into AttentionMyBean items. The shared page field drives paging: onRefresh and onRestart
 * reset it to 1 and onLoadMore raises it. Page 1 replaces the adapter data and picks the empty or
 * list view, while later pages append. An error reply about an unauthenticated session clears the
 * stored login and opens the login screen.
 */
package com.lorlelin.publishing.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.canyinghao.canrefresh.classic.ClassicRefreshView;
import com.google.gson.Gson;
import com.lorlelin.publishing.R;
import com.lorlelin.publishing.adapter.AttentionMyAdapter;
import com.lorlelin.publishing.bean.AttentionMyBean;
import com.lorlelin.publishing.bean.Bean;
import com.lorlelin.publishing.bean.ErrorsBean;
import com.lorlelin.publishing.http.RemoApi;
import com.lorlelin.publishing.webview.DomesticConsumerWebview;
import com.lorlelin.publishing.webview.PeopleMessageWebView;
import com.galnovel.mylibrary.base.BaseActivity;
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
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AttentionMyActivity extends BaseActivity implements CanRefreshLayout.OnLoadMoreListener,
        CanRefreshLayout.OnRefreshListener {
    /**
     * This and the other view fields are set by AttentionMyActivity_ViewBinding when
     * ButterKnife.bind runs in initView, and are null before that and after unbind.
     */
    RecyclerView rlvAttentionMy;
    private PreferencesHelper helper;
    /**
     * A new list is created at the start of every request; onNext fills it and then hands it to
     * the adapter.
     */
    private ArrayList<AttentionMyBean> myAttentionBeans;
    private AttentionMyAdapter attentionMyAdapter;
    /**
     * 1-based page number sent as pn. onRefresh and onRestart set it to 1, onLoadMore adds 1, and
     * onError can step it back after a failed load-more.
     */
    private int page = 1;
    CanRefreshLayout refresh;
    /**
     * Shown only when the first page comes back empty; scrollView is shown in every other
     * first-page case.
     */
    LinearLayout ll;
    LinearLayout scrollView;
    ClassicRefreshView canRefreshHeader;
    ClassicRefreshView canRefreshFooter;

    /**
     * Holds the URL-encoded JSON of the latest request, which is sent as the "data" parameter.
     */
    private String decode;


    @Override
    public int getContentView() {
        return R.layout.activity_attention_my;
    }

    @Override
    public void initView() {
        loadingLayout.setStatus(0);
        // Binding must happen before refresh, the headers and the RecyclerView are used below, or
        // those calls hit null fields.
        ButterKnife.bind(this);
        titleBar.setLeftImageClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setTitleText("关注我的");

        helper = new PreferencesHelper(this);
        // Caps the pull-up footer at 150dp, converted to pixels for the screen density.
        refresh.setMaxFooterHeight(DensityUtil.dp2px(this, 150));

        refresh.setStyle(0, 0);
        // This activity is both listener and target: a pull-down calls onRefresh and a pull-up
        // calls onLoadMore.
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

        attentionMyAdapter = new AttentionMyAdapter(rlvAttentionMy);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rlvAttentionMy.setLayoutManager(linearLayoutManager);
        rlvAttentionMy.setAdapter(attentionMyAdapter);


        // onNext fills greatUser only when isGreat is true and sysUser only when it is false, so
        // each branch reads the object that was filled for that item.
        attentionMyAdapter.setOnRVItemClickListener(new OnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View view, int position) {
                boolean great = attentionMyAdapter.getItem(position).isGreat();//是大咖还是普通人

                if (great == true) {
                    Intent mIntent = new Intent(context, PeopleMessageWebView.class);
                    mIntent.putExtra("id", attentionMyAdapter.getItem(position).getGreatUser().getId());
                    startActivity(mIntent);
                } else {
                    Intent mIntent = new Intent(context, DomesticConsumerWebview.class);
                    mIntent.putExtra("id", attentionMyAdapter.getItem(position).getSysUser().getId());
                    startActivity(mIntent);
                }
            }
        });
    }


    @Override
    public void getData() {
        getMyAttention(page);
    }

    /**
     * Reloads the first page every time the activity comes back to the foreground.
     */
    @Override
    protected void onRestart() {
        // Resetting to 1 makes the reply replace the list instead of appending to it, so returning
        // to the screen shows fresh data.
        page = 1;
        getMyAttention(page);
        super.onRestart();

    }

    /**
     * 获取关注我的数据
     */
    private void getMyAttention(int page) {
        myAttentionBeans = new ArrayList<>();
        List<Bean.SearchBean> searchBeens = new ArrayList<>();
        List<Bean.SortBean> sortBeens = new ArrayList<>();
        Bean bean = new Bean();

        // Two equality filters: type must be GREAT_USER and typeId must be the stored user id. The
        // sort list is sent empty.
        Bean.SearchBean searchBean = new Bean.SearchBean();
        searchBean.setKey("type");
        searchBean.setOp("eq");
        searchBean.setVal("GREAT_USER");

        Bean.SearchBean searchBean1 = new Bean.SearchBean();
        searchBean1.setKey("typeId");
        searchBean1.setOp("eq");
        searchBean1.setVal(helper.getUsetId());

        searchBeens.add(searchBean);
        searchBeens.add(searchBean1);

        Bean.SortBean sortBean = new Bean.SortBean();

        Bean.LimitBean limitBean = new Bean.LimitBean();
        // pn is the requested page and ps fixes the page size at 10 items.
        limitBean.setPn(page);
        limitBean.setPs(10);

        for (int i = 0; i < searchBeens.size(); i++) {
        }
        bean.setSearch(searchBeens);
        bean.setLimit(limitBean);
        bean.setSort(sortBeens);

        Map<String, String> header = new HashMap<>();
        header.put("Access-Ajax", "1");
        header.put("Access-Token", helper.getToken());
        Map<String, String> params = new HashMap<>();
        Gson gson = new Gson();

        String json = gson.toJson(bean);

        try {
            // UTF-8 is supported on every Java platform, so the exception branch does not run and
            // decode is set before it is put into params.
            decode = URLEncoder.encode(json.toString(), "UTF-8");
            Log.e("123", json);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        params.put("data", decode);

        // The request runs on the io scheduler, and results come back on the main thread so the
        // callbacks can touch views.
        HttpHelp.getInstance().create(RemoApi.class)
                .getMyAttention(header, params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(context, null) {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Both indicators are stopped because the subscriber does not know whether
                        // a refresh or a load-more started it.
                        refresh.loadMoreComplete();
                        refresh.refreshComplete();
                        // Here page is the method parameter, meaning the page that failed. For
                        // example, if onLoadMore raised the field to 3 and page 3 fails, the field
                        // goes back to 2 so the next pull-up asks for 3 again. If a refresh has
                        // since reset the field to 1, or if page 1 fails, nothing changes.
                        if (page > 1 && AttentionMyActivity.this.page == page) {
                            AttentionMyActivity.this.page = page - 1;
                        }
                        // Only HTTP errors carry a body to inspect; other failures only stop the
                        // indicators.
                        if (e instanceof HttpException) {
                            HttpException httpException = (HttpException) e;
                            try {
                                // The error body is parsed as ErrorsBean. Only the exact
                                // unauthenticated-session message triggers the toast, opens
                                // LogingActivity and clears the token, user info and user id. Any
                                // parse failure is caught and printed.
                                String errorBody = httpException.response().errorBody().string();
                                LogUtil.d("onError  errorBody  " + errorBody);
                                Gson gson = new Gson();
                                ErrorsBean errorsBean = gson.fromJson(errorBody, ErrorsBean.class);
                                if (errorsBean != null) {
                                    if (errorsBean.getMeta().getMessage().equals("当前用户会话未认证")) {
                                        ToastUtil.showToast(context, "账号已过期,请重新登录");
                                        context.startActivity(new Intent(context, LogingActivity.class));
                                        helper.saveToken("");//存token
                                        helper.saveUserInfo("");//存会员信息
                                        helper.saveUserId("");
                                    }
                                }
                            } catch (Exception s) {
                                s.printStackTrace();
                            }
                        }

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // Indicators stop before parsing, so they end even when the body turns out
                        // to be invalid.
                        refresh.loadMoreComplete();
                        refresh.refreshComplete();//刷新
                        try {
                            String string = responseBody.string();
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(string);
                                JSONObject meta = jsonObject.getJSONObject("meta");
                                boolean success = meta.getBoolean("success");
                                String message = meta.getString("message");
                                // When success is false, the server message is shown as a toast
                                // and the adapter is left untouched.
                                if (success == true) {
                                    JSONObject data = jsonObject.getJSONObject("data");
                                    JSONArray list = data.getJSONArray("list");
                                    // The empty state is decided only for page 1. An empty later
                                    // page keeps the current view.
                                    if (page == 1) {
                                        if (list.length() == 0) {
                                            ll.setVisibility(View.VISIBLE);
                                            scrollView.setVisibility(View.GONE);
                                        } else {
                                            ll.setVisibility(View.GONE);
                                            scrollView.setVisibility(View.VISIBLE);
                                        }
                                    }
                                    // getBoolean and getString throw JSONException when a key is
                                    // missing. That aborts the whole page, so the adapter is not
                                    // updated and the items parsed so far are dropped.
                                    for (int i = 0; i < list.length(); i++) {
                                        JSONObject jsonObject1 = list.getJSONObject(i);

                                        AttentionMyBean mAttention = new AttentionMyBean();
                                        AttentionMyBean.GreatUserBean greatUser = new AttentionMyBean.GreatUserBean();
                                        AttentionMyBean.SysUserBean sysUserBean = new AttentionMyBean.SysUserBean();

                                        boolean isEach = jsonObject1.getBoolean("isEach");
                                        String commonBookNum = jsonObject1.getString("commonBookNum");
                                        boolean isGreat = jsonObject1.getBoolean("isGreat");
                                        String userId = jsonObject1.getString("userId");

                                        mAttention.setEach(isEach);
                                        mAttention.setGreat(isGreat);
                                        mAttention.setCommonBookNum(commonBookNum);
                                        // The server's userId is stored as the item's typeId.
                                        mAttention.setTypeId(userId);

                                        // isGreat decides which nested object must be present:
                                        // greatUser with image, intro, name and id, or sysUser
                                        // with photo, nickName and id. For sysUser, nickName and
                                        // photo are mapped into name and image.
                                        if (isGreat == true) {
                                            JSONObject greatUserobj = jsonObject1.getJSONObject("greatUser");
                                            String image = greatUserobj.getString("image");
                                            String intro = greatUserobj.getString("intro");
                                            String name1 = greatUserobj.getString("name");
                                            String id = greatUserobj.getString("id");
                                            greatUser.setId(id);
                                            greatUser.setIntro(intro);
                                            greatUser.setName(name1);
                                            greatUser.setImage(image);
                                            mAttention.setGreatUser(greatUser);
                                        } else {
                                            JSONObject sysUser = jsonObject1.getJSONObject("sysUser");
                                            String photo = sysUser.getString("photo");
                                            String nickName = sysUser.getString("nickName");
                                            String id = sysUser.getString("id");
                                            sysUserBean.setId(id);
                                            sysUserBean.setName(nickName);
                                            sysUserBean.setImage(photo);
                                            mAttention.setSysUser(sysUserBean);

                                        }

                                        myAttentionBeans.add(mAttention);
                                    }

                                    // Page 1 always replaces the data, so an empty first page
                                    // clears the old rows. Later pages append only when they
                                    // contain items, so an empty page leaves the list as it was.
                                    if (page == 1) {//如果是1 那么就直接替换
                                        attentionMyAdapter.setData(myAttentionBeans);
                                    } else {
                                        if (list.length() > 0) {//如果是别的 说明在加载更多
                                            attentionMyAdapter.addMoreData(myAttentionBeans);
                                        }
                                    }
                                } else {
                                    ToastUtil.showToast(context, message);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onLoadMore() {
        // The field is raised before the request so that onError can step it back if this page
        // fails.
        page += 1;
        getMyAttention(page);
        // The request is asynchronous, so this only redraws the current rows; new rows arrive
        // later through onNext.
        attentionMyAdapter.notifyDataSetChanged();

    }

    @Override
    public void onRefresh() {
        // Page 1 makes onNext replace the list and re-check the empty state.
        page = 1;
        getMyAttention(page);
        attentionMyAdapter.notifyDataSetChanged();

    }


}
