/*
 * Lists users who follow the current user and lets the user follow them back or drop a mutual
 * follow from the row's button. Each row's avatar, name and shared-reading count come from the
 * system user when present, otherwise from the great user. isEach sets the button's label, colour
 * and background. A tap sends a follow or unfollow request authenticated with the stored token; on
 * success the callback flips isEach on the item and calls notifyItemChanged, which runs fillData
 * again and swaps the button. A session-expired error clears the stored credentials and opens the
 * login screen.
 */
package com.lorlelin.publishing.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lorlelin.publishing.R;
import com.lorlelin.publishing.activity.LogingActivity;
import com.lorlelin.publishing.bean.AttentionMyBean;
import com.lorlelin.publishing.bean.ErrorsBean;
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
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 关注我的
 */

public class AttentionMyAdapter extends RecyclerViewAdapter<AttentionMyBean> {
    /**
     * Stored preferences that supply the access token and hold the saved user data cleared on a
     * session-expired error. Inside fillData, the ViewHolderHelper parameter with the same name
     * hides this field.
     */
    private final PreferencesHelper helper;
    /**
     * Scratch holder for the URL-encoded JSON payload, shared by both request methods; each method
     * writes it just before putting it into its form map.
     */
    private String encode;

    public AttentionMyAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_attention_my);
        // mContext is set by the base constructor, so the preferences can only be built after the
        // super call.
        helper = new PreferencesHelper(mContext);
    }

    @Override
    protected void fillData(ViewHolderHelper helper, final int position, final AttentionMyBean model) {
        ImageView iv_people = helper.getImageView(R.id.iv_people);
        final TextView tv_type = helper.getTextView(R.id.tv_type);
        final RelativeLayout rll = (RelativeLayout) helper.getView(R.id.rll);
        // commonBookNum is inserted as it is, so a value of 5 shows 共同阅读5本.
        String num = model.getCommonBookNum();
        if (model.getSysUser() != null) {
            String image = model.getSysUser().getImage();
            String name = model.getSysUser().getName();
            String intro = model.getSysUser().getIntro();
            GlideUtil.displayAvatar(mContext, "https://file.example/" + image, iv_people);
            helper.setText(R.id.tv_name, name);
            helper.setText(R.id.tv_message, "共同阅读" + num + "本");
        } else {
            String image = model.getGreatUser().getImage();
            String name = model.getGreatUser().getName();
            String intro = model.getGreatUser().getIntro();
            GlideUtil.displayAvatar(mContext, "https://file.example/" + image, iv_people);
            helper.setText(R.id.tv_name, name);
            helper.setText(R.id.tv_message, "共同阅读" + num + "本");
        }


        // Mutual follows get the gray label and shape_my_attention; one-way follows get the green
        // +关注 label and shape_attention_my.
        if (model.isEach()) {
            tv_type.setText("互相关注");
            tv_type.setTextColor(mContext.getResources().getColor(R.color.gray_tv));
            rll.setBackgroundResource(R.drawable.shape_my_attention);
        } else {
            tv_type.setText("+关注");
            tv_type.setTextColor(mContext.getResources().getColor(R.color.green_tv));
            rll.setBackgroundResource(R.drawable.shape_attention_my);
        }

        // The listener is chosen from the label just set, which mirrors isEach(). The request
        // callbacks change isEach() and bind the row again, which swaps the listener.
        if (tv_type.getText().equals("互相关注")) {
            rll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //删除关注
                    Log.e("type", model.getTypeId());
                    // position is the index captured when the row was bound; the request callback
                    // updates whichever item sits at that index when the response arrives.
                    deleteUser(model.getTypeId(), position);
                }
            });
        } else {
            rll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //增加关注
                    usetAttention(model.getTypeId(), position);
                }
            });
        }
    }

    /**
     * 删除关注
     */
    private void deleteUser(String id, final int position) {
        // The header map carries Access-Ajax as the integer 1 and the current Access-Token; the
        // follow request sends the same headers, but with 1 as a string.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("Access-Ajax", 1);
        hashMap.put("Access-Token", helper.getToken());

        HashMap<String, Object> maps = new HashMap<>();
        // The unfollow body is a flat JSON object with type GREAT_USER and the target's typeId;
        // the type is GREAT_USER whichever user object the row was built from.
        maps.put("type", "GREAT_USER");
        maps.put("typeId", id);
        String data = new Gson().toJson(maps);
        try {
            // The JSON is percent-encoded as UTF-8 so it can travel as a single form value; for
            // example, each { becomes %7B and each quote becomes %22.
            encode = URLEncoder.encode(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        final HashMap<String, String> photoParam = new HashMap<>();
        photoParam.put("data", encode);

        // subscribeOn runs the network call on the io scheduler, and observeOn delivers the
        // callbacks on the main thread, where the toasts and notifyItemChanged run.
        HttpHelp.getInstance().create(RemoApi.class).deleteUser(hashMap, photoParam)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(mContext, null) {
                    @Override
                    public void onError(Throwable e) {

                        // Only HTTP errors are inspected; other failures show a generic notice. The
                        // session-expired text must match the server message exactly. A null meta
                        // or message throws inside the try and is only logged.
                        if (!(e instanceof HttpException)) {
                            ToastUtil.showToast(mContext, "网络异常,请稍后重试");
                        }
                        if (e instanceof HttpException) {
                            HttpException exception = (HttpException) e;
                            try {
                                // The raw error body is read once and logged before it is parsed
                                // into ErrorsBean.
                                String errorBody = exception.response().errorBody().string();
                                LogUtil.d("onError  errorBody  " + errorBody);
                                ErrorsBean errorsBean = new Gson().fromJson(errorBody, ErrorsBean.class);

                                if (errorsBean != null) {
                                    if (errorsBean.getMeta().getMessage().equals("当前用户会话未认证")) {
                                        ToastUtil.showToast(mContext, "账号已过期,请重新登录");
                                        // Opens the login screen, blanks the saved token, user
                                        // info and user id, then returns without any other notice.
                                        mContext.startActivity(new Intent(mContext, LogingActivity.class));
                                        helper.saveToken("");
                                        helper.saveUserInfo("");
                                        helper.saveUserId("");
                                        return;
                                    }

                                }
                            } catch (Exception exception11) {
                                // Any failure while reading or parsing the error body is only
                                // printed; the user sees no message for it.
                                exception11.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // The response must be a JSON object with a meta object holding a
                            // boolean success; a missing key raises JSONException, which is only
                            // printed.
                            String body = responseBody.string();
                            JSONObject jsonObject = new JSONObject(body);
                            JSONObject meta = jsonObject.getJSONObject("meta");
                            Boolean success = meta.getBoolean("success");
                            if (success) {
                                ToastUtil.showToast(mContext, "取关成功");
                                // Marking the item as not mutual and rebinding it turns the button
                                // back into +关注 with the follow listener.
                                getItem(position).setEach(false);
                                notifyItemChanged(position);
                            } else {
                                // When the server refuses the request, its own meta message is
                                // shown.
                                ToastUtil.showToast(mContext, meta.getString("message"));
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
     * 点击增加关注
     */
    private void usetAttention(String id, final int position) {
        // Here Access-Ajax goes as the string 1, because this header map is typed String to
        // String.
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("Access-Ajax", "1");
        hashMap.put("Access-Token", helper.getToken());

        HashMap<String, Object> mapUser = new HashMap<String, Object>();
        mapUser.put("type", "GREAT_USER");
        mapUser.put("typeId", id);

        HashMap<String, Object> mapStudent = new HashMap<String, Object>();
        // The follow body nests the same type and typeId pair under userCare, so an id of 42
        // yields a userCare object holding type GREAT_USER and typeId 42 before encoding.
        mapStudent.put("userCare", mapUser);
        String data = new Gson().toJson(mapStudent);

        try {
            encode = URLEncoder.encode(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("data", encode);

        HttpHelp.getInstance().create(RemoApi.class).usetAttention(hashMap, map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(mContext, null) {
                    @Override
                    public void onError(Throwable e) {

                        // Error handling matches the unfollow request: non-HTTP failures show a
                        // network notice, and a session-expired HTTP error clears the credentials
                        // and opens the login screen.
                        if (!(e instanceof HttpException)) {
                            ToastUtil.showToast(mContext, "网络异常,请稍后重试");
                        }
                        if (e instanceof HttpException) {
                            HttpException exception = (HttpException) e;
                            try {
                                String errorBody = exception.response().errorBody().string();
                                LogUtil.d("onError  errorBody  " + errorBody);
                                ErrorsBean errorsBean = new Gson().fromJson(errorBody, ErrorsBean.class);

                                if (errorsBean != null) {
                                    if (errorsBean.getMeta().getMessage().equals("当前用户会话未认证")) {
                                        ToastUtil.showToast(mContext, "账号已过期,请重新登录");
                                        mContext.startActivity(new Intent(mContext, LogingActivity.class));
                                        helper.saveToken("");
                                        helper.saveUserInfo("");
                                        helper.saveUserId("");
                                        return;
                                    }

                                }
                            } catch (Exception exception11) {
                                exception11.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String body = responseBody.string();
                            JSONObject jsonObject = new JSONObject(body);
                            JSONObject meta = jsonObject.getJSONObject("meta");
                            Boolean success = meta.getBoolean("success");
                            // On success the row is bound again as a mutual follow.
                            if (success) {
                                ToastUtil.showToast(mContext, "关注成功");
                                // Setting isEach to true makes the rebound row show 互相关注 and
                                // attach the unfollow listener.
                                getItem(position).setEach(true);
                                notifyItemChanged(position);
                            } else {
                                ToastUtil.showToast(mContext, meta.getString("message"));
                            }
                        } catch (IOException e) {
                            // Read or parse failures of the success body are only printed, and the
                            // row stays unchanged.
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
