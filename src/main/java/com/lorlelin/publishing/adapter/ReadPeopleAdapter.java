/*
 * Binds each ReadPeopleBean to an item_read_people row: the avatar comes from a storage prefix
 * plus the bean's image path, along with the name, the intro, a summary of work, lead-read and
 * course counts capped at "99+", and a follow button styled by isCare. Taps on the follow button
 * are routed as item-child clicks through the base RecyclerViewAdapter. Two private request
 * helpers send a follow or an unfollow through RemoApi on the io scheduler. When the server's meta
 * reports success, they restyle the button they were given on the main thread. Both treat an HTTP
 * error carrying the unauthenticated-session message as an expired login: they show a toast, open
 * LogingActivity, and clear the stored token, user info and user id.
 */
package com.lorlelin.publishing.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.lorlelin.publishing.R;
import com.lorlelin.publishing.activity.LogingActivity;
import com.lorlelin.publishing.bean.BaseBean;
import com.lorlelin.publishing.bean.ErrorsBean;
import com.lorlelin.publishing.bean.ReadPeopleBean;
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

public class ReadPeopleAdapter extends RecyclerViewAdapter<ReadPeopleBean> {
    /**
     * Holds the follow button of whichever row was bound last, because fillData overwrites it for
     * every row. The request callbacks use their own button parameter, which shadows this field.
     */
    private Button btAttention;
    /**
     * Preference store built from the adapter context. It supplies the Access-Token header and is
     * where the session data is cleared on an expired login.
     */
    private final PreferencesHelper helper;
    /**
     * URL-encoded JSON body from the most recent deleteUser call. It is a field so it can be read
     * after the try block. If encoding throws, it keeps its previous value, which is null on the
     * first call.
     */
    private String encode;


    /**
     * mContext is read only after super returns, so helper is built from the context the base
     * class holds.
     */
    public ReadPeopleAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_read_people);
        helper = new PreferencesHelper(mContext);

    }

    /**
     * Runs for each bound row and sets every view on each call, because rows are recycled and
     * would otherwise keep a previous row's count text or follow style.
     */
    @Override
    protected void fillData(ViewHolderHelper holder, int position, ReadPeopleBean model) {
        ImageView ivPeople = holder.getImageView(R.id.iv_people);
        btAttention = holder.getView(R.id.bt_attention);
        String url = "https://file.storage.example/" + model.getImage();
        GlideUtil.displayAvatar(mContext, url, ivPeople);
        holder.setText(R.id.tv_people_name, model.getName());
        holder.setText(R.id.tv_people_intro, model.getIntro());
        // Registers the button so taps go to the adapter's item-child click listener rather than
        // being handled in this method.
        holder.setItemChildClickListener(R.id.bt_attention);
        // Each of the book, lead-read and chair counts shows as "99+" when it is 99 or more,
        // otherwise as the number, and the three are joined by " · ". Example: bookNum 120,
        // leadReadNum 5 and chairNum 150 enter this branch, then take the else at the inner test,
        // giving "99+作品 · 5领读 · 99+课程". In this branch the first setText is always replaced by a
        // later one.
        if (model.getBookNum() >= 99) {
            holder.setText(R.id.tv_people_type, "99+" + "作品" + " · " + model.getLeadReadNum() + "领读" + " · " + model.getChairNum() + "课程");
            if (model.getLeadReadNum() >= 99) {
                holder.setText(R.id.tv_people_type, "99+" + "作品" + " · " + "99+" + "领读" + " · " + model.getChairNum() + "课程");
                if (model.getChairNum() >= 99) {
                    holder.setText(R.id.tv_people_type, "99+" + "作品" + " · " + "99+" + "领读" + " · " + "99+" + "课程");
                } else {
                    holder.setText(R.id.tv_people_type, "99+" + "作品" + " · " + "99+" + "领读" + " · " + model.getChairNum() + "课程");
                }
            } else {
                holder.setText(R.id.tv_people_type, "99+" + "作品" + " · " + model.getLeadReadNum() + "领读" + " · " + (model.getChairNum() >= 99 ? "99+" : String.valueOf(model.getChairNum())) + "课程");
            }
        } else {
            // The book count is below 99 here and is printed as is, while the other two are still
            // capped one by one. Example: 3, 100, 0 gives "3作品 · 99+领读 · 0课程".
            holder.setText(R.id.tv_people_type, model.getBookNum() + "作品" + " · " + (model.getLeadReadNum() >= 99 ? "99+" : String.valueOf(model.getLeadReadNum())) + "领读" + " · " + (model.getChairNum() >= 99 ? "99+" : String.valueOf(model.getChairNum())) + "课程");
        }
        // Followed shows "已关注" in gray on shape_my_attention; otherwise "+关注" appears in green on
        // shape_attention_my. The request callbacks apply these same two styles.
        if (model.isCare() == true) {
            btAttention.setText("已关注");
            btAttention.setTextColor(mContext.getResources().getColor(R.color.gray_tv));
            btAttention.setBackgroundResource(R.drawable.shape_my_attention);
        } else {
            btAttention.setText("+关注");
            btAttention.setTextColor(mContext.getResources().getColor(R.color.green_tv));
            btAttention.setBackgroundResource(R.drawable.shape_attention_my);
        }

    }

    /**
     * Follows the targets named by type and typeIds. The headers carry Access-Ajax as the string
     * "1" plus the stored token, and the body is Gson JSON of {type, typeIds}, with the int array
     * written as a JSON array. subscribeOn(io) runs the request off the main thread, and
     * observeOn(mainThread) delivers the callbacks where views may be changed.
     */
    private void setMaseterAttention(String type, int[] typeIds, Button btAttention) {
        HashMap<String, String> map = new HashMap<>();
        map.put("Access-Ajax", 1 + "");
        map.put("Access-Token", helper.getToken());
        HashMap<String, Object> data = new HashMap<>();
        data.put("type", type);
        data.put("typeIds", typeIds);
        Gson gson = new Gson();
        String json = gson.toJson(data);//数据
        HttpHelp.getInstance().create(RemoApi.class)
                .setMaseterAttention(map, json)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseBean>(mContext,null) {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only an HttpException carries an error body to inspect, so other
                        // failures such as network errors get no handling here.
                        if (e instanceof HttpException) {
                            HttpException httpException = (HttpException) e;
                            try {
                                // The error body is read once as a string, logged, then parsed
                                // into ErrorsBean. Any failure while reading or parsing is caught
                                // and only printed, including a null meta or message.
                                String string = httpException.response().errorBody().string();
                                LogUtil.d("onError  errorBody  " + string);
                                Gson gson1 = new Gson();
                                ErrorsBean errorsBean = gson1.fromJson(string, ErrorsBean.class);
                                if (errorsBean != null) {
                                    String message = errorsBean.getMeta().getMessage();
                                    // This is an exact match on the server's
                                    // unauthenticated-session text, and any other message is
                                    // ignored. On a match, an expiry toast is shown,
                                    // LogingActivity is started from the adapter context, and the
                                    // token, user info and user id are saved as empty strings.
                                    if (message.equals("当前用户会话未认证")) {
                                        ToastUtil.showToast(ReadPeopleAdapter.this.mContext, "账号已过期,请重新登录");
                                        ReadPeopleAdapter.this.mContext.startActivity(new Intent(ReadPeopleAdapter.this.mContext, LogingActivity.class));
                                        ReadPeopleAdapter.this.helper.saveToken("");
                                        ReadPeopleAdapter.this.helper.saveUserInfo("");
                                        ReadPeopleAdapter.this.helper.saveUserId("");
                                    }
                                }
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        // On success, only the passed-in button is restyled and "关注成功" is shown.
                        // The bean's care flag is not touched, so the next fillData for that row
                        // styles it from isCare.
                        if (baseBean.getMeta().isSuccess()) {
                            //关注成功
                            btAttention.setText("已关注");
                            btAttention.setTextColor(ReadPeopleAdapter.this.mContext.getResources().getColor(R.color.gray_tv));
                            btAttention.setBackgroundResource(R.drawable.shape_my_attention);
                            ToastUtil.showToast(ReadPeopleAdapter.this.mContext, "关注成功");
                        } else {
                            // A failed meta shows the server's own message as a toast.
                            ToastUtil.showToast(ReadPeopleAdapter.this.mContext, baseBean.getMeta().getMessage());
                        }
                    }
                });
    }

    /**
     * Unfollows one GREAT_USER by typeId. Unlike the follow request, the header map holds
     * Access-Ajax as the Integer 1. The JSON {type, typeId} is URL-encoded as UTF-8 and sent as
     * the value of a single "data" entry. Example: typeId "42" becomes JSON with type GREAT_USER
     * and typeId "42", in the key order of the HashMap, and is then percent-encoded.
     */
    private void deleteUser(String typeId,Button btAttention) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("Access-Ajax", 1);
        map.put("Access-Token", helper.getToken());
        HashMap<String, Object> data = new HashMap<>();
        data.put("type", "GREAT_USER");
        data.put("typeId", typeId);
        Gson gson = new Gson();
        String json = gson.toJson(data);//数据
        try {
            // Java guarantees UTF-8 support, so the catch only satisfies the checked exception.
            encode = URLEncoder.encode(json, "UTF-8");//编码
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HashMap<String, String> date = new HashMap<>();
        date.put("data", encode);
        HttpHelp.getInstance().create(RemoApi.class)
                .deleteUser(map, date)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(mContext,null) {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Uses the same expired-session handling as the follow request: exact
                        // message match, toast, login screen, then the stored session is cleared.
                        if (e instanceof HttpException) {
                            HttpException httpException = (HttpException) e;
                            try {
                                String string = httpException.response().errorBody().string();
                                LogUtil.d("onError  errorBody  " + string);
                                Gson gson = new Gson();
                                ErrorsBean errorsBean = gson.fromJson(string, ErrorsBean.class);
                                if (errorsBean != null) {
                                    String message = errorsBean.getMeta().getMessage();
                                    if (message.equals("当前用户会话未认证")) {
                                        ToastUtil.showToast(ReadPeopleAdapter.this.mContext, "账号已过期,请重新登录");
                                        ReadPeopleAdapter.this.mContext.startActivity(new Intent(ReadPeopleAdapter.this.mContext, LogingActivity.class));
                                        ReadPeopleAdapter.this.helper.saveToken("");
                                        ReadPeopleAdapter.this.helper.saveUserInfo("");
                                        ReadPeopleAdapter.this.helper.saveUserId("");
                                    }
                                }
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }

                        }
                    }

                    // The raw body is parsed with org.json. If meta.success is true, the button
                    // becomes green "+关注" and "取关成功" is shown; if false, meta.message is shown. A
                    // missing key throws JSONException and a failed read throws IOException. Both
                    // are only printed and leave the button as it was.
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String string = responseBody.string();
                            JSONObject response = new JSONObject(string);
                            JSONObject meta = response.getJSONObject("meta");
                            boolean success = meta.getBoolean("success");
                            if (success == true) {
                                //取消关注成功
                                btAttention.setText("+关注");
                                btAttention.setTextColor(ReadPeopleAdapter.this.mContext.getResources().getColor(R.color.green_tv));
                                btAttention.setBackgroundResource(R.drawable.shape_attention_my);
                                ToastUtil.showToast(ReadPeopleAdapter.this.mContext, "取关成功");

                            } else {
                                String message = meta.getString("message");
                                ToastUtil.showToast(ReadPeopleAdapter.this.mContext, message);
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
