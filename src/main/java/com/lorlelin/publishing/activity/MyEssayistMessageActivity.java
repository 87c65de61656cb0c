/*
 * Shows the essay entries of one book, whose id arrives as the id intent extra. getQuotesList asks
 * for that book's entries, first page of 10, on getData and again on every onRestart, and on
 * success rebuilds the whole list. Each item becomes a MyEssayistMessageBean with its name, in-use
 * flag and a list of mark entries holding counts, texts, anchor, ids and creation time. An empty
 * reply shows ll and hides scrollView, and a non-empty one does the reverse. A session-expiry
 * error sends the user to the login screen and clears the stored credentials.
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
import com.lorlelin.publishing.adapter.MyEssayistMessageAdapter;
import com.lorlelin.publishing.bean.Bean;
import com.lorlelin.publishing.bean.ErrorsBean;
import com.lorlelin.publishing.bean.MyEssayistMessageBean;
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

public class MyEssayistMessageActivity extends BaseActivity {

    /**
     * The three view fields are filled by MyEssayistMessageActivity_ViewBinding during
     * ButterKnife.bind in initView.
     */
    RecyclerView rlvMyessayistMessage;
    LinearLayout ll;
    NestedScrollView scrollView;
    /**
     * Recreated at the start of every request, so a reload replaces the shown items rather than
     * appending to them.
     */
    private ArrayList<MyEssayistMessageBean> qutoesCollectionMessageBeans;
    private MyEssayistMessageAdapter myEssayistMessageAdapter;
    private String id;
    private PreferencesHelper helper;
    private String encode;
    /**
     * Reassigned for each item while parsing, so each bean keeps the list that was current when it
     * was built.
     */
    private ArrayList<MyEssayistMessageBean.EbookMarkListBean> ebookMarkListBeans;

    @Override
    public void initView() {
        loadingLayout.setStatus(0);
        ButterKnife.bind(this);
        titleBar.setTitleText("");
        titleBar.setLeftImageClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Read once here, so every later request in getData and onRestart uses the id passed in.
        id = getIntent().getStringExtra("id");
        helper = new PreferencesHelper(this);
        myEssayistMessageAdapter = new MyEssayistMessageAdapter(rlvMyessayistMessage);
        // Vertical scrolling is turned off in the list's layout manager, so the RecyclerView does
        // not scroll on its own.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rlvMyessayistMessage.setLayoutManager(layoutManager);
        rlvMyessayistMessage.setAdapter(myEssayistMessageAdapter);
        myEssayistMessageAdapter.setOnRVItemClickListener(new OnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View itemView, int position) {
            }
        });
    }

    @Override
    public void getData() {
        getQuotesList(id);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_my_essayist_message;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Requests again when the user returns here; the reply replaces the list.
        getQuotesList(id);
    }

    /**
     * Same request shape as the list screen, plus bookId, and always page 1 with size 10. The
     * reply is handled on the main thread.
     */
    private void getQuotesList(String id) {
        qutoesCollectionMessageBeans = new ArrayList<>();
        HashMap headMap = new HashMap();
        headMap.put("Access-Ajax", 1);
        headMap.put("Access-Token", helper.getToken());

        HashMap map = new HashMap();
        Bean.LimitBean limitBean = new Bean.LimitBean();
        limitBean.setPn(1);
        limitBean.setPs(10);
        String json = new Gson().toJson(limitBean);
        map.put("isEssay", "true");
        map.put("bookId", id);
        // limit is stored as an already serialised JSON string, so it appears escaped inside the
        // outer JSON.
        map.put("limit", json);
        String strJom = new Gson().toJson(map);

        try {
            // The full JSON is URL-encoded as UTF-8 and sent as the single data parameter.
            encode = URLEncoder.encode(strJom, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        Log.e("随笔", strJom);
        HashMap<String, String> map1 = new HashMap<>();
        map1.put("data", encode);

        HttpHelp.getInstance().create(RemoApi.class)
                .getEbooksectionList(headMap, map1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(context, null) {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only HTTP errors are parsed for a server message; any other failure gets
                        // the generic toast below.
                        if (e instanceof HttpException) {
                            HttpException exception = (HttpException) e;
                            try {
                                String errorBody = exception.response().errorBody().string();
                                LogUtil.d("onError  errorBody  " + errorBody);

                                Gson gson = new Gson();
                                ErrorsBean errorsBean = gson.fromJson(errorBody, ErrorsBean.class);
                                if (errorsBean != null) {
                                    // On the unauthenticated-session message, clears the stored
                                    // user info and user id as well as the token.
                                    if (errorsBean.getMeta().getMessage().equals("当前用户会话未认证")) {
                                        ToastUtil.showToast(context, "账号已过期,请重新登录");
                                        context.startActivity(new Intent(context, LogingActivity.class));
                                        helper.saveToken("");
                                        helper.saveUserInfo("");
                                        helper.saveUserId("");
                                    }
                                }

                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        } else {
                            // Covers failures that are not HTTP errors, such as a lost connection.
                            ToastUtil.showToast(context, "网络连接失败,请稍后重试");
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        //当一次数据请求成功后，调用这个
                        try {
                            // string() consumes the body, so it is read only once.
                            String result = responseBody.string();
                            Log.e("我的随笔", result);
                            JSONObject object = new JSONObject(result);
                            JSONObject metaObj = object.getJSONObject("meta");
                            Boolean success = metaObj.getBoolean("success");
                            if (success) {
                                JSONObject dataObj = object.getJSONObject("data");
                                JSONArray jsonArray = dataObj.getJSONArray("list");
                                // With a single page, every successful reply chooses between the
                                // empty view and the list.
                                if (jsonArray.length() == 0) {
                                    ll.setVisibility(View.VISIBLE);
                                    scrollView.setVisibility(View.GONE);
                                } else {
                                    scrollView.setVisibility(View.VISIBLE);
                                    ll.setVisibility(View.GONE);
                                }
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    jsonObject.getString("ebookId");
                                    Boolean eBookIsUse = jsonObject.getBoolean("eBookIsUse");
                                    String name = jsonObject.getString("name");
                                    JSONArray ebookListBeans = jsonObject.getJSONArray("ebookMarkList");
                                    MyEssayistMessageBean bean = new MyEssayistMessageBean();
                                    // A new mark list for each item, so the beans never share a
                                    // list.
                                    ebookMarkListBeans = new ArrayList<>();
                                    bean.setName(name);
                                    bean.seteBookIsUse(eBookIsUse);
                                    // Copies each mark into a bean, storing userText as the bean's
                                    // user text. A missing or non-numeric key throws
                                    // JSONException, which ends parsing of the whole reply and
                                    // leaves the adapter as it was.
                                    for (int j = 0; j < ebookListBeans.length(); j++) {
                                        JSONObject object1 = ebookListBeans.getJSONObject(j);
                                        int upNum = object1.getInt("upNum");
                                        int favorNum = object1.getInt("favorNum");
                                        int comNum = object1.getInt("commentNum");
                                        String markText = object1.getString("markText");
                                        String commentText = object1.getString("userText");
                                        String miniAnchor = object1.getString("miniAnchor");
                                        int chapterId = object1.getInt("chapterId");
                                        int bookId = object1.getInt("bookId");
                                        int ebookId1 = object1.getInt("ebookId");
                                        // createDate is read as a long, so values beyond the int
                                        // range are kept.
                                        long createDate = object1.getLong("createDate");
                                        MyEssayistMessageBean.EbookMarkListBean ebookListBean = new MyEssayistMessageBean.EbookMarkListBean();
                                        ebookListBean.setUpNum(upNum);
                                        ebookListBean.setFavorNum(favorNum);
                                        ebookListBean.setMarkText(markText);
                                        ebookListBean.setCommentNum(comNum);
                                        ebookListBean.setBookId(bookId);
                                        ebookListBean.setEbookId(ebookId1);
                                        ebookListBean.setUserText(commentText);
                                        ebookListBean.setChapterId(chapterId);
                                        ebookListBean.setMiniAnchor(miniAnchor);
                                        ebookListBean.setCreateDate(createDate);
                                        ebookMarkListBeans.add(ebookListBean);
                                    }
                                    bean.setEbookMarkList(ebookMarkListBeans);
                                    qutoesCollectionMessageBeans.add(bean);
                                }
                                // Only reached when every item parsed, and then replaces the
                                // adapter contents with the rebuilt list.
                                myEssayistMessageAdapter.setData(qutoesCollectionMessageBeans);
                            } else {
                                // When meta.success is false, meta.message is shown in a toast and
                                // the list stays as it was.
                                ToastUtil.showToast(context, metaObj.getString("message"));
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
