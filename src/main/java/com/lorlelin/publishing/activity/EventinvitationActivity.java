/*
 * Shows a brand's activities in a paged list with pull-to-refresh and pull-up load-more. initView
 * binds the views and sets up the refresh layout and adapter, then getData sends the first
 * request. Each request builds a query, URL-encodes it and sends it. It then parses the JSON reply
 * on the main thread into OfflinActiviteBean items for the adapter. Page 1 first asks only for
 * activities whose endDate is later than now; if that returns nothing, allActivities is set and
 * that page and later pages come from getActivityList2, which drops the date filter. The page and
 * allActivities fields are shared by the response callbacks and the refresh listeners. An HTTP
 * error saying the session is not authenticated clears the stored login and opens LogingActivity.
 */
package com.lorlelin.publishing.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.canyinghao.canrefresh.classic.ClassicRefreshView;
import com.google.gson.Gson;
import com.lorlelin.publishing.R;
import com.lorlelin.publishing.adapter.OfflineActiviteAdapter;
import com.lorlelin.publishing.bean.Bean;
import com.lorlelin.publishing.bean.ErrorsBean;
import com.lorlelin.publishing.bean.OfflinActiviteBean;
import com.lorlelin.publishing.http.RemoApi;
import com.lorlelin.publishing.utils.AppTools;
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

//活动邀约
public class EventinvitationActivity extends BaseActivity implements CanRefreshLayout.OnLoadMoreListener, CanRefreshLayout.OnRefreshListener {
    /**
     * The view fields are filled by ButterKnife.bind in initView and are null until then.
     */
    @BindView(R.id.can_content_view)
    RecyclerView rlvType;
    /**
     * Empty-state view, made visible only when getActivityList2 returns no items for page 1.
     */
    @BindView(R.id.ll)
    LinearLayout ll;
    /**
     * List container, shown whenever page 1 has items; it and ll are always toggled as a pair, one
     * VISIBLE and the other GONE.
     */
    @BindView(R.id.scrollView)
    LinearLayout scrollView;
    Unbinder unbinder;
    Unbinder unbinder1;
    @BindView(R.id.can_refresh_header)
    ClassicRefreshView canRefreshHeader;
    @BindView(R.id.can_refresh_footer)
    ClassicRefreshView canRefreshFooter;
    /**
     * The same layout drives both gestures, so every response and error calls both
     * loadMoreComplete and refreshComplete without knowing which gesture started the request.
     */
    @BindView(R.id.refresh)
    CanRefreshLayout refresh;
    /**
     * Value of the "brankId" intent extra, used as the val of the brandId "eq" search entry in
     * both queries.
     */
    private String brankId;
    private PreferencesHelper helper;
    /**
     * Holds the URL-encoded query; each request method writes it and reads it right away to build
     * the "data" parameter.
     */
    private String encode;
    /**
     * 1-based page number sent as pn; onLoadMore raises it before sending, a failed later page
     * lowers it again, and onRefresh resets it to 1.
     */
    private int page = 1;
    /**
     * True once page 1 of the date-filtered query came back empty, so load-more keeps using
     * getActivityList2; cleared only by onRefresh.
     */
    private boolean allActivities;
    /**
     * Reassigned to a new list at the start of every request, so after a reply it holds only that
     * reply's items, not everything the adapter shows.
     */
    public static ArrayList<OfflinActiviteBean> offlinActiviteBeans;
    public OfflineActiviteAdapter offlineActiviteAdapter;

    @Override
    public int getContentView() {
        return R.layout.activity_eventinvitation;
    }

    @Override
    public void initView() {
        loadingLayout.setStatus(0);
        titleBar.setTitleText("活动邀约");
        titleBar.setLeftImageClick(v -> finish());
        // Must run before refresh, the header and footer views or rlvType are touched below,
        // because those fields are null until the binding fills them.
        ButterKnife.bind(this);
        // Null when the intent carries no "brankId" extra.
        brankId = getIntent().getStringExtra("brankId");
        helper = new PreferencesHelper(this);
        // The 150 dp limit is converted to pixels for the screen's density, so the footer's
        // maximum height is the same physical size on every device.
        refresh.setMaxFooterHeight(DensityUtil.dp2px(this, 150.0f));

        refresh.setStyle(0, 0);
        // The activity is registered as both listeners; onLoadMore and onRefresh below are the
        // entry points for the gestures.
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
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        offlineActiviteAdapter = new OfflineActiviteAdapter(rlvType);
        rlvType.setLayoutManager(linearLayoutManager);
        rlvType.setAdapter(offlineActiviteAdapter);


    }

    @Override
    public void getData() {
        // Needs initView to have run first, since the request reads helper and fills the adapter
        // created there; page is 1 here unless it was changed before.
        getActivityList(page, brankId);
    }

    /**
     * 获取当前品牌下的活动列表
     */
    private void getActivityList(int page, String brankId) {
        // Query for activities of brankId that have not ended: brandId equal to brankId, endDate
        // later than now, newest createDate first, limited by ps 10 and pn page.
        offlinActiviteBeans = new ArrayList<>();
        HashMap<String, Object> map = new HashMap<>();
        // First argument to getActivityList, carrying Access-Ajax 1 and the stored token.
        map.put("Access-Ajax", 1);
        map.put("Access-Token", helper.getToken());
        Bean bean = new Bean();
        ArrayList<Bean.SearchBean> search = new ArrayList<>();
        Bean.SearchBean searchBean = new Bean.SearchBean();
        searchBean.setKey("brandId");
        searchBean.setOp("eq");
        searchBean.setVal(brankId);
        search.add(searchBean);

        ArrayList<Bean.SortBean> sort = new ArrayList<>();
        Bean.SortBean sortBean = new Bean.SortBean();
        sortBean.setKey("createDate");
        sortBean.setDir("desc");
        sort.add(sortBean);
        Bean.SearchBean searchBean1 = new Bean.SearchBean();
        searchBean1.setKey("endDate");
        searchBean1.setOp("gt");
        // The val is the current time in milliseconds since the epoch, sent as a decimal string.
        searchBean1.setVal(System.currentTimeMillis() + "");
        search.add(searchBean1);

        Bean.LimitBean limitBean = new Bean.LimitBean();
        limitBean.setPs(10);
        limitBean.setPn(page);
        bean.setSort(sort);
        bean.setLimit(limitBean);
        bean.setSearch(search);
        String toJson = new Gson().toJson(bean);
        // search, sort and limit are each serialized on their own, so in json2 they appear as JSON
        // strings nested inside JSON, e.g.
        // {"search":"[{\"key\":\"brandId\",...}]","limit":"{...}","scopeAll":"1"}, with HashMap
        // deciding the key order.
        String s = new Gson().toJson(search);
        String s1 = new Gson().toJson(sort);
        String s2 = new Gson().toJson(limitBean);
        HashMap<String, String> stringHashMap = new HashMap<>();
        stringHashMap.put("sort", s1);
        stringHashMap.put("search", s);
        stringHashMap.put("limit", s2);
        stringHashMap.put("scopeAll", "1");
        String json2 = new Gson().toJson(stringHashMap);
        Log.e("activity", json2);

        try {
            // UTF-8 percent-encoding turns braces and quotes into escapes, e.g. { becomes %7B and
            // " becomes %22, so json2 fits in a single parameter value.
            encode = URLEncoder.encode(json2, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HashMap<String, String> hashMap = new HashMap<>();
        // The whole query travels as the one "data" entry.
        hashMap.put("data", encode);
        // subscribeOn moves the network call to the io scheduler, and observeOn delivers every
        // callback on the main thread, which is why the callbacks may change views directly.
        HttpHelp.getInstance().create(RemoApi.class).getActivityList(map, hashMap)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(this, null) {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        refresh.loadMoreComplete();
                        refresh.refreshComplete();
                        // page here is this request's parameter, while
                        // EventinvitationActivity.this.page is the field. Example: the field is 3
                        // and loading page 3 fails, so the field drops to 2 and the next pull-up
                        // asks for 3 again. Page 1 is never lowered, and a refresh that already
                        // reset the field to 1 is left alone.
                        if (page > 1 && EventinvitationActivity.this.page == page) {
                            EventinvitationActivity.this.page--;
                        }
                        // Only HTTP errors are inspected here. Any other failure goes to the base
                        // handler.
                        if (e instanceof HttpException) {
                            HttpException exception = (HttpException) e;
                            String s = null;
                            try {
                                // The error body is read once as a string and then parsed into
                                // ErrorsBean; any exception while reading or parsing is caught
                                // below and only printed.
                                s = exception.response().errorBody().string();
                                LogUtil.d("onError  errorBody  " + s);
                                ErrorsBean errorsBean = new Gson().fromJson(s, ErrorsBean.class);
                                if (errorsBean != null) {
                                    if (errorsBean.getMeta().getMessage().equals("当前用户会话未认证")) {
                                        ToastUtil.showToast(EventinvitationActivity.this, "账号已过期,请重新登录");
                                        // Saving empty strings logs the user out; the item click
                                        // handler treats an empty token as not logged in.
                                        startActivity(new Intent(EventinvitationActivity.this, LogingActivity.class));
                                        helper.saveToken("");
                                        helper.saveUserInfo("");
                                        helper.saveUserId("");
                                    }
                                }
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        } else {
                            super.onError(e);
                        }
                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        refresh.loadMoreComplete();
                        refresh.refreshComplete();

                        try {
                            // The body can be read only once, so the string is kept and parsed
                            // from here on.
                            String string = body.string();
                            Log.e("147", string);
                            JSONObject jsonObject = new JSONObject(string);
                            JSONObject meta = jsonObject.getJSONObject("meta");
                            boolean success = meta.getBoolean("success");
                            // When meta.success is false, the list is left unchanged and
                            // meta.message is shown as a toast.
                            if (success) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                JSONArray list = data.getJSONArray("list");
                                if (page == 1) {
                                    if (list.length() == 0) {
                                        // 没有未结束的活动时，改为查询全部活动
                                        allActivities = true;
                                        // This call reassigns offlinActiviteBeans before the loop
                                        // below runs; its own reply sets the empty or list view
                                        // for page 1, and allActivities makes later pull-ups use
                                        // the same query.
                                        getActivityList2(page, brankId);
                                    } else {
                                        scrollView.setVisibility(View.VISIBLE);
                                        ll.setVisibility(View.GONE);
                                    }
                                }
                                // Every field except type is read with a get method that throws
                                // JSONException when missing. One bad item jumps to the catch, so
                                // the adapter gets nothing from that reply, even the items built
                                // before it.
                                for (int i = 0; i < list.length(); i++) {
                                    JSONObject jsonObject1 = list.getJSONObject(i);
                                    String image = jsonObject1.getString("image");
                                    String name = jsonObject1.getString("name");
                                    String applyPrice = jsonObject1.getString("applyPrice");
                                    long startDate = jsonObject1.getLong("startDate");
                                    long endDate = jsonObject1.getLong("endDate");
                                    int limitNum = jsonObject1.getInt("limitNum");
                                    int signNum = jsonObject1.getInt("signNum");
                                    String id = jsonObject1.getString("id");
                                    boolean ishot = jsonObject1.getBoolean("isHot");
                                    String scope = jsonObject1.getString("scope");
                                    boolean aNull = jsonObject1.isNull("type");
                                    String property = jsonObject1.getString("property");
                                    String showStatus = jsonObject1.getString("activityShowStatus");
                                    OfflinActiviteBean offlinActiviteBean = new OfflinActiviteBean();
                                    offlinActiviteBean.setProperty(property);
                                    offlinActiviteBean.setImage(image);
                                    // type is optional: when it is absent or JSON null, the bean's
                                    // type is left unset.
                                    if (!aNull) {
                                        String type = jsonObject1.getString("type");
                                        offlinActiviteBean.setType(type);
                                    }
                                    offlinActiviteBean.setScope(scope);
                                    offlinActiviteBean.setHot(ishot);
                                    offlinActiviteBean.setShowStatus(showStatus);
                                    offlinActiviteBean.setName(name);
                                    offlinActiviteBean.setApplyPrice(applyPrice);
                                    offlinActiviteBean.setApplyStartDate(startDate);
                                    offlinActiviteBean.setApplyEndDate(endDate);
                                    offlinActiviteBean.setLimitNum(limitNum);
                                    offlinActiviteBean.setSignNum(signNum);
                                    offlinActiviteBean.setId(id);
                                    offlinActiviteBeans.add(offlinActiviteBean);
                                }
                                // Page 1 replaces the adapter's data, even with an empty list;
                                // later pages append, and an empty later page changes nothing.
                                if (page == 1) {
                                    offlineActiviteAdapter.setData(offlinActiviteBeans);
                                } else {
                                    if (list.length() > 0) {
                                        offlineActiviteAdapter.addMoreData(offlinActiviteBeans);
                                    }
                                }
                                Log.e("even",""+offlinActiviteBeans.size());
                                // The listener is replaced on every successful reply. It looks the
                                // item up through the adapter by position, so items from earlier
                                // pages still resolve to their own id.
                                offlineActiviteAdapter.setOnRVItemClickListener(new OnRVItemClickListener() {
                                    @Override
                                    public void onRVItemClick(final ViewGroup parent, View itemView, int position) {
                                        // An empty token means logged out, for example after the
                                        // session handling above cleared it, so the tap opens
                                        // CodeLogingActivity instead of the detail page.
                                        if (helper.getToken().equals("")) {
                                            startActivity(new Intent(EventinvitationActivity.this, CodeLogingActivity.class));
                                        } else {
                                            try {
                                                // The tapped activity's id is appended as the id
                                                // query value of the detail page path; any exception
                                                // thrown while opening it is only printed.
                                                AppTools.reqPermissionOpenUniPage("pages/activity/detail?id=" + offlineActiviteAdapter.getItem(position).getId(), EventinvitationActivity.this);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                });

                            } else {
                                String message = meta.getString("message");
                                ToastUtil.showToast(EventinvitationActivity.this, message);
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
     * Same request and reply handling as getActivityList but without the endDate filter, so ended
     * activities are included; this is the last fallback, and an empty page 1 shows the
     * empty-state view.
     */
    private void getActivityList2(int page, String brankId) {
        offlinActiviteBeans = new ArrayList<>();
        HashMap<String, Object> map = new HashMap<>();
        map.put("Access-Ajax", 1);
        map.put("Access-Token", helper.getToken());
        Bean bean = new Bean();
        ArrayList<Bean.SearchBean> search = new ArrayList<>();
        Bean.SearchBean searchBean = new Bean.SearchBean();
        searchBean.setKey("brandId");
        searchBean.setOp("eq");
        searchBean.setVal(brankId);
        search.add(searchBean);

        ArrayList<Bean.SortBean> sort = new ArrayList<>();
        Bean.SortBean sortBean = new Bean.SortBean();
        sortBean.setKey("createDate");
        sortBean.setDir("desc");
        sort.add(sortBean);

        Bean.LimitBean limitBean = new Bean.LimitBean();
        limitBean.setPs(10);
        limitBean.setPn(page);
        bean.setSort(sort);
        bean.setLimit(limitBean);
        bean.setSearch(search);
        String toJson = new Gson().toJson(bean);
        String s = new Gson().toJson(search);
        String s1 = new Gson().toJson(sort);
        String s2 = new Gson().toJson(limitBean);
        HashMap<String, String> stringHashMap = new HashMap<>();
        stringHashMap.put("sort", s1);
        stringHashMap.put("search", s);
        stringHashMap.put("limit", s2);
        stringHashMap.put("scopeAll", "1");
        String json2 = new Gson().toJson(stringHashMap);
        Log.e("activity", json2);

        try {
            encode = URLEncoder.encode(json2, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("data", encode);
        HttpHelp.getInstance().create(RemoApi.class).getActivityList(map, hashMap)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(this, null) {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        refresh.loadMoreComplete();
                        refresh.refreshComplete();
                        // The same page rollback as in getActivityList, so a failed page can be
                        // fetched again with the query that served page 1.
                        if (page > 1 && EventinvitationActivity.this.page == page) {
                            EventinvitationActivity.this.page--;
                        }
                        // Session expiry is detected and handled as in getActivityList: it logs
                        // the user out and opens LogingActivity.
                        if (e instanceof HttpException) {
                            HttpException exception = (HttpException) e;
                            String s = null;
                            try {
                                s = exception.response().errorBody().string();
                                LogUtil.d("onError  errorBody  " + s);
                                ErrorsBean errorsBean = new Gson().fromJson(s, ErrorsBean.class);
                                if (errorsBean != null) {
                                    if (errorsBean.getMeta().getMessage().equals("当前用户会话未认证")) {
                                        ToastUtil.showToast(EventinvitationActivity.this, "账号已过期,请重新登录");
                                        startActivity(new Intent(EventinvitationActivity.this, LogingActivity.class));
                                        helper.saveToken("");
                                        helper.saveUserInfo("");
                                        helper.saveUserId("");
                                    }
                                }
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        } else {
                            super.onError(e);
                        }
                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        refresh.loadMoreComplete();
                        refresh.refreshComplete();

                        try {
                            String string = body.string();
                            Log.e("147", string);
                            JSONObject jsonObject = new JSONObject(string);
                            JSONObject meta = jsonObject.getJSONObject("meta");
                            boolean success = meta.getBoolean("success");
                            if (success) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                JSONArray list = data.getJSONArray("list");
                                // No further fallback exists here, so an empty first page switches
                                // to ll.
                                if (page == 1) {
                                    if (list.length() == 0) {
                                        ll.setVisibility(View.VISIBLE);
                                        scrollView.setVisibility(View.GONE);
                                    } else {
                                        scrollView.setVisibility(View.VISIBLE);
                                        ll.setVisibility(View.GONE);
                                    }
                                }
                                for (int i = 0; i < list.length(); i++) {
                                    JSONObject jsonObject1 = list.getJSONObject(i);
                                    String image = jsonObject1.getString("image");
                                    String name = jsonObject1.getString("name");
                                    String applyPrice = jsonObject1.getString("applyPrice");
                                    long startDate = jsonObject1.getLong("startDate");
                                    long endDate = jsonObject1.getLong("endDate");
                                    int limitNum = jsonObject1.getInt("limitNum");
                                    int signNum = jsonObject1.getInt("signNum");
                                    String id = jsonObject1.getString("id");
                                    boolean ishot = jsonObject1.getBoolean("isHot");
                                    String scope = jsonObject1.getString("scope");
                                    boolean aNull = jsonObject1.isNull("type");
                                    String property = jsonObject1.getString("property");
                                    String showStatus = jsonObject1.getString("activityShowStatus");
                                    OfflinActiviteBean offlinActiviteBean = new OfflinActiviteBean();
                                    offlinActiviteBean.setProperty(property);
                                    offlinActiviteBean.setImage(image);
                                    if (!aNull) {
                                        String type = jsonObject1.getString("type");
                                        offlinActiviteBean.setType(type);
                                    }
                                    offlinActiviteBean.setScope(scope);
                                    offlinActiviteBean.setHot(ishot);
                                    offlinActiviteBean.setShowStatus(showStatus);
                                    offlinActiviteBean.setName(name);
                                    offlinActiviteBean.setApplyPrice(applyPrice);
                                    offlinActiviteBean.setApplyStartDate(startDate);
                                    offlinActiviteBean.setApplyEndDate(endDate);
                                    offlinActiviteBean.setLimitNum(limitNum);
                                    offlinActiviteBean.setSignNum(signNum);
                                    offlinActiviteBean.setId(id);
                                    offlinActiviteBeans.add(offlinActiviteBean);
                                }
                                // Page 1 replaces the adapter's data; a later page is appended
                                // only when it has items.
                                if (page == 1) {
                                    offlineActiviteAdapter.setData(offlinActiviteBeans);
                                } else {
                                    if (list.length() > 0) {
                                        offlineActiviteAdapter.addMoreData(offlinActiviteBeans);
                                    }
                                }
                                Log.e("even",""+offlinActiviteBeans.size());
                                offlineActiviteAdapter.setOnRVItemClickListener(new OnRVItemClickListener() {
                                    @Override
                                    public void onRVItemClick(final ViewGroup parent, View itemView, int position) {
                                        if (helper.getToken().equals("")) {
                                            startActivity(new Intent(EventinvitationActivity.this, CodeLogingActivity.class));
                                        } else {
                                            try {
                                                AppTools.reqPermissionOpenUniPage("pages/activity/detail?id=" + offlineActiviteAdapter.getItem(position).getId(), EventinvitationActivity.this);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                });

                            } else {
                                String message = meta.getString("message");
                                ToastUtil.showToast(EventinvitationActivity.this, message);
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
        // The page number goes up before the request is sent and goes back down if it fails.
        // Further pages use the same query that page 1 came from.
        if (allActivities) {
            // Example: after page 2 is shown, ++page makes the field 3 and the request asks for
            // page 3.
            getActivityList2(++page, brankId);
        } else {
            getActivityList(++page, brankId);
        }
        // Runs right after the request is sent, before any reply; the reply itself updates the
        // adapter through setData or addMoreData.
        offlineActiviteAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        // A refresh always starts over from the date-filtered query and falls back again only if
        // page 1 is still empty.
        page = 1;
        allActivities = false;
        getActivityList(page, brankId);
        offlineActiviteAdapter.notifyDataSetChanged();
    }
}
