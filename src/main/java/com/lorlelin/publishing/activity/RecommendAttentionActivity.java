/*
 * Shows a grid of recommended users fetched from the server, lets the user choose some, and posts
 * the chosen ids before moving on to the main screen. initView binds the views, getData starts the
 * list request, and the response builds the adapter over the same list that becomes mData, handing
 * it stateCheckedMap as well. Selection lives in three places: stateCheckedMap, the GridView's
 * item-checked state, and mCheckedData, which holds the chosen beans. The attention button turns
 * mCheckedData into an id array and posts it; success opens MainActivity, and an
 * unauthenticated-session error sends the user to the login screen.
 */
package com.lorlelin.publishing.activity;

import android.content.Intent;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lorlelin.publishing.R;
import com.lorlelin.publishing.adapter.RecommendAttentionAdapter;
import com.lorlelin.publishing.bean.BaseBean;
import com.lorlelin.publishing.bean.Bean;
import com.lorlelin.publishing.bean.ErrorsBean;
import com.lorlelin.publishing.bean.MaseterBean;
import com.lorlelin.publishing.http.RemoApi;
import com.galnovel.mylibrary.base.BaseActivity;
import com.galnovel.mylibrary.base.BaseSubscriber;
import com.galnovel.mylibrary.http.HttpHelp;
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

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RecommendAttentionActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_close)
    RelativeLayout ivClose;
    @BindView(R.id.rlv_recommend_attention)
    GridView rlvRecommendAttention;
    @BindView(R.id.bt_attention)
    Button btAttention;
    @BindView(R.id.ck_recommend)
    CheckBox ckRecommend;
    /**
     * Null until the first successful list response creates it, so code that can run earlier
     * checks for null, as selectAll and cancel do.
     */
    private RecommendAttentionAdapter myBooksrackAdapter;
    private List<MaseterBean> mData = new ArrayList<>();       // 从服务器获取的数据
    private List<MaseterBean> mCheckedData = new ArrayList<>();    // 选中的数据
    /**
     * Reused on each button press and cleared first, so ids from an earlier press do not carry
     * over.
     */
    ArrayList<Integer> attentionIds = new ArrayList<>();
    private PreferencesHelper helper;
    /**
     * Holds the URL-encoded JSON for the latest list request; it stays null if encoding fails.
     */
    private String decode;
    /**
     * Rebuilt on each list request; after a successful response it is the very list mData points
     * to and the adapter shows.
     */
    private ArrayList<MaseterBean> maseterBeans;


    private SparseBooleanArray stateCheckedMap = new SparseBooleanArray();  // 用于保存CheckBox的状态

    private boolean isSelectedAll = true;   // 下次点击是否全选

    @Override
    public int getContentView() {
        return R.layout.activity_recommend_attention;
    }

    @Override
    public void initView() {
        loadingLayout.setStatus(0);
        // Binding must run before any bound view is touched, including in setListener and getData.
        ButterKnife.bind(this);
        hideTitleBar();
        helper = new PreferencesHelper(this);
        setStateCheckedMap(false);
    }

    @Override
    public void getData() {
        getMaseterList();
        // The request is asynchronous, so mData is still empty here and the label reads "全选(0/0)"
        // until selectAll rewrites it after the response.
        ckRecommend.setText("全选(" + "0" + "/" + mData.size() + ")");
    }

    @Override
    public void setListener() {
        setOnListViewItemClickListener();
        btAttention.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        ckRecommend.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            // Ids go out in mCheckedData order: list order after select-all, otherwise the order
            // items were tapped; picking ids 12 then 7 sends [12, 7], and an empty selection sends
            // an empty array.
            case R.id.bt_attention:
                int[] ids;
                attentionIds.clear();
                for (int i = 0; i < mCheckedData.size(); i++) {
                    int id = mCheckedData.get(i).getId();
                    attentionIds.add(id);
                }
                ids = new int[attentionIds.size()];
                for (int i = 0; i < attentionIds.size(); i++) {
                    ids[i] = attentionIds.get(i);
                }
                setMaseterAttention("GREAT_USER", ids);
                break;
            // The first tap after loading clears everything, because the load already called
            // selectAll once and flipped isSelectedAll to false.
            case R.id.ck_recommend:
                selectAll();
                break;
        }
    }

    private void setOnListViewItemClickListener() {
        rlvRecommendAttention.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With three beans in mCheckedData out of nine loaded, the label reads "已选(3/9)";
                // the checkbox is set checked whatever the count.
                updateCheckBoxStatus(view, position);
                ckRecommend.setText("已选" + "(" + mCheckedData.size() + "/" + mData.size() + ")");
                ckRecommend.setChecked(true);
            }
        });
    }

    private void getMaseterList() {
        maseterBeans = new ArrayList<MaseterBean>();
        HashMap<String, String> hashMap = new HashMap<>();
        // Every request carries these two headers; the token comes from preferences, and an
        // expired one is handled in onError below.
        hashMap.put("Access-Ajax", "1");
        hashMap.put("Access-Token", helper.getToken());
        ArrayList<Bean.SearchBean> searchBeen = new ArrayList<Bean.SearchBean>();
        ArrayList<Bean.SortBean> sortBeen = new ArrayList<Bean.SortBean>();
        Bean bean = new Bean();
        Bean.SearchBean searchBean = new Bean.SearchBean();
        searchBean.setKey("");
        searchBean.setOp("");
        searchBean.setVal("");
        Bean.SortBean sortBean = new Bean.SortBean();
        sortBean.setDir("");
        sortBean.setKey("");
        // Only page 1 with nine entries is asked for, so at most nine users appear; the search and
        // sort lists stay empty.
        Bean.LimitBean limitBean = new Bean.LimitBean();
        limitBean.setPn(1);
        limitBean.setPs(9);
        bean.setSearch(searchBeen);
        bean.setLimit(limitBean);
        bean.setSort(sortBeen);
        HashMap<String, String> data = new HashMap<>();
        Gson gson = new Gson();
        // The Bean is serialized to JSON, URL-encoded as UTF-8, and passed as the single "data"
        // entry of the request map.
        String s = gson.toJson(bean);
        Log.e("123", s);
        try {
            decode = URLEncoder.encode(s.toString(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        data.put("data", decode);
        // The request runs on the io scheduler and results arrive on the main thread, which the
        // callbacks need because they touch views.
        HttpHelp.getInstance().create(RemoApi.class).getMaseterList(hashMap, data)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(context, null) {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Only HTTP error responses are examined; any other Throwable falls through
                // without action.
                if (e instanceof HttpException) {
                    HttpException error = (HttpException) e;
                    try {
                        String string = error.response().errorBody().string();
                        LogUtil.d("onError  errorBody  " + string);
                        Gson gson = new Gson();
                        ErrorsBean errorsBean = gson.fromJson(string, ErrorsBean.class);
                        // On the unauthenticated-session message the user is told the account
                        // expired, sent to login, and the stored token, user info and user id are
                        // cleared; parse problems land in the catch below.
                        if (errorsBean != null && errorsBean.getMeta().getMessage().equals("当前用户会话未认证")) {
                            ToastUtil.showToast(context, "账号已过期,请重新登录");
                            context.startActivity(new Intent(context, LogingActivity.class));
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
            public void onNext(ResponseBody body) {
                try {
                    String string = body.string();
                    JSONObject object = new JSONObject(string);
                    JSONObject meta = object.getJSONObject("meta");
                    boolean success = meta.getBoolean("success");
                    // A missing key or wrong type throws JSONException, which abandons the rest of
                    // the response: no adapter is set and the grid stays empty.
                    if (success) {
                        JSONObject data = object.getJSONObject("data");
                        JSONArray list = data.getJSONArray("list");
                        for (int i = 0; i < list.length(); i++) {
                            JSONObject jsonObject1 = list.getJSONObject(i);
                            int id = jsonObject1.getInt("id");
                            String image = jsonObject1.getString("image");
                            String name = jsonObject1.getString("name");
                            String intro = jsonObject1.getString("intro");
                            MaseterBean maseterBean = new MaseterBean();
                            maseterBean.setId(id);
                            maseterBean.setIntro(intro);
                            maseterBean.setImage(image);
                            maseterBean.setName(name);

                            maseterBeans.add(maseterBean);
                        }
                        // From here mData, maseterBeans and the adapter's list are one object, so
                        // a later change to mData shows up on notifyDataSetChanged.
                        mData = maseterBeans;
                        myBooksrackAdapter = new RecommendAttentionAdapter(context, maseterBeans, stateCheckedMap);
                        rlvRecommendAttention.setAdapter(myBooksrackAdapter);
                        myBooksrackAdapter.setShowCheckBox(true);
                        // Preselects every loaded item, filling mCheckedData and flipping
                        // isSelectedAll to false.
                        selectAll();
                    } else {
                        // A server-side failure shows its meta message and leaves the grid empty.
                        String message = meta.getString("message");
                        ToastUtil.showToast(context, message);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    private void setMaseterAttention(String type, int[] typeIds) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("Access-Ajax", "1");
        hashMap.put("Access-Token", helper.getToken());
        HashMap<Object, Object> objectHashMap = new HashMap<>();
        objectHashMap.put("type", type);
        // Gson writes the int array as a JSON array, giving a body such as
        // {"type":"GREAT_USER","typeIds":[12,7]}, with key order left to the HashMap.
        objectHashMap.put("typeIds", typeIds);
        String jsonStr = new Gson().toJson(objectHashMap);
        Log.e("tui",jsonStr);
        HttpHelp.getInstance().create(RemoApi.class).setMaseterAttention(hashMap, jsonStr)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseBean>(context, null) {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof HttpException) {
                    HttpException error = (HttpException) e;
                    try {
                        String string = error.response().errorBody().string();
                        LogUtil.d("onError  errorBody  " + string);
                        Gson gson = new Gson();
                        ErrorsBean errorsBean = gson.fromJson(string, ErrorsBean.class);
                        // Same session check as the list request, but only the token is cleared
                        // here.
                        if (errorsBean != null && errorsBean.getMeta().getMessage().equals("当前用户会话未认证")) {
                            ToastUtil.showToast(context, "账号已过期,请重新登录");
                            context.startActivity(new Intent(context, LogingActivity.class));
                            helper.saveToken("");
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }

            }

            @Override
            public void onNext(BaseBean baseBean) {
                boolean success = baseBean.getMeta().isSuccess();
                // Success replaces this screen with the main one; failure keeps the user here with
                // the server message.
                if (success) {
                    startActivity(context, MainActivity.class);
                    finish();
                } else {
                    ToastUtil.showToast(context, baseBean.getMeta().getMessage());
                }
            }
        });

    }

    private void updateCheckBoxStatus(View view, int position) {
        // Reads the tapped cell's ViewHolder from its tag so its CheckBox can be toggled directly.
        RecommendAttentionAdapter.ViewHolder holder = (RecommendAttentionAdapter.ViewHolder) view.getTag();
        holder.checkBox.toggle();   // 改变CheckBox的状态
        rlvRecommendAttention.setItemChecked(position, holder.checkBox.isChecked());     // 将CheckBox的选中状况记录下来
        // The adapter holds this same map, so the new state is visible to it on the refresh below.
        stateCheckedMap.put(position, holder.checkBox.isChecked());
        if (holder.checkBox.isChecked()) {
            // Both branches pass the bean at this position in mData; remove drops its first match
            // in mCheckedData.
            mCheckedData.add(mData.get(position));
        } else {
            mCheckedData.remove(mData.get(position));
        }
        int vis = holder.checkBox.getVisibility();
        myBooksrackAdapter.notifyDataSetChanged();          // 刷新列表
    }

    private void beSureDelete() {
        // Removes the checked beans from mData, which is also the adapter's list, then clears
        // every check and the selection.
        mData.removeAll(mCheckedData);
        setStateCheckedMap(false);
        mCheckedData.clear();
        myBooksrackAdapter.notifyDataSetChanged();
    }

    /**
     * 全选 与 反选
     */
    private void selectAll() {
        // Clearing first means a select-all never adds beans twice and a clear-all leaves
        // mCheckedData empty.
        mCheckedData.clear();
        if (isSelectedAll) {
            setStateCheckedMap(true);
            ckRecommend.setChecked(true);
            // With nine loaded items this sets "全选(9/9)"; the else branch shows "全选(0/9)".
            ckRecommend.setText("全选(" + mData.size() + "/" + mData.size() + ")");
            isSelectedAll = false;
            mCheckedData.addAll(mData);
        } else {
            ckRecommend.setChecked(false);
            ckRecommend.setText("全选(" + "0" + "/" + mData.size() + ")");
            setStateCheckedMap(false);
            isSelectedAll = true;
        }
        // 数据加载完成前适配器尚未创建
        if (myBooksrackAdapter != null) {
            myBooksrackAdapter.notifyDataSetChanged();
        }
    }

    private void cancel() {
        // Clears every check and hides the checkboxes before the screen is left.
        setStateCheckedMap(false);
        titleBar.setRightTextRes("整理");
        titleBar.setLeftImageVisible();
        if (myBooksrackAdapter != null) {
            myBooksrackAdapter.setShowCheckBox(false);
            myBooksrackAdapter.notifyDataSetChanged();
        }
    }

    private void setStateCheckedMap(boolean bool) {
        // Covers positions 0 to mData.size()-1 only, so a call before the list loads changes
        // nothing.
        for (int i = 0; i < mData.size(); ++i) {
            stateCheckedMap.put(i, bool);
            rlvRecommendAttention.setItemChecked(i, bool);
        }
    }

    @Override
    public void onBackPressed() {
        // cancel runs first to reset the check state, then the default back handling closes the
        // screen.
        cancel();
        super.onBackPressed();
    }
}
