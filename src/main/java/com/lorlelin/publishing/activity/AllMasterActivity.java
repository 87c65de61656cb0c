/*
 * Shows a paged, searchable list of master profiles with pull-to-refresh and pull-up load-more,
 * and opens a profile web view when a row is tapped. getData and onRestart load with an empty
 * name, while refresh, load-more, the editor action and every text change call getMaseterList with
 * the current page and the text box contents. getMaseterList builds a JSON query with an optional
 * name filter, an id-descending sort and a page size of 10. It URL-encodes the query into a data
 * parameter and sends it with the stored token. Responses are parsed on the main thread into
 * MaseterBean items that either replace the adapter data or are appended to it, depending on the
 * page.
 */
package com.lorlelin.publishing.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.canyinghao.canrefresh.classic.ClassicRefreshView;
import com.google.gson.Gson;
import com.lorlelin.publishing.R;
import com.lorlelin.publishing.adapter.MasterPeopleAdapter;
import com.lorlelin.publishing.bean.Bean;
import com.lorlelin.publishing.bean.ErrorsBean;
import com.lorlelin.publishing.bean.MaseterBean;
import com.lorlelin.publishing.http.RemoApi;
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

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AllMasterActivity extends BaseActivity implements CanRefreshLayout.OnLoadMoreListener, CanRefreshLayout.OnRefreshListener {

    @BindView(R.id.can_content_view)
    RecyclerView rlvMaster;
    @BindView(R.id.can_refresh_header)
    ClassicRefreshView canRefreshHeader;
    @BindView(R.id.can_refresh_footer)
    ClassicRefreshView canRefreshFooter;
    @BindView(R.id.refresh)
    CanRefreshLayout refresh;
    @BindView(R.id.et_book)
    EditText etBook;
    @BindView(R.id.ll_delete)
    RelativeLayout llDelete;

    /**
     * One-based page number sent as pn. onRefresh resets it to 1 and onLoadMore increments it,
     * while the search listeners and onRestart pass it on unchanged.
     */
    private int page = 1;
    MasterPeopleAdapter masterPeopleAdapter;
    /**
     * A new list replaces this one at the start of each getMaseterList call, and the request's
     * onNext fills whatever list the field holds when the response arrives.
     */
    private ArrayList<MaseterBean> maseterBeans;
    /**
     * Supplies the token for every request header, and is emptied when the server reports an
     * unauthenticated session.
     */
    private PreferencesHelper helper;
    /**
     * URL-encoded query from the latest getMaseterList call. It keeps its previous value if
     * encoding throws.
     */
    private String encode1;

    @Override
    public int getContentView() {
        return R.layout.activity_all_master;
    }

    @Override
    public void initView() {
        loadingLayout.setStatus(0);
        titleBar.setTitleText("全部大咖");

        // Binding happens here, before any of the configuration below uses the @BindView fields,
        // which would still be null without this call.
        ButterKnife.bind(this);

        helper = new PreferencesHelper(this);

        titleBar.setLeftImageClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The footer may be pulled up to 150 dp, converted to pixels for the current screen
        // density.
        refresh.setMaxFooterHeight(DensityUtil.dp2px(this, 150.0F));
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
        masterPeopleAdapter = new MasterPeopleAdapter(rlvMaster);
        rlvMaster.setAdapter(masterPeopleAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rlvMaster.setLayoutManager(linearLayoutManager);
        masterPeopleAdapter.setOnRVItemClickListener(new OnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View view, int position) {
                // The item's numeric id becomes a string through concatenation with an empty
                // string and travels to the web view as the id extra.
                String id = masterPeopleAdapter.getItem(position).getId()+"";
                Intent intent = new Intent(context,PeopleMessageWebView.class);
                intent.putExtra("id",id);
                startActivity(intent);
            }
        });
        etBook.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The done action and IME_ACTION_NONE both run the same search with the box text.
                // Returning false leaves the event unconsumed, so default editor handling still
                // runs.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    getMaseterList(page, etBook.getText().toString());
                } else if(actionId == EditorInfo.IME_ACTION_NONE){
                    getMaseterList(page, etBook.getText().toString());
                }

                return false;
            }
        });
        // The delete area finishes the activity, just as the title bar's left image does, rather
        // than clearing the text.
        llDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        etBook.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each text change sends a new request with the full current text. An emptied box
                // sends an empty name, which drops the search filter entirely.
                getMaseterList(page, etBook.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void getData() {
        // The first load uses the current page, which starts at 1, and an empty name, so the query
        // carries no search entry.
        getMaseterList(page, "");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // On return to the screen, the list reloads at the current page with no name filter, even
        // if the text box still holds text.
        getMaseterList(page, "");
    }

    private void getMaseterList(int pn, String bookName) {
        maseterBeans = new ArrayList<>();
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Access-Ajax", "1");
        // The token from preferences authenticates the call. Access-Ajax is always sent as 1.
        headers.put("Access-Token", helper.getToken());
        ArrayList<Bean.SearchBean> search = new ArrayList<>();
        ArrayList<Bean.SortBean> sort = new ArrayList<>();
        Bean bean = new Bean();
        // An empty name adds no search entry, leaving search as an empty array. Any other text
        // adds one entry matching the name field with the like operator against that text.
        if (!bookName.equals("")) {
            Bean.SearchBean searchBean = new Bean.SearchBean();
            searchBean.setKey("name");
            searchBean.setOp("like");

            searchBean.setVal(bookName);
            search.add(searchBean);
        }

        Bean.SortBean sortBean = new Bean.SortBean();
        sortBean.setDir("desc");
        sortBean.setKey("id");
        sort.add(sortBean);
        Bean.LimitBean limitBean = new Bean.LimitBean();
        limitBean.setPn(pn);
        // The page size is fixed at 10, and pn is whatever page number the caller passed.
        limitBean.setPs(10);
        bean.setSearch(search);
        bean.setLimit(limitBean);
        bean.setSort(sort);
        HashMap<String, String> params = new HashMap<>();
        Gson gson = new Gson();
        // Gson turns the bean, with its search list, limit and sort list, into the JSON string
        // that gets encoded below.
        String json = gson.toJson(bean);
        Log.e("123", json);
        try {
            // UTF-8 is a charset every Java platform must support, so this encode call does not
            // throw in practice.
            encode1 = URLEncoder.encode(json.toString(), "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        params.put("data", encode1);
        // The request runs on the IO scheduler and its callbacks arrive on the main thread, which
        // lets onNext and onError touch views and the adapter directly.
        HttpHelp.getInstance().create(RemoApi.class)
                .getMaseterList(headers, params)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(context, null) {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only HTTP errors are examined. The error body is read as text and parsed
                        // as an ErrorsBean, and any failure along the way (no body, bad JSON,
                        // missing meta) is caught and only printed.
                        if (e instanceof HttpException) {
                            HttpException exception = (HttpException) e;
                            String errorString = null;
                            try {
                                errorString = exception.response().errorBody().string();
                                LogUtil.d("onError  errorBody  " + errorString);
                                Gson gson = new Gson();
                                ErrorsBean errorsBean = gson.fromJson(errorString, ErrorsBean.class);
                                if (errorsBean != null)
                                    if (errorsBean.getMeta().getMessage().equals("当前用户会话未认证")) {
                                        ToastUtil.showToast(context, "账号已过期,请重新登录");
                                        startActivity(new Intent(context, LogingActivity.class));
                                        helper.saveToken("");
                                        helper.saveUserInfo("");
                                        helper.saveUserId("");
                                    }
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // Both indicators are stopped first, whichever gesture started the
                        // request, so they also stop if reading or parsing fails below.
                        refresh.loadMoreComplete();
                        refresh.refreshComplete();
                        try {
                            String string = responseBody.string();
                            JSONObject jsonObject = new JSONObject(string);
                            JSONObject meta = jsonObject.getJSONObject("meta");
                            // meta.success picks the branch. When it is false, the server's
                            // message is shown as a toast and the adapter is left untouched.
                            boolean success = meta.getBoolean("success");
                            if (success) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                JSONArray list = data.getJSONArray("list");
                                for (int i = 0; i < list.length(); i++) {
                                    JSONObject jsonObject1 = list.getJSONObject(i);
                                    int id = jsonObject1.getInt("id");
                                    String image = jsonObject1.getString("image");
                                    String name = jsonObject1.getString("name");
                                    String intro = jsonObject1.getString("intro");
                                    boolean isCare = jsonObject1.getBoolean("isCare");
                                    // These three counts are read but not stored. getInt still
                                    // throws if one is missing or not numeric, and the catch below
                                    // then ends processing before the adapter is updated.
                                    jsonObject1.getInt("bookNum");
                                    jsonObject1.getInt("chairNum");
                                    jsonObject1.getInt("leadReadNum");
                                    MaseterBean maseterBean = new MaseterBean();
                                    maseterBean.setId(id);
                                    maseterBean.setImage(image);
                                    maseterBean.setName(name);
                                    maseterBean.setIntro(intro);
                                    maseterBean.setCare(isCare);
                                    maseterBeans.add(maseterBean);
                                }
                                // Page 1 replaces the adapter contents. Later pages are appended
                                // only when the list is non-empty, so loading past the last page
                                // leaves the rows as they were.
                                if (page == 1) {
                                    masterPeopleAdapter.setData(maseterBeans);
                                } else {
                                    if (list.length() > 0)
                                        masterPeopleAdapter.addMoreData(maseterBeans);
                                }
                            } else
                                ToastUtil.showToast(context, meta.getString("message"));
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
        // The page advances before the request, so a pull-up while on page 2 requests pn 3 with
        // the current search text.
        page = page + 1;
        getMaseterList(page, etBook.getText().toString());
        // This redraws the existing rows right away. The new items reach the adapter later, in
        // onNext.
        masterPeopleAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        // Restarting at page 1 makes onNext replace the rows instead of appending, and keeps any
        // text in the search box as the filter.
        page = 1;
        getMaseterList(page, etBook.getText().toString());
        masterPeopleAdapter.notifyDataSetChanged();
    }
}
