/*
 * Shows the signed-in user's followed accounts in a paged list, with pull-down refresh and pull-up
 * load-more, and lets each row open a profile or unfollow. getMyAttention builds a search query
 * (type GREAT_USER, the stored user id, page size 10), URL-encodes its JSON and sends it. It
 * parses the reply by hand into MyAttentionBean rows that replace or extend the adapter's data.
 * The page field is shared state: refresh and onRestart reset it to 1, load-more increments it
 * before the request, and a failed later page rolls it back. In every request, an HTTP error whose
 * message reports an unauthenticated session clears the stored token, user info and user id and
 * opens the login screen.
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

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.canyinghao.canrefresh.classic.ClassicRefreshView;
import com.google.gson.Gson;
import com.lorlelin.publishing.R;
import com.lorlelin.publishing.adapter.MyAttentionAdapter;
import com.lorlelin.publishing.bean.Bean;
import com.lorlelin.publishing.bean.ErrorsBean;
import com.lorlelin.publishing.bean.MyAttentionBean;
import com.lorlelin.publishing.http.RemoApi;
import com.lorlelin.publishing.webview.DomesticConsumerWebview;
import com.lorlelin.publishing.webview.PeopleMessageWebView;
import com.galnovel.mylibrary.base.BaseActivity;
import com.galnovel.mylibrary.base.BaseSubscriber;
import com.galnovel.mylibrary.base.OnItemChildClickListener;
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
 * Serves as both the refresh listener and the load-more listener of the CanRefreshLayout, and
 * gives BaseActivity its layout and setup through getContentView, initView and getData.
 */
public class MyAttentionActivity extends BaseActivity implements CanRefreshLayout.OnLoadMoreListener, CanRefreshLayout.OnRefreshListener{
    /**
     * Number of the next page to request, starting at 1; onRefresh, onRestart and onLoadMore
     * change it, and getMyAttention's onError can roll it back.
     */
    private int page = 1;
    private MyAttentionAdapter myAttentionAdapter;
    private ArrayList<MyAttentionBean> myAttentionBeans;
    private PreferencesHelper helper;
    /**
     * Holds the URL-encoded JSON body built by deleteUser, which reads it right after setting it.
     */
    private String encode;
    /**
     * Holds the URL-encoded query JSON built by getMyAttention for its latest request.
     */
    private String decode;
    @BindView(R.id.can_content_view)
    RecyclerView rlvMyAttention;
    /**
     * Shown instead of the list when the first page comes back empty.
     */
    @BindView(R.id.ll)
    LinearLayout ll;
    /**
     * Container of the list, shown when the first page has at least one item.
     */
    @BindView(R.id.scrollView)
    LinearLayout scrollView;
    @BindView(R.id.can_refresh_header)
    ClassicRefreshView canRefreshHeader;
    @BindView(R.id.can_refresh_footer)
    ClassicRefreshView canRefreshFooter;
    @BindView(R.id.refresh)
    CanRefreshLayout refresh;
    @Override
    public int getContentView() {
        return R.layout.activity_my_attention;
    }

    @Override
    public void initView() {
        loadingLayout.setStatus(0);
        // Fills the @BindView fields; it must run before refresh, the header, the footer or the
        // RecyclerView are touched below, or they are still null.
        ButterKnife.bind(this);
        titleBar.setLeftImageClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleBar.setTitleText("我的关注");
        // The helper supplies the token and user id for every request this screen sends.
        helper=new PreferencesHelper(this);
        // The largest pull-up distance of the footer is 150dp, converted to pixels for the current
        // screen density.
        refresh.setMaxFooterHeight(DensityUtil.dp2px(this,150));
        refresh.setStyle(0,0);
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
        myAttentionAdapter =new MyAttentionAdapter(rlvMyAttention);
        LinearLayoutManager manager=new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rlvMyAttention.setLayoutManager(manager);
        rlvMyAttention.setAdapter(myAttentionAdapter);
        // The row's isGreat flag picks the target: GREAT_USER rows pass greatUser.id to
        // PeopleMessageWebView, and other rows pass sysUser.id to DomesticConsumerWebview,
        // matching the one sub-object that parsing filled for that row.
        myAttentionAdapter.setOnRVItemClickListener(new OnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View itemView, int position) {
                if (myAttentionAdapter.getItem(position).isGreat()){
                    Intent intent=new Intent(context, PeopleMessageWebView.class);
                    intent.putExtra("id",myAttentionAdapter.getItem(position).getGreatUser().getId());
                    startActivity(intent);
                }else {
                    Intent intent=new Intent(context, DomesticConsumerWebview.class);
                    intent.putExtra("id",myAttentionAdapter.getItem(position).getSysUser().getId());
                    startActivity(intent);
                }
            }
        });
        // A child-view click unfollows that row: the request is sent and the row is removed from
        // the adapter at once, without waiting for the reply, so the list only reflects the server
        // again after the next reload.
        myAttentionAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(ViewGroup parent, View childView, int position) {
                // typeId is read before removeItem, because removing the row shifts the positions
                // that follow it.
                String typeId=myAttentionAdapter.getItem(position).getTypeId();
                    deleteUser(typeId);
                    myAttentionAdapter.removeItem(position);
            }
        });
    }


    @Override
    public void getData() {
        // The first load uses the initial page value of 1.
        getMyAttention(page);
    }

    @Override
    protected void onRestart() {
        // Coming back to this screen reloads the list from page 1.
        page=1;
        getMyAttention(page);
        super.onRestart();
    }

    @Override
    public void onLoadMore() {
        // Pre-increments page so the request asks for the next page, for example page 2 after the
        // first load; if that request fails, onError brings page back.
        getMyAttention(++page);
        myAttentionAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the reply replace the adapter's data instead of appending to it.
        page=1;
        getMyAttention(page);
        myAttentionAdapter.notifyDataSetChanged();
    }
    /**
     * Sends an unfollow request for one GREAT_USER typeId. The map {type, typeId} is serialized
     * with Gson, URL-encoded as UTF-8 and sent as the data field, with Access-Ajax and
     * Access-Token headers. The reply's meta.success chooses between a success toast and the
     * server's own message.
     */
    private void deleteUser(String typeId) {
        HashMap<String,Object> header=new HashMap<>();
        header.put("Access-Ajax",1);
        header.put("Access-Token",helper.getToken());
        HashMap<String,Object> map=new HashMap<>();
        map.put("type","GREAT_USER");
        map.put("typeId",typeId);
        Gson gson=new Gson();
        String s = gson.toJson(map);
        try {
            // UTF-8 is a charset every Java platform must support, so the catch below is not
            // expected to run.
            encode=URLEncoder.encode(s,"UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HashMap<String,String> map1=new HashMap<>();
        map1.put("data",encode);
        // The call is subscribed on the IO scheduler and observed on the main thread, so the
        // callbacks below may touch views and show toasts.
        HttpHelp.getInstance().create(RemoApi.class)
                .deleteUser(header,map1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(context,null) {
                    @Override
                    public void onError(Throwable e) {
                        // Only HTTP errors are inspected. The error body is parsed as ErrorsBean,
                        // and when meta.message equals the unauthenticated-session text the login
                        // screen is opened and the stored token, user info and user id are set to
                        // empty strings. Other failures, and any exception while reading the body,
                        // are only printed.
                        if (e instanceof HttpException) {
                            HttpException exception = (HttpException) e;
                            try {
                                String errorBody = exception.response().errorBody().string();
                                Gson gson=new Gson();
                                LogUtil.d("onError  errorBody  " + errorBody);
                                ErrorsBean errorsBean = gson.fromJson(errorBody, ErrorsBean.class);
                                if (errorsBean!=null){
                                    if (errorsBean.getMeta().getMessage().equals("当前用户会话未认证")){
                                        ToastUtil.showToast(context,"账号已过期,请重新登录");
                                        startActivity(new Intent(context,LogingActivity.class));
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
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String string = responseBody.string();
                            // Only the meta object is read; a missing meta or success key throws
                            // JSONException, which is printed, and no toast appears.
                            JSONObject jsonObject=new JSONObject(string).getJSONObject("meta");
                            boolean success = jsonObject.getBoolean("success");
                            if(success){
                                ToastUtil.showToast(context,"取关成功");
                            }else {
                                String message = jsonObject.getString("message");
                                ToastUtil.showToast(context,message);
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
     * Sends a follow request for a GREAT_USER id. Unlike deleteUser, the {type, typeId} map is
     * nested under a userCare key, and the JSON goes into the data field without URL encoding; the
     * reply and errors are handled the same way.
     */
    private void usetAttention(String id){
        HashMap<String,String> header=new HashMap<>();
        header.put("Access-Ajax","1");
        header.put("Access-Token",helper.getToken());
        HashMap<String,String> map=new HashMap<>();
        map.put("type","GREAT_USER");
        map.put("typeId",id);
        HashMap<String,HashMap<String,String>> map1=new HashMap<>();
        map1.put("userCare",map);
        Gson gson=new Gson();
        String s = gson.toJson(map1);
        HashMap<String,String> map2=new HashMap<>();
        map2.put("data",s);
        HttpHelp.getInstance().create(RemoApi.class)
                .usetAttention(header,map2)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(context,null) {
                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof HttpException) {
                            HttpException exception = (HttpException) e;
                            try {
                                String errorBody = exception.response().errorBody().string();
                                Gson gson=new Gson();
                                LogUtil.d("onError  errorBody  " + errorBody);
                                ErrorsBean errorsBean = gson.fromJson(errorBody, ErrorsBean.class);
                                if (errorsBean!=null){
                                    if (errorsBean.getMeta().getMessage().equals("当前用户会话未认证")){
                                        ToastUtil.showToast(context,"账号已过期,请重新登录");
                                        context.startActivity(new Intent(context,LogingActivity.class));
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
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String string = responseBody.string();
                            JSONObject jsonObject=new JSONObject(string).getJSONObject("meta");
                            boolean success = jsonObject.getBoolean("success");
                            if(success){
                                // A true meta.success shows the follow-success toast; otherwise
                                // the server's message is shown.
                                ToastUtil.showToast(context,"关注成功");
                            }else {
                                String message = jsonObject.getString("message");
                                ToastUtil.showToast(context,message);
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
     * Requests page pn of the user's follows and applies the reply to the adapter. pn is final and
     * captured by the callbacks, so they know which page a reply belongs to even after page has
     * moved on.
     */
    private void getMyAttention(final int pn){
        // A new list is created for every request. The parsed rows of the reply are added to
        // this request's own list.
        final ArrayList<MyAttentionBean> myAttentionBeans =new ArrayList<>();
        ArrayList<Bean.SearchBean> searchBeans =new ArrayList<>();
        // The sort list stays empty and is sent as an empty sort.
        ArrayList<Bean.SortBean> sortBeans=new ArrayList<>();
        Bean bean=new Bean();
        Bean.SearchBean searchBean1=new Bean.SearchBean();
        searchBean1.setKey("type");
        searchBean1.setOp("eq");
        searchBean1.setVal("GREAT_USER");
        Bean.SearchBean searchBean2=new Bean.SearchBean();
        searchBean2.setKey("userId");
        searchBean2.setOp("eq");
        // Restricts the search to rows whose userId equals the id stored in preferences.
        searchBean2.setVal(helper.getUsetId());
        searchBeans.add(searchBean1);
        searchBeans.add(searchBean2);
        Bean.SortBean bean1=new Bean.SortBean();

        Bean.LimitBean bean2=new Bean.LimitBean();
        // pn selects the page and ps fixes the page size at 10 items.
        bean2.setPn(pn);
        bean2.setPs(10);

        bean.setSearch(searchBeans);
        bean.setLimit(bean2);
        bean.setSort(sortBeans);
        HashMap<String,String> header=new HashMap<>();
        header.put("Access-Ajax","1");
        header.put("Access-Token",helper.getToken());
        HashMap<String,String> map=new HashMap<>();
        Gson gson=new Gson();
        // The whole query object becomes one JSON string, which is URL-encoded and sent as the
        // single data field.
        String s = gson.toJson(bean);
        try {
            decode=URLEncoder.encode(s.toString(),"UTF-8");
            Log.e("123",s);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        map.put("data",decode);
        HttpHelp.getInstance().create(RemoApi.class)
                .getMyAttention(header,map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(context,null) {
                    @Override
                    public void onError(Throwable e) {
                        // Both the header and the footer are completed whichever gesture started
                        // the request, so neither stays in its loading state after a failure.
                        refresh.loadMoreComplete();
                        refresh.refreshComplete();
                        // Undoes the increment from onLoadMore: if page 3 fails while page is 3,
                        // page drops to 2, so the next pull retries page 3. The pn==page check
                        // skips the rollback when a refresh has already reset page, and pn>1 keeps
                        // page from going below 1.
                        if (pn>1&&pn==page){
                            page--;
                        }
                        if (e instanceof HttpException) {
                            HttpException exception = (HttpException) e;
                            try {
                                String errorBody = exception.response().errorBody().string();
                                Gson gson=new Gson();
                                LogUtil.d("onError  errorBody  " + errorBody);
                                ErrorsBean errorsBean = gson.fromJson(errorBody, ErrorsBean.class);
                                if (errorsBean!=null){
                                    if (errorsBean.getMeta().getMessage().equals("当前用户会话未认证")){
                                        ToastUtil.showToast(context,"账号已过期,请重新登录");
                                        context.startActivity(new Intent(context,LogingActivity.class));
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
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // Both loading indicators are completed before parsing, so they also stop
                        // when the body is malformed.
                        refresh.loadMoreComplete();
                        refresh.refreshComplete();
                        try {
                            String string = responseBody.string();
                            try {
                                JSONObject jsonObject=new JSONObject(string);
                                JSONObject jsonObject2 = jsonObject.getJSONObject("meta");
                                boolean success = jsonObject2.getBoolean("success");
                                // message is read even on success, so a reply without meta.message
                                // throws JSONException and leaves the adapter untouched.
                                String message = jsonObject2.getString("message");
                                if (success){
                                    JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                                    JSONArray jsonArray = jsonObject1.getJSONArray("list");
                                    // Only the first page chooses between the empty view and the
                                    // list; an empty later page leaves the list visible.
                                    if (pn==1){
                                        if (jsonArray.length()==0){
                                            ll.setVisibility(View.VISIBLE);
                                            scrollView.setVisibility(View.GONE);
                                        }else {
                                            ll.setVisibility(View.GONE);
                                            scrollView.setVisibility(View.VISIBLE);
                                        }
                                    }
                                    for (int i=0;i<jsonArray.length();i++){
                                        JSONObject jsonObject3=jsonArray.getJSONObject(i);
                                        MyAttentionBean myAttentionBean=new MyAttentionBean();
                                        MyAttentionBean.GreatUserBean greatUserBean=new MyAttentionBean.GreatUserBean();
                                        MyAttentionBean.SysUserBean sysUserBean=new MyAttentionBean.SysUserBean();
                                        // isEach, typeId and isGreat are required on every row; a
                                        // missing key throws, which aborts the whole page, so none
                                        // of its rows reach the adapter.
                                        boolean each = jsonObject3.getBoolean("isEach");
                                        myAttentionBean.setEach(each);
                                        String typeId = jsonObject3.getString("typeId");
                                        myAttentionBean.setTypeId(typeId);
                                        boolean isGreat = jsonObject3.getBoolean("isGreat");
                                        myAttentionBean.setGreat(isGreat);
                                        // Only the sub-object that matches isGreat is parsed and
                                        // set; the other stays unset on the bean.
                                        if (isGreat){
                                            //大咖用户
                                            JSONObject jsonObject4 = jsonObject3.getJSONObject("greatUser");
                                            String image = jsonObject4.getString("image");
                                            String intro = jsonObject4.getString("intro");
                                            String name = jsonObject4.getString("name");
                                            String id = jsonObject4.getString("id");
                                            greatUserBean.setId(id);
                                            greatUserBean.setIntro(intro);
                                            greatUserBean.setName(name);
                                            greatUserBean.setImage(image);
                                            myAttentionBean.setGreatUser(greatUserBean);
                                        }else {
                                            //普通用户
                                            JSONObject jsonObject4 = jsonObject3.getJSONObject("sysUser");
                                            String photo = jsonObject4.getString("photo");
                                            String nickName = jsonObject4.getString("nickName");
                                            String id = jsonObject4.getString("id");
                                            sysUserBean.setId(id);
                                            // nickName and photo go into the same name and image
                                            // setters that the greatUser branch uses; sysUser rows
                                            // carry no intro.
                                            sysUserBean.setName(nickName);
                                            sysUserBean.setImage(photo);
                                            myAttentionBean.setSysUser(sysUserBean);
                                        }
                                        myAttentionBeans.add(myAttentionBean);
                                    }
                                    // This tests pn, the page this reply belongs to. Page 1 replaces the
                                    // adapter data, and later pages append only when they returned
                                    // at least one item.
                                    if (pn==1){
                                        myAttentionAdapter.setData(myAttentionBeans);
                                    }else {
                                        if (jsonArray.length()>0){
                                            myAttentionAdapter.addMoreData(myAttentionBeans);
                                        }
                                    }
                                }else {
                                    // When meta.success is false, the server's message is shown
                                    // and the adapter keeps its current data.
                                    ToastUtil.showToast(context,message);
                                }
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                    }
                });
    }
}
