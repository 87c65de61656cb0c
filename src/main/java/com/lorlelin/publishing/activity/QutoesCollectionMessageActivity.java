/*
 * Shows the quote marks a user has collected for one book, grouped per e-book, in a list fetched
 * from the server. getData and onRestart both call getQuotesList, so the list is loaded when the
 * screen is created and again whenever it returns to the foreground. initView has to run first: it
 * binds the views, creates the preferences helper and reads the book id that the request uses. The
 * request runs on an IO thread and its callbacks run on the main thread. There, onNext parses the
 * raw JSON into beans and hands the whole list to the adapter, and onError sends the user to the
 * login screen when the session has expired. Only the first page of ten entries is ever requested.
 */
package com.lorlelin.publishing.activity;

import android.content.Intent;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lorlelin.publishing.R;
import com.lorlelin.publishing.adapter.QutoesCollectionMessageAdapter;
import com.lorlelin.publishing.bean.Bean;
import com.lorlelin.publishing.bean.ErrorsBean;
import com.lorlelin.publishing.bean.QutoesCollectionMessageBean;
import com.lorlelin.publishing.http.RemoApi;
import com.galnovel.mylibrary.base.BaseActivity;
import com.galnovel.mylibrary.base.BaseSubscriber;
import com.galnovel.mylibrary.base.OnRVItemClickListener;
import com.galnovel.mylibrary.http.HttpHelp;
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

public class QutoesCollectionMessageActivity extends BaseActivity {

    RecyclerView rlvCollectMessage;
    LinearLayout ll;
    NestedScrollView scrollView;
    /**
     * Rebuilt as a new list on every request, so each response replaces what the adapter shows
     * rather than extending it.
     */
    private ArrayList<QutoesCollectionMessageBean> qutoesCollectionMessageBeans;
    private QutoesCollectionMessageAdapter qutoesCollectionMessageAdapter;
    /**
     * Reassigned for each book in the response, which gives every QutoesCollectionMessageBean its
     * own mark list; afterwards it holds only the last book's marks.
     */
    private ArrayList<QutoesCollectionMessageBean.EbookMarkListBean> ebookMarkListBeans;
    private PreferencesHelper helper;
    /**
     * Book id from the launching Intent's "id" extra, sent as bookId on every request; it is null
     * if the extra is absent.
     */
    private String id;
    /**
     * URL-encoded JSON body, kept between the encoding step and building the form map; if encoding
     * throws, it keeps its previous value, which is null on the first request.
     */
    private String encode;

    @Override
    public void initView() {
        loadingLayout.setStatus(0);
        // Fills rlvCollectMessage, ll and scrollView through the generated binding class, so this
        // has to run before the RecyclerView is configured below.
        ButterKnife.bind(this);
        // Created here because getQuotesList reads the token from it on every call.
        helper = new PreferencesHelper(this);
        titleBar.setLeftImageClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setTitleText("");
        Intent intent = getIntent();
        id = intent.getStringExtra("id");

        qutoesCollectionMessageAdapter = new QutoesCollectionMessageAdapter(rlvCollectMessage);
        // Vertical scrolling is switched off so the RecyclerView never scrolls by itself; the list
        // is shown or hidden together with scrollView.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rlvCollectMessage.setLayoutManager(linearLayoutManager);
        rlvCollectMessage.setAdapter(qutoesCollectionMessageAdapter);
        qutoesCollectionMessageAdapter.setOnRVItemClickListener(new OnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View itemView, int position) {

            }
        });
    }

    @Override
    public int getContentView() {
        return R.layout.activity_qutoes_collection_message;
    }

    @Override
    public void getData() {
        getQuotesList(id);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Refetches whenever the activity comes back from being stopped, so the list matches the
        // server again after the user returns.
        getQuotesList(id);
    }

    private void getQuotesList(String bookId) {
        qutoesCollectionMessageBeans = new ArrayList<>();
        //请求头
        HashMap<String, Object> httpHeads = new HashMap<>();
        httpHeads.put("Access-Ajax", 1);
        //token
        httpHeads.put("Access-Token", helper.getToken());
        //请求体
        // 分页
        Bean.LimitBean limit = new Bean.LimitBean();
        // Paging is fixed at page 1 with a page size of 10; this screen has no load-more, so later
        // pages are never requested.
        limit.setPn(1);
        limit.setPs(10);
        // The limit is serialized to its own JSON string and stored in the body as a string value,
        // so the server receives JSON nested inside a JSON string field.
        String limits = new Gson().toJson(limit);

        HashMap<String, String> rquetBody = new HashMap<>();
        rquetBody.put("isSentences", "true");
        rquetBody.put("bookId", bookId);
        rquetBody.put("limit", limits);
        //将它转换成json 并且转码
        String param = new Gson().toJson(rquetBody);
        try {
            // The whole JSON body is URL-encoded as UTF-8 and sent in a single "data" form field;
            // every Java platform must support UTF-8, so the catch does not trigger in practice.
            encode = URLEncoder.encode(param, "UTF-8");

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Log.e("金句", param);
        HashMap<String, String> posMap = new HashMap<>();
        posMap.put("data", encode);
        // subscribeOn moves the network call onto an IO thread, and observeOn delivers onNext and
        // onError on the main thread; this matters because both callbacks change views.
        HttpHelp.getInstance().create(RemoApi.class)
                .getEbooksectionList(httpHeads, posMap)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(context, null) {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only HTTP errors are examined; any other failure, such as a dropped
                        // connection, ends here without any feedback to the user.
                        if (e instanceof HttpException) {     //HTTP错误
                            HttpException httpException = (HttpException) e;
                            try {
                                // The error body is read as text and parsed into ErrorsBean; a
                                // missing meta or message throws inside the try and is only
                                // printed.
                                String errorBody = httpException.response().errorBody().string();

                                LogUtil.d("onError  errorBody  " + errorBody);
                                ErrorsBean errorsBean = new Gson().fromJson(errorBody, ErrorsBean.class);
                                if (errorsBean != null) {
                                    // The text must match the server's unauthenticated-session
                                    // message exactly to trigger the expired-account toast and
                                    // open LogingActivity; any other error message is ignored.
                                    if (errorsBean.getMeta().getMessage().equals("当前用户会话未认证")) {
                                        ToastUtil.showToast(QutoesCollectionMessageActivity.this.context, "账号已过期,请重新登录");
                                        QutoesCollectionMessageActivity.this.context.startActivity(new Intent(QutoesCollectionMessageActivity.this.context, LogingActivity.class));
                                    }
                                }

                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onNext(ResponseBody response) {
                        try {
                            // The response body can be consumed only once, so it is turned into a
                            // String first and then parsed with org.json.
                            String json = response.string();
                            JSONObject object = new JSONObject(json);
                            JSONObject josnMeta = object.getJSONObject("meta");
                            boolean success = josnMeta.getBoolean("success");
                            // When meta.success is false, the server's meta.message is shown as a
                            // toast and the adapter keeps its old data.
                            if (success) {
                                JSONObject data = object.getJSONObject("data");
                                JSONArray list = data.getJSONArray("list");
                                // An empty list shows the ll placeholder and hides scrollView; a
                                // non-empty list does the reverse.
                                if (list.length() == 0) {
                                    ll.setVisibility(View.VISIBLE);
                                    scrollView.setVisibility(View.GONE);
                                } else {
                                    scrollView.setVisibility(View.VISIBLE);
                                    ll.setVisibility(View.GONE);

                                }

                                for (int i = 0; i < list.length(); i++) {
                                    JSONObject jsonObject = list.getJSONObject(i);
                                    String ebookId = jsonObject.getString("ebookId");
                                    String name = jsonObject.getString("name");
                                    boolean eBookIsUse = jsonObject.getBoolean("eBookIsUse");
                                    // Every key read below must be present with the right type. A
                                    // missing key throws JSONException, which abandons the whole
                                    // response, shows the load-failed toast and leaves the adapter
                                    // unchanged.
                                    JSONArray ebookMarkList = jsonObject.getJSONArray("ebookMarkList");
                                    QutoesCollectionMessageBean qutoesCollectionMessageBean = new QutoesCollectionMessageBean();
                                    ebookMarkListBeans = new ArrayList<>();
                                    qutoesCollectionMessageBean.seteBookIsUse(eBookIsUse);
                                    qutoesCollectionMessageBean.setName(name);
                                    // Example: a response with two books, holding three marks and
                                    // none, gives two beans; the first has three EbookMarkListBean
                                    // entries and the second an empty list.
                                    for (int j = 0; j < ebookMarkList.length(); j++) {
                                        JSONObject jsonObject1 = ebookMarkList.getJSONObject(j);
                                        int upNum = jsonObject1.getInt("upNum");
                                        int favorNum = jsonObject1.getInt("favorNum");
                                        int commentNum = jsonObject1.getInt("commentNum");
                                        String markText = jsonObject1.getString("markText");
                                        String miniAnchor = jsonObject1.getString("miniAnchor");
                                        int chapterId = jsonObject1.getInt("chapterId");
                                        int bookId = jsonObject1.getInt("bookId");
                                        int ebookId1 = jsonObject1.getInt("ebookId");
                                        long createDate = jsonObject1.getLong("createDate");

                                        QutoesCollectionMessageBean.EbookMarkListBean ebookMarkListBean = new QutoesCollectionMessageBean.EbookMarkListBean();
                                        ebookMarkListBean.setUpNum(upNum);
                                        ebookMarkListBean.setChapterId(chapterId);
                                        ebookMarkListBean.setBookId(bookId);
                                        ebookMarkListBean.setEbookId(ebookId1);
                                        ebookMarkListBean.setFavorNum(favorNum);
                                        ebookMarkListBean.setMarkText(markText);
                                        ebookMarkListBean.setCommentNum(commentNum);
                                        ebookMarkListBean.setMiniAnchor(miniAnchor);
                                        ebookMarkListBean.setCreateDate(createDate);

                                        ebookMarkListBeans.add(ebookMarkListBean);

                                    }
                                    qutoesCollectionMessageBean.setEbookMarkList(ebookMarkListBeans);
                                    qutoesCollectionMessageBeans.add(qutoesCollectionMessageBean);

                                }
                                // The complete list is handed over once, after all parsing has
                                // finished, replacing whatever the adapter showed before.
                                qutoesCollectionMessageAdapter.setData(qutoesCollectionMessageBeans);
                            } else {
                                String message = josnMeta.getString("message");
                                ToastUtil.showToast(QutoesCollectionMessageActivity.this.context, message);
                            }


                        } catch (IOException e) {
                            // An IOException while reading the body is only printed; no toast
                            // appears and the views stay as they were.
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtil.showToast(QutoesCollectionMessageActivity.this.context, "数据加载失败");
                        }
                    }
                });
    }
}
