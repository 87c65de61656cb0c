/*
 * Fills each master-profile row with an avatar, a name, an intro and a follow toggle button, and
 * sends a follow or unfollow request when that button is tapped. The button's current label
 * decides which request a click sends. An empty stored token sends the user to RegisterActivity
 * with type "login" instead. setMaseterAttention posts the id array as a raw JSON string, while
 * deleteUser URL-encodes its JSON and sends it under a "data" field. Both run the request on the
 * io scheduler, and only when the response meta reports success do they update the button and the
 * model's care flag on the main thread.
 */
package com.lorlelin.publishing.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.lorlelin.publishing.R;
import com.lorlelin.publishing.activity.LogingActivity;
import com.lorlelin.publishing.activity.RegisterActivity;
import com.lorlelin.publishing.bean.BaseBean;
import com.lorlelin.publishing.bean.ErrorsBean;
import com.lorlelin.publishing.bean.MaseterBean;
import com.lorlelin.publishing.http.RemoApi;
import com.galnovel.mylibrary.base.BaseSubscriber;
import com.galnovel.mylibrary.base.RecyclerViewAdapter;
import com.galnovel.mylibrary.base.ViewHolderHelper;
import com.galnovel.mylibrary.http.HttpHelp;
import com.galnovel.mylibrary.util.GlideUtil;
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

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 大师说 人物素材库 关注适配器
 */

public class MasterPeopleAdapter extends RecyclerViewAdapter<MaseterBean> {
    /**
     * Preferences store that supplies the access token and is cleared when the session expires;
     * the fillData parameter of the same name hides it, so the click handler reaches it through
     * MasterPeopleAdapter.this.
     */
    private final PreferencesHelper helper;
    /**
     * Written by deleteUser just before it is read; because it is a field, its value carries over
     * from one call to the next.
     */
    private String encode;

    public MasterPeopleAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_people);
        helper = new PreferencesHelper(mContext);
    }

    @Override
    protected void fillData(ViewHolderHelper helper, int position, MaseterBean model) {
        ImageView imageView = helper.getImageView(R.id.iv_people);
        // The avatar URL is the model's stored image value appended to a fixed file-host prefix.
        GlideUtil.displayAvatar(mContext, "https://files.publisher.example/" + model.getImage(), imageView);
        helper.setText(R.id.tv_people_name, model.getName());
        helper.setText(R.id.tv_people_intro, model.getIntro());
        final Button attentionButton = (Button) helper.getView(R.id.bt_attention);
        // Rows are recycled, so both branches set text, color and background to overwrite whatever
        // the previous row left on this button.
        if (model.isCare()) {
            attentionButton.setText("已关注");
            attentionButton.setTextColor(mContext.getResources().getColor(R.color.gray_tv));
            attentionButton.setBackgroundResource(R.drawable.shape_my_attention);
        } else {
            attentionButton.setText("+关注");
            attentionButton.setTextColor(mContext.getResources().getColor(R.color.green_tv));
            attentionButton.setBackgroundResource(R.drawable.shape_attention_my);
        }
        // A fresh listener is set on every bind, replacing the recycled row's listener so that
        // model and the button refer to this position's item.
        attentionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The visible label, not model.isCare(), picks the action; a successful request
                // updates both the label and the flag, so they stay in step.
                if (attentionButton.getText().equals("已关注")) {
                    // An empty token is taken to mean no logged-in user, so the login screen opens
                    // and no request is sent.
                    if (MasterPeopleAdapter.this.helper.getToken().equals("")) {
                        Intent intent = new Intent(mContext, RegisterActivity.class);
                        intent.putExtra("type", "login");
                        mContext.startActivity(intent);
                    } else {
                        // The int id becomes a string for the typeId field; for example, id 42 is
                        // sent as "42".
                        deleteUser(model.getId() + "", attentionButton, model);
                    }
                } else {
                    //当前类型是GREAT_USER,获取关注的id的数组
                    List<Integer> group = new ArrayList<>();
                    // The array always holds exactly one id; id 42 gives groups = {42}.
                    group.add(model.getId());
                    int[] groups = new int[group.size()];
                    for (int i = 0; i < group.size(); i++) {
                        groups[i] = group.get(i);
                    }
                    if (MasterPeopleAdapter.this.helper.getToken().equals("")) {
                        Intent intent = new Intent(mContext, RegisterActivity.class);
                        intent.putExtra("type", "login");
                        mContext.startActivity(intent);
                    } else {
                        // v is the same button as attentionButton, so the success handler restyles
                        // the tapped button.
                        setMaseterAttention("GREAT_USER", groups, (Button) v, model);
                    }
                }
            }
        });
    }

    /**
     * 取消关注大师
     */
    private void deleteUser(String s, final Button attentionButton, final MaseterBean model) {
        // These go as request headers; Access-Ajax is the integer 1 here, whereas
        // setMaseterAttention sends the string "1".
        Map<String, Object> map = new HashMap<>();
        map.put("Access-Ajax", 1);
        map.put("Access-Token", helper.getToken());
        Map<String, Object> params = new HashMap<>();
        params.put("type", "GREAT_USER");
        params.put("typeId", s);
        Gson gson = new Gson();
        // For id "42" this yields JSON holding type GREAT_USER and typeId "42", with key order
        // left to the HashMap; it is then percent-encoded as UTF-8 and sent as the "data" field.
        String s1 = gson.toJson(params);
        try {
            encode = URLEncoder.encode(s1, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("data", encode);
        // The call runs on the io scheduler and its results are delivered on the main thread, so
        // onNext and onError can change views and show toasts directly.
        HttpHelp.getInstance().create(RemoApi.class).deleteUser(map, hashMap)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(mContext, null) {


                    @Override
                    public void onError(Throwable e) {
                        // Only HTTP error bodies are examined. Other error types go to the base
                        // handler.
                        if (e instanceof HttpException) {
                            HttpException exception = (HttpException) e;
                            try {
                                // string() reads the error body; any failure while reading or
                                // parsing it, including a missing meta, is caught below and only
                                // printed.
                                String string1 = exception.response().errorBody().string();
                                LogUtil.d("onError  errorBody  " + string1);
                                Gson gson = new Gson();
                                if (string1 != null) {
                                    ErrorsBean errorsBean = gson.fromJson(string1, ErrorsBean.class);
                                    if (errorsBean != null) {
                                        String message = errorsBean.getMeta().getMessage();
                                        // Only this exact server message triggers the logout path;
                                        // every other error message produces no visible feedback.
                                        if (message.equals("当前用户会话未认证")) {
                                            ToastUtil.showToast(mContext, "账号已过期,请重新登录");
                                            mContext.startActivity(new Intent(mContext, LogingActivity.class));
                                            // Clearing the token makes later taps take the
                                            // empty-token branch to the login screen.
                                            helper.saveToken("");
                                            helper.saveUserInfo("");
                                            helper.saveUserId("");
                                        }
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
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // The body is parsed by hand; a missing "meta" or "success" key throws
                            // JSONException, which is printed and leaves the button unchanged.
                            String string = responseBody.string();
                            JSONObject jsonObject = new JSONObject(string);
                            JSONObject jsonObject2 = jsonObject.getJSONObject("meta");
                            Boolean aBoolean = jsonObject2.getBoolean("success");
                            if (aBoolean) {
                                attentionButton.setText("+关注");
                                attentionButton.setTextColor(mContext.getResources().getColor(R.color.green_tv));
                                attentionButton.setBackgroundResource(R.drawable.shape_attention_my);
                                model.setCare(false);
                                ToastUtil.showToast(mContext, "取关成功");
                            } else {
                                // On failure the server's message is shown and the button keeps
                                // its followed state.
                                ToastUtil.showToast(mContext, jsonObject2.getString("message"));
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }

    /**
     * 关注大师
     * 关注后按钮状态改变
     */
    private void setMaseterAttention(String master, int[] ints, final Button button, final MaseterBean model) {
        Map<String, String> maps = new HashMap<>();
        maps.put("Access-Ajax", "1");
        maps.put("Access-Token", helper.getToken());
        Map<String, Object> params = new HashMap<>();
        params.put("type", master);
        // Gson writes the int array as a JSON array, so groups {42} is sent as typeIds [42].
        params.put("typeIds", ints);
        Gson gson = new Gson();
        String s = gson.toJson(params);
        // Unlike deleteUser, the body is the plain JSON string, and the response arrives already
        // parsed as a BaseBean.
        HttpHelp.getInstance().create(RemoApi.class).setMaseterAttention(maps, s)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseBean>(mContext, null) {


                    @Override
                    public void onError(Throwable e) {
                        // The session-expiry handling matches deleteUser: the stored credentials
                        // are cleared and LogingActivity opens.
                        if (e instanceof HttpException) {
                            HttpException exception = (HttpException) e;
                            try {
                                String string1 = exception.response().errorBody().string();
                                LogUtil.d("onError  errorBody  " + string1);
                                Gson gson = new Gson();
                                if (string1 != null) {
                                    ErrorsBean errorsBean = gson.fromJson(string1, ErrorsBean.class);
                                    if (errorsBean != null) {
                                        String message = errorsBean.getMeta().getMessage();
                                        if (message.equals("当前用户会话未认证")) {
                                            ToastUtil.showToast(mContext, "账号已过期,请重新登录");
                                            mContext.startActivity(new Intent(mContext, LogingActivity.class));
                                            helper.saveToken("");
                                            helper.saveUserInfo("");
                                            helper.saveUserId("");
                                        }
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
                    public void onNext(BaseBean maseterBean) {
                        // The meta's success flag alone decides the outcome; on success the button
                        // switches to the followed style and the model is marked as cared.
                        if (maseterBean.getMeta().isSuccess()) {
                            button.setText("已关注");
                            button.setTextColor(mContext.getResources().getColor(R.color.gray_tv));
                            button.setBackgroundResource(R.drawable.shape_my_attention);
                            model.setCare(true);
                            ToastUtil.showToast(mContext, "关注成功");
                        } else {
                            ToastUtil.showToast(mContext, maseterBean.getMeta().getMessage());
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }
}
