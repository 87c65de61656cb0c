/*
 * Lists the essays written on one chapter, newest first and ten per page, with pull-down refresh
 * and pull-up loading of further pages. The launching Intent supplies the chapter id and a second
 * value, which is sent as intersect. getEssayis builds a paged, filtered query from these values,
 * runs it on an IO thread and handles the response on the main thread. The shared page field ties
 * the methods together: onRefresh and onRestart reset it to 1 so the adapter's data is replaced,
 * onLoadMore advances it so results are appended, and onError steps it back when a later page
 * fails. Tapping an entry opens ReadBookWebView with that essay's ids.
 */
package com.lorlelin.publishing.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.canyinghao.canrefresh.classic.ClassicRefreshView;
import com.google.gson.Gson;
import com.lorlelin.publishing.R;
import com.lorlelin.publishing.adapter.ReadEssayistAdapter;
import com.lorlelin.publishing.bean.Bean;
import com.lorlelin.publishing.bean.ErrorsBean;
import com.lorlelin.publishing.bean.ReadEssayistBean;
import com.lorlelin.publishing.http.RemoApi;
import com.lorlelin.publishing.webview.ReadBookWebView;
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

public class ReadEssayistActivity extends BaseActivity implements CanRefreshLayout.OnLoadMoreListener, CanRefreshLayout.OnRefreshListener {


    RecyclerView canContentView;
    ClassicRefreshView canRefreshHeader;
    ClassicRefreshView canRefreshFooter;
    CanRefreshLayout refresh;
    /**
     * Empty-state view; only a first-page response chooses between showing this and showing lls,
     * the content view.
     */
    LinearLayout ll;
    LinearLayout lls;
    private ArrayList<ReadEssayistBean> readEssayistBeans;
    private ReadEssayistAdapter readEssayistAdapter;
    private String encode;
    /**
     * Value of the Intent's "id" extra, used as the chapterId filter of every query.
     */
    private String id;
    /**
     * Value of the Intent's "cfi" extra, passed to getEssayis as its ebookId argument and sent as
     * the intersect field.
     */
    private String cfi;
    private PreferencesHelper helper;

    /**
     * Must run before the first request, because it binds the views the callbacks use, creates the
     * preferences helper and reads both Intent extras.
     */
    @Override
    public void initView() {
        loadingLayout.setStatus(0);
        ButterKnife.bind(this);
        helper = new PreferencesHelper(this);
        titleBar.setTitleText("随笔");
        titleBar.setLeftImageClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The footer can be pulled to at most 150 dp, converted to pixels for the current screen
        // density.
        refresh.setMaxFooterHeight(DensityUtil.dp2px(this, 150));
        refresh.setStyle(0, 0);
        //  上拉加载更多
        refresh.setOnLoadMoreListener(this);
        //  下拉刷新
        refresh.setOnRefreshListener(this);
        canRefreshHeader.setPullStr("下拉刷新");
        canRefreshHeader.setReleaseStr("松开刷新");
        canRefreshHeader.setRefreshingStr("加载中");
        canRefreshHeader.setCompleteStr("刷新成功");
        canRefreshFooter.setPullStr("上拉加载更多");
        canRefreshFooter.setReleaseStr("松开加载");
        canRefreshFooter.setRefreshingStr("加载中");
        canRefreshFooter.setCompleteStr("加载成功");
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        cfi = intent.getStringExtra("cfi");
        readEssayistAdapter = new ReadEssayistAdapter(canContentView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        canContentView.setLayoutManager(linearLayoutManager);
        canContentView.setAdapter(readEssayistAdapter);
        readEssayistAdapter.setOnRVItemClickListener(new OnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View itemView, int position) {
                // Passes the tapped entry's bookId, ebookId, miniAnchor and chapterId, each read
                // from the adapter at that position, together with type "1".
                Intent intent = new Intent(context, ReadBookWebView.class);
                intent.putExtra("type", "1");
                intent.putExtra("bookid", readEssayistAdapter.getItem(position).getBookId());
                intent.putExtra("ebookid", readEssayistAdapter.getItem(position).getEbookId());
                intent.putExtra("miniAnchor", readEssayistAdapter.getItem(position).getMiniAnchor());
                intent.putExtra("chapterId", readEssayistAdapter.getItem(position).getChapterId());
                startActivity(intent);
            }
        });

    }


    @Override
    public int getContentView() {
        return R.layout.activity_read_essayist;
    }

    @Override
    public void getData() {
        // The first load uses page 1, the field's starting value.
        getEssayis(id, cfi, page);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads from page 1 so the list is replaced rather than extended.
        page = 1;
        getEssayis(id, cfi, page);
    }

    /**
     * Current page, shared by every request path. Each request also receives its own copy as a
     * parameter, so a response can compare the page it asked for with the page the screen is on
     * now.
     */
    int page = 1;

    private void getEssayis(String chapterId, String ebookId, int page) {
        // Holds only this response's entries; setData or addMoreData later decides whether they
        // replace the list or extend it.
        readEssayistBeans = new ArrayList<>();
        Bean rquestBean = new Bean();

        //请求体

        ArrayList<Bean.SearchBean> searchList = new ArrayList<>();
        ArrayList<Bean.SortBean> sortList = new ArrayList<>();
        //查询条件
        Bean.SearchBean search = new Bean.SearchBean();
        Bean.SortBean sort = new Bean.SortBean();
        search.setKey("chapterId");
        search.setOp("eq");
        search.setVal(chapterId);
        // Two filters are sent: isEssay equal to "1" comes first, and chapterId equal to the given
        // id comes second.
        Bean.SearchBean searchBean = new Bean.SearchBean();
        searchBean.setKey("isEssay");
        searchBean.setOp("eq");
        searchBean.setVal("1");
        searchList.add(searchBean);
        searchList.add(search);
        // 分页
        Bean.LimitBean limit = new Bean.LimitBean();
        // Example: after a refresh, the third load-more sends pn 4 with ps 10.
        limit.setPn(page);
        limit.setPs(10);
        // Sorting by createDate in descending order puts the newest essays on page 1.
        sort.setKey("createDate");
        sort.setDir("desc");
        sortList.add(sort);
        // Search, sort and limit are each serialized to JSON strings before going into the outer
        // map, which is serialized again, so the server receives JSON strings nested inside the
        // body.
        String limits = new Gson().toJson(limit);
        String searchs = new Gson().toJson(searchList);
        String sorts = new Gson().toJson(sortList);

        HashMap<String, Object> rquetBody = new HashMap<>();
        rquetBody.put("search", searchs);
        rquetBody.put("sort", sorts);
        rquetBody.put("limit", limits);
        rquetBody.put("intersect", ebookId);
        //将它转换成json 并且转码
        String param = new Gson().toJson(rquetBody);
        try {
            // The body is sent URL-encoded in a single "data" form field; if encoding fails,
            // encode keeps the previous request's value.
            encode = URLEncoder.encode(param, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HashMap<String, String> posMap = new HashMap<>();
        posMap.put("data", encode);
        HttpHelp.getInstance().create(RemoApi.class)
                .getAllEssayist(posMap)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(context, null) {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Both indicators are stopped whichever gesture started the request, so
                        // neither keeps spinning after a failure.
                        refresh.loadMoreComplete();
                        refresh.refreshComplete();
                        // Rolls back only a failed later page that is still the current one.
                        // Example: a load-more for page 3 fails while the field is still 3, so the
                        // field returns to 2 and the next load-more retries page 3. If a refresh
                        // has meanwhile set the field to 1, nothing is changed.
                        if (page > 1 && ReadEssayistActivity.this.page == page) {
                            ReadEssayistActivity.this.page = page - 1;
                        }
                        if (e instanceof HttpException) {     //HTTP错误
                            HttpException httpException = (HttpException) e;
                            try {
                                String errorBody = httpException.response().errorBody().string();

                                LogUtil.d("onError  errorBody  " + errorBody);
                                ErrorsBean errorsBean = new Gson().fromJson(errorBody, ErrorsBean.class);
                                if (errorsBean != null) {
                                    // On the unauthenticated-session message, the stored token,
                                    // user info and user id are overwritten with empty strings,
                                    // and LogingActivity is opened.
                                    if (errorsBean.getMeta().getMessage().equals("当前用户会话未认证")) {
                                        ToastUtil.showToast(ReadEssayistActivity.this.context, "账号已过期,请重新登录");
                                        ReadEssayistActivity.this.context.startActivity(new Intent(ReadEssayistActivity.this.context, LogingActivity.class));
                                        helper.saveToken("");
                                        helper.saveUserInfo("");
                                        helper.saveUserId("");
                                    }
                                }

                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        } else {
                            // Non-HTTP failures get a generic load-failed toast; HTTP errors other
                            // than an expired session show nothing.
                            e.printStackTrace();
                            ToastUtil.showToast(ReadEssayistActivity.this.context, "加载失败");
                        }
                    }

                    @Override
                    public void onNext(ResponseBody response) {
                        // The indicators are stopped before parsing, so a parse error cannot leave
                        // them running.
                        refresh.loadMoreComplete();
                        refresh.refreshComplete();
                        try {
                            String json = response.string();
                            //将获取到的数据转换为json对象 为了获取meta的值
                            JSONObject object = new JSONObject(json);
                            //得到meta对象
                            JSONObject josnMeta = object.getJSONObject("meta");
                            //获得success
                            boolean success = josnMeta.getBoolean("success");
                            if (success) {
                                //得到总数据
                                JSONObject data = object.getJSONObject("data");
                                //得到总的集合
                                JSONArray list = data.getJSONArray("list");
                                // Uses the page this request asked for: only a first-page response
                                // switches between ll and lls, so an empty later page leaves the
                                // existing list visible.
                                if (page == 1) {
                                    if (list.length() == 0) {
                                        ll.setVisibility(View.VISIBLE);
                                        lls.setVisibility(View.GONE);
                                    } else {
                                        lls.setVisibility(View.VISIBLE);
                                        ll.setVisibility(View.GONE);
                                    }
                                }
                                for (int i = 0; i < list.length(); i++) {
                                    JSONObject jsonObject = list.getJSONObject(i);
                                    String ebookId = jsonObject.getString("ebookId");
                                    String name = jsonObject.getString("name");
                                    String bookId = jsonObject.getString("bookId");
                                    String chapterName = jsonObject.getString("chapterName");
                                    String userText = jsonObject.getString("userText");
                                    String chapterId = jsonObject.getString("chapterId");
                                    String miniAnchor = jsonObject.getString("miniAnchor");
                                    long createDate = jsonObject.getLong("createDate");
                                    ReadEssayistBean readEssayistBean = new ReadEssayistBean();
                                    readEssayistBean.setEbookId(ebookId);
                                    readEssayistBean.setBookId(bookId);
                                    readEssayistBean.setName(name);
                                    readEssayistBean.setChapterName(chapterName);
                                    readEssayistBean.setUserText(userText);
                                    readEssayistBean.setChapterId(chapterId);
                                    readEssayistBean.setMiniAnchor(miniAnchor);
                                    readEssayistBean.setCreateDate(createDate);
                                    readEssayistBeans.add(readEssayistBean);

                                }
                                // The current field value, not the requested page, chooses between
                                // replacing and appending; an empty later page appends nothing.
                                if (ReadEssayistActivity.this.page == 1) {
                                    readEssayistAdapter.setData(readEssayistBeans);
                                } else {
                                    if (list.length() > 0) {
                                        readEssayistAdapter.addMoreData(readEssayistBeans);
                                    }
                                }
                            } else {
                                // A success flag of false shows the server's message, and the page
                                // counter keeps its advanced value.
                                String message = josnMeta.getString("message");
                                ToastUtil.showToast(ReadEssayistActivity.this.context, message);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            // JSON errors are only printed: no toast appears, the adapter is
                            // unchanged and the page is not rolled back.
                            e.printStackTrace();
                        }

                    }
                });

    }

    @Override
    public void onLoadMore() {
        // The page moves forward before the request is made and steps back if the request fails.
        page++;
        getEssayis(id, cfi, page);
        // Runs immediately, before the asynchronous response arrives; the new rows reach the
        // adapter later through setData or addMoreData.
        readEssayistAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the response go through setData, replacing the list instead of
        // appending to it.
        page = 1;
        getEssayis(id, cfi, page);
        readEssayistAdapter.notifyDataSetChanged();
    }
}
