/*
 * Shows the user's notices in a pull-to-refresh RecyclerView, ten per page, and opens a target
 * screen when a row is tapped. initView binds the views, sets the header and footer texts and
 * installs the adapter; getData then fetches page 1 through getNoticeList. Pull-down resets the
 * shared page counter to 1 and pull-up increments it, and the response either replaces or extends
 * the adapter rows. Tapping an unread row also calls messageRead, which on success flags that row
 * read locally. Both requests send the stored token, and on an unauthenticated-session error they
 * clear the stored login and open the login screen.
 */
package com.lorlelin.publishing.activity;

import android.content.Intent;
import android.os.Build;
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
import com.lorlelin.publishing.adapter.MessageAdapter;
import com.lorlelin.publishing.bean.BaseBean;
import com.lorlelin.publishing.bean.Bean;
import com.lorlelin.publishing.bean.ErrorsBean;
import com.lorlelin.publishing.bean.MessageBean;
import com.lorlelin.publishing.http.RemoApi;
import com.lorlelin.publishing.utils.AppTools;
import com.lorlelin.publishing.webview.DistributionWebView;
import com.lorlelin.publishing.webview.MyCollectWebView;
import com.lorlelin.publishing.webview.TopicMessageWebView;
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

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MessageCenterActivity extends BaseActivity implements CanRefreshLayout.OnLoadMoreListener, CanRefreshLayout.OnRefreshListener {

    /**
     * The view fields here are assigned when ButterKnife.bind runs in initView, so they are null
     * before that call.
     */
    RecyclerView rlvMesaage;
    ClassicRefreshView canRefreshHeader;
    ClassicRefreshView canRefreshFooter;
    CanRefreshLayout refresh;
    private MessageAdapter messageAdapter;
    /**
     * Page number sent to the server. A value of 1 replaces the list and decides the empty view,
     * while higher values append rows.
     */
    private int page = 1;
    private PreferencesHelper helper;
    /**
     * Holds the last URL-encoded search JSON, which the next request sends as its data parameter.
     */
    private String encode;
    /**
     * ll is shown and lls hidden when page 1 comes back with no notices, and the reverse when page
     * 1 has any.
     */
    LinearLayout ll;
    LinearLayout lls;

    @Override
    public int getContentView() {
        return R.layout.activity_message_center;
    }

    @Override
    public void initView() {
        loadingLayout.setStatus(0);
        // Must run before any use of refresh, canRefreshHeader, canRefreshFooter or rlvMesaage
        // below, because this call assigns them.
        ButterKnife.bind(this);
        helper = new PreferencesHelper(MessageCenterActivity.this);
        titleBar.setLeftImageClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleBar.setTitleText("消息中心");
        // The footer may be pulled at most 150 dp, converted to pixels for the current screen
        // density.
        refresh.setMaxFooterHeight(DensityUtil.dp2px(this, 150));
        refresh.setStyle(0, 0);
        // This activity receives both callbacks: onLoadMore for pull-up and onRefresh for
        // pull-down.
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

        messageAdapter = new MessageAdapter(rlvMesaage);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rlvMesaage.setLayoutManager(manager);
        rlvMesaage.setAdapter(messageAdapter);
        // setMotionEventSplittingEnabled exists from Honeycomb on. Turning splitting off keeps a
        // multi-finger touch from reaching two rows, so two rows can't be tapped at the same time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            rlvMesaage.setMotionEventSplittingEnabled(false);
        }

        messageAdapter.setOnRVItemClickListener(new OnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View view, int position) {
                // The row's read flag decides whether the server is told. Navigation below runs
                // either way and doesn't wait for messageRead.
                String id = messageAdapter.getItem(position).getId();
                boolean read = messageAdapter.getItem(position).isRead();
                if(read){
                    //已经读过的消息不走这个方法
                }else {
                    //走这个方法就代表没有读过这条消息
                    messageRead(id);
                }
                String type = messageAdapter.getItem(position).getType();
                String noticeId = messageAdapter.getItem(position).getNoticeId();
                // type comes from the server and is "" when the notice had none. "RESOURCES", ""
                // and any value not listed here open nothing.
                switch (type) {
                    case "RESOURCES":
                        // 资源
                        break;
                    case "ACTIVITY":
                        //活动
                        try {
                            // Opens the activity detail page for noticeId. Any exception from
                            // AppTools is printed, and the tap then ends without navigation.
                            AppTools.reqPermissionOpenUniPage("pages/activity/detail?id=" + noticeId + "&action=redirect", context);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        break;
                    case "EXPIRED_COUPONS":
                        //优惠券到期提醒
                        Intent intentc = new Intent(context, DiscountCouponActivity.class);
                        startActivity(intentc);
                        break;
                    case "TOPIC_COMMENT":
                        //我的主题被评论
                        Intent intent = new Intent(context, TopicMessageWebView.class);
                        intent.putExtra("id", noticeId);
                        startActivity(intent);
                        break;
                    case "AUTHOR_REPLY_TOPIC":
                        //作者回复我的主题
                        Intent authoryfwt = new Intent(context, TopicMessageWebView.class);
                        authoryfwt.putExtra("id", noticeId);
                        startActivity(authoryfwt);
                        break;
                    case "NUMBER_OF_TOPIC_REPLIES":
                        //参与的主题有新回复
                        Intent zztyjwhf = new Intent(context, TopicMessageWebView.class);
                        zztyjwhf.putExtra("id", noticeId);
                        startActivity(zztyjwhf);
                        break;
                    case "TOPIC_LIKES":
                        //我的主题被点赞
                        Intent wzttbdz = new Intent(context, TopicMessageWebView.class);
                        wzttbdz.putExtra("id", noticeId);
                        startActivity(wzttbdz);
                        break;
                    case "TOPIC":
                        //新主题
                        Intent intet = new Intent(context, TopicMessageWebView.class);
                        intet.putExtra("id", noticeId);
                        startActivity(intet);
                        break;
                    case "DISTRIBUTION_INCOME_TO_ACCOUNT":
                        //分销收益到账通知
                        startActivity(new Intent(context, DistributionWebView.class));
                        break;
                    case "DISTRIBUTION_REVENUE_ALERT":
                        //分销收益提醒
                        startActivity(new Intent(context, DistributionWebView.class));
                        break;
                    case "COLLECTION_ACTIVITIES":
                        //用户收藏的活动有一个新的活动发布
                        try {
                            AppTools.reqPermissionOpenUniPage("pages/activity/detail?id=" + noticeId + "&action=redirect", context);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        break;
                    case "ACTIVITY_DAY":
                        //活动开始前一天提醒
                            try {
                                AppTools.reqPermissionOpenUniPage("pages/activity/detail?id=" + noticeId + "&action=redirect", context);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        break;
                    case "COLLECTION_RESOURCE":
                        //用户收藏的资源有一个新的资源发布
                        startActivity(new Intent(context, MyCollectWebView.class));
                        break;
                }
            }
        });
    }

    @Override
    public void getData() {
        getNoticeList(page);
    }

    /**
     * Requests page i of the notices, newest first, and shows the result in the adapter. The
     * search object sorts by createDate descending with ps 10 and pn i; for i = 3 the JSON carries
     * pn 3. It is serialized with Gson, URL-encoded as UTF-8 and sent as the single "data"
     * parameter, along with a map holding Access-Ajax 1 and the stored token.
     */
    private void getNoticeList(int i) {
        // Collects only this page's parsed rows. The callback decides whether they replace or
        // extend the adapter data.
        final ArrayList<MessageBean> messageBeans = new ArrayList<>();
        HashMap<String, Object> map = new HashMap<>();
        map.put("Access-Ajax", 1);
        map.put("Access-Token", helper.getToken());
        ArrayList<Bean.SortBean> sortBeans = new ArrayList<>();
        Bean searchBean = new Bean();
        Bean.SortBean sortBean = new Bean.SortBean();
        sortBean.setDir("desc");
        sortBean.setKey("createDate");
        sortBeans.add(sortBean);
        Bean.LimitBean limitBean = new Bean.LimitBean();
        limitBean.setPs(10);
        limitBean.setPn(i);
        searchBean.setSort(sortBeans);
        searchBean.setLimit(limitBean);
        Gson gson = new Gson();
        String json = gson.toJson(searchBean);
        Log.e("json",json);
        try {
            // Every Java platform must support UTF-8, so the catch below is not expected to run.
            encode = URLEncoder.encode(json, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("data", encode);

        // The call runs on an IO thread and its callbacks are delivered on the main thread, which
        // lets them touch views directly.
        HttpHelp.getInstance().create(RemoApi.class)
                .getNoticeList(map, paramsMap)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(context, null) {

                    @Override
                    public void onError(Throwable e) {
                        // Both complete calls are made because the failed request may have started
                        // from either pull-up or pull-down. This stops whichever indicator is
                        // running.
                        refresh.loadMoreComplete();
                        refresh.refreshComplete();
                        // Only HTTP error responses are inspected. Other failures, such as no
                        // connection, only show a short message.
                        if (e instanceof HttpException) {
                            HttpException exception = (HttpException) e;
                            try {
                                String errors = exception.response().errorBody().string();
                                LogUtil.d("onError  errorBody  "+ errors + "");
                                try {
                                    ErrorsBean errorsBean = new Gson().fromJson(errors, ErrorsBean.class);
                                    // Only this exact server message counts as an expired session.
                                    // The user is told to log in again, the login screen opens,
                                    // and the stored token, user info and user id are set to empty
                                    // strings. Any other error body, or one that can't be parsed,
                                    // is only printed.
                                    if (errorsBean!=null&&errorsBean.getMeta().getMessage().equals("当前用户会话未认证")) {
                                        ToastUtil.showToast(context, "账号已过期,请重新登录");
                                        context.startActivity(new Intent(context, LogingActivity.class));
                                        helper.saveToken("");
                                        helper.saveUserInfo("");
                                        helper.saveUserId("");
                                    }
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                        } else {
                            ToastUtil.showToast(context, "网络异常,请稍后重试");
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // The indicators are stopped first so that they stop even if parsing below
                        // fails.
                        refresh.loadMoreComplete();
                        refresh.refreshComplete();

                        try {
                            // The body is read into a string once and parsed with org.json. An
                            // IOException or JSONException ends this callback without adding
                            // anything to the adapter.
                            String s = responseBody.string();
                            Log.e("消息中心", s);
                            JSONObject jsonObject = new JSONObject(s);
                            JSONObject meta = jsonObject.getJSONObject("meta");
                            if (meta.getBoolean("success")) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                JSONArray list = data.getJSONArray("list");
                                // Only page 1 switches between the empty view and the list. Later
                                // pages leave visibility as it was.
                                if (i == 1) {
                                    if(list.length()==0){
                                        //说明没有数据
                                        ll.setVisibility(View.VISIBLE);
                                        lls.setVisibility(View.GONE);
                                    }else {
                                        ll.setVisibility(View.GONE);
                                        lls.setVisibility(View.VISIBLE);
                                    }
                                }

                                for (int j = 0; j < list.length(); j++) {
                                    JSONObject jsonObject1 = list.getJSONObject(j);
                                    // content, isRead, createDate, typeItemId and id are required:
                                    // if any is missing, the getter throws JSONException and the
                                    // whole page is dropped. typeItemId becomes the notice id used
                                    // for navigation, and id is the key sent to messageRead.
                                    String content = jsonObject1.getString("content");
                                    boolean isRead = jsonObject1.getBoolean("isRead");
                                    long createDate = jsonObject1.getLong("createDate");
                                    String typeItemId = jsonObject1.getString("typeItemId");
                                    String id = jsonObject1.getString("id");
                                    // A missing or JSON-null type is stored as "". Switching on a
                                    // null String in the click handler would throw
                                    // NullPointerException.
                                    if (jsonObject1.isNull("type")) {
                                        MessageBean bean = new MessageBean();
                                        bean.setContent(content);
                                        bean.setRead(isRead);
                                        bean.setCreateDate(createDate);
                                        bean.setNoticeId(typeItemId);
                                        bean.setId(id);
                                        bean.setType("");
                                        messageBeans.add(bean);
                                    } else {
                                        String type = jsonObject1.getString("type");
                                        MessageBean bean = new MessageBean();
                                        bean.setContent(content);
                                        bean.setRead(isRead);
                                        bean.setCreateDate(createDate);
                                        bean.setNoticeId(typeItemId);
                                        bean.setId(id);
                                        bean.setType(type);
                                        messageBeans.add(bean);
                                    }


                                }
                                // Page 1 replaces the adapter data, which is how a pull-down
                                // refresh clears old rows. Later pages append, and an empty later
                                // page leaves the data unchanged. For example, page 2 returning 10
                                // notices grows a 10-row list to 20.
                                if (i == 1) {
                                    messageAdapter.setData(messageBeans);
                                } else {
                                    if (list.length() > 0) {
                                        messageAdapter.addMoreData(messageBeans);
                                    }
                                }
                                messageAdapter.notifyDataSetChanged();
                            } else {
                                // When meta.success is false, the server's message is shown and
                                // the list stays unchanged.
                                ToastUtil.showToast(context, meta.getString("message"));
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    /**
     * Marks one notice read on the server and, on success, marks its row read.
     */
    private void messageRead(final String id) {

        // Uses the same access values as getNoticeList. The notice id is passed to the API as a
        // separate argument.
        HashMap<String, Object> map = new HashMap<>();
        map.put("Access-Ajax", 1);
        map.put("Access-Token", helper.getToken());
        HttpHelp.getInstance().create(RemoApi.class)
                .messageRead(map,id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseBean>(context, null) {

                    @Override
                    public void onNext(BaseBean baseBean) {

                        if (baseBean.getMeta().isSuccess()) {
                            // The OR keeps every row that was already read and also marks the row
                            // whose id matches. For example, with rows (a, unread) and (b, read)
                            // and id a, both rows end up read.
                            for (MessageBean bean : messageAdapter.getData()) {
                                bean.setRead(bean.isRead() || bean.getId().equals(id));
                            }
                            messageAdapter.notifyDataSetChanged();

                        } else {

                            // The server refused the request, so its message is shown and no row
                            // changes.
                            ToastUtil.showToast(context, baseBean.getMeta().getMessage());

                        }

                    }

                    @Override
                    public void onError(Throwable e) {

                        // Unlike getNoticeList, this method shows nothing for non-HTTP failures,
                        // and the tapped row stays unread.
                        if (e instanceof HttpException) {

                            HttpException exception = (HttpException) e;

                            try {

                                String errors = exception.response().errorBody().string();

                                LogUtil.d("onError  errorBody  " + errors);

                                try {
                                    ErrorsBean errorsBean = new Gson().fromJson(errors, ErrorsBean.class);
                                    // Expired sessions are handled the same way as in
                                    // getNoticeList.
                                    if (errorsBean!=null&&errorsBean.getMeta().getMessage().equals("当前用户会话未认证")) {
                                        ToastUtil.showToast(context, "账号已过期,请重新登录");
                                        context.startActivity(new Intent(context, LogingActivity.class));
                                        helper.saveToken("");
                                        helper.saveUserInfo("");
                                        helper.saveUserId("");
                                    }

                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }


                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }
    @Override
    public void onLoadMore() {

        // The counter moves forward before the request, so a response for a page above 1 appends
        // to the list.
        page += 1;
        getNoticeList(page);
        // This runs right away, before the response arrives. The list content changes only when
        // onNext delivers the new rows.
        messageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the response replace the whole list and check the empty view again.
        page = 1;
        getNoticeList(page);
        messageAdapter.notifyDataSetChanged();
    }
}
