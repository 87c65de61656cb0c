/*
 * Lists comments with avatar, star rating, time, text, book cover, book name and commenter name,
 * and lets the user like or unlike each comment. fillData binds a row and wires three clicks: the
 * row opens BookMessageWebView with the item id, tv_delete goes to the base adapter's child-click
 * listener, and the like checkbox calls giveLike or offGiveLike. Both request methods post the
 * same URL-encoded JSON with the saved token, and on success update the checkbox and the model
 * together. A reply saying the session is not authenticated blanks the saved login and opens
 * LogingActivity.
 */
package com.lorlelin.publishing.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.lorlelin.publishing.R;
import com.lorlelin.publishing.activity.LogingActivity;
import com.lorlelin.publishing.bean.BaseBean;
import com.lorlelin.publishing.bean.BookCommentBean;
import com.lorlelin.publishing.bean.ErrorsBean;
import com.lorlelin.publishing.http.RemoApi;
import com.lorlelin.publishing.webview.BookMessageWebView;
import com.galnovel.mylibrary.base.BaseSubscriber;
import com.galnovel.mylibrary.base.RecyclerViewAdapter;
import com.galnovel.mylibrary.base.ViewHolderHelper;
import com.galnovel.mylibrary.http.HttpHelp;
import com.galnovel.mylibrary.util.GlideUtil;
import com.galnovel.mylibrary.util.LogUtil;
import com.galnovel.mylibrary.util.PreferencesHelper;
import com.galnovel.mylibrary.util.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import retrofit2.HttpException;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 描述：评论适配器
 */
public class BookCommentAdapter extends RecyclerViewAdapter<BookCommentBean> {
    /**
     * Created in the constructor from the inherited mContext after super() returns. It supplies
     * the token for both requests and is used to blank the token, user info and user id when a
     * session expires.
     */
    private final PreferencesHelper helper;
    /**
     * Holds the URL-encoded payload of the latest request. Each call overwrites it and reads it
     * back at once to fill the data parameter.
     */
    private String encode;

    public BookCommentAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_bookcomment);
        helper = new PreferencesHelper(mContext);
    }

    @Override
    protected void fillData(ViewHolderHelper viewHolderHelper, int position, final BookCommentBean model) {
        ImageView iv_people = viewHolderHelper.getImageView(R.id.iv_people);
        ImageView iv_book = viewHolderHelper.getImageView(R.id.iv_book);
        final CheckBox ck_adress = (CheckBox) viewHolderHelper.getView(R.id.ck_adress);
        viewHolderHelper.getTextView(R.id.tv_delete);
        // Avatar and cover URLs are a fixed host prefix followed by the relative path stored in
        // the model.
        GlideUtil.displayAvatar(mContext, "https://cdn.publisher.example/" + model.getPhoto(), iv_people);
        RatingBar ratingBar = (RatingBar) viewHolderHelper.getView(R.id.ratingBar);
        ratingBar.setRating(model.getStarsNum());
        // commentTime is read as epoch milliseconds and formatted in the device's default time
        // zone. For example, 0 in a UTC zone shows as 01月01日 00:00.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(model.getCommentTime());
        viewHolderHelper.setText(R.id.tv_time, new SimpleDateFormat("MM月dd日 HH:mm").format(calendar.getTime()));
        viewHolderHelper.setText(R.id.tv_message, model.getCommentContent());
        GlideUtil.display(mContext, "https://cdn.publisher.example/" + model.getImage(), iv_book);
        viewHolderHelper.setText(R.id.tv_book_name, model.getName());
        viewHolderHelper.setText(R.id.tv_book_autor, model.getCommentUserRealName());
        // Both branches show the same count text, and only the checked state follows isGive.
        // Setting the state explicitly stops a recycled row from keeping the previous comment's
        // like mark.
        if (model.isGive()) {
            ck_adress.setChecked(true);
            ck_adress.setText(model.getIsCount());
        } else {
            ck_adress.setChecked(false);
            ck_adress.setText(model.getIsCount());
        }
        RelativeLayout rl=(RelativeLayout) viewHolderHelper.getView(R.id.ll);
        // The listener captures the final model, so a click opens the page for the item bound to
        // this row at bind time.
        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(mContext, BookMessageWebView.class);
                intent.putExtra("id",model.getId());
                mContext.startActivity(intent);
            }
        });
        //监听删除按钮
        viewHolderHelper.setItemChildClickListener(R.id.tv_delete);
        // The direction comes from model.isGive(), not from the checkbox's own toggled state. The
        // request callback sets the checked state and the model afterwards.
        ck_adress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each branch starts the request and calls notifyDataSetChanged at once. The
                // checkbox and the model change later, in onNext, when a successful reply arrives.
                if (model.isGive()){
                    offGiveLike(model,ck_adress);
                    notifyDataSetChanged();
                }else {
                    giveLike(model,ck_adress);
                    notifyDataSetChanged();
                }
            }
        });
    }

    //取消点赞
    private void offGiveLike(final BookCommentBean model,final CheckBox checkBox) {
        // Cancels a like: sends the comment's thumbs record to the offGiveLike endpoint. On
        // success it unchecks the box and lowers the number shown in its text and in the model.
        HashMap<String, Object> headerFild = new HashMap<>();
        // The headers are built the same way in giveLike. The token is whatever PreferencesHelper
        // last saved, and onError blanks it on an expired session.
        headerFild.put("Access-Ajax", 1);
        String sessionId = helper.getToken();
        headerFild.put("Access-Token", sessionId);
        // The resulting JSON is
        // {"commonThumbsUpdown":{"dataId":…,"thumbsType":"up","dataType":"common_comment"}} for
        // both like and unlike, and only the endpoint tells them apart. Key order may vary because
        // HashMap is used.
        Map<String, Object> map = new HashMap<>();
        map.put("dataId", model.getCommentID());
        map.put("thumbsType", "up");
        map.put("dataType", "common_comment");
        Map<String, Object> map1 = new HashMap<>();
        map1.put("commonThumbsUpdown", map);
        String s = new Gson().toJson(map1);
        Log.e("s", s);
        try {
            // The JSON is URL-encoded as UTF-8 and sent as the single data field. Every Java
            // platform must support UTF-8, so the catch is not expected to run.
            encode = URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HashMap<String, String> bookLableSubParams = new HashMap<>();
        bookLableSubParams.put("data", encode);
        // The call runs on the io scheduler and delivers results on the Android main thread, which
        // is why onNext and onError can change views directly.
        HttpHelp.getInstance().create(RemoApi.class)
                .offGiveLike(headerFild, bookLableSubParams)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseBean>(mContext,null) {
                    @Override
                    public void onError(Throwable e) {
                        // Only HTTP errors are inspected. The error body is parsed as ErrorsBean,
                        // and if its meta message matches the server's unauthenticated-session
                        // text, the user sees an expiry toast and is sent to LogingActivity. The
                        // saved token, user info and user id are then blanked. Failures while
                        // reading or parsing are caught and printed, and errors of other types do
                        // nothing here.
                        if (e instanceof HttpException) {
                            HttpException httpException = (HttpException) e;
                            try {
                                String error = httpException.response().errorBody().string();
                                LogUtil.d("onError  errorBody  "+error);
                                Gson gson = new Gson();
                                ErrorsBean errorsBean = gson.fromJson(error, ErrorsBean.class);
                                if (errorsBean!=null){
                                    if (errorsBean.getMeta().getMessage().equals("当前用户会话未认证")) {
                                        ToastUtil.showToast(mContext,"账号已过期,请重新登录");
                                        Intent intent=new Intent(mContext,LogingActivity.class);
                                        mContext.startActivity(intent);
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
                    public void onNext(BaseBean baseBean) {
                        // The new count comes from the checkbox text rather than the model. For
                        // example, "5" becomes "4", and that value is written back into the model
                        // so that a later rebind in fillData shows it. A reply with success false
                        // only shows the server's message.
                        if (baseBean.getMeta().isSuccess()) {
                            checkBox.setChecked(false);
                            // The checkbox text must parse as an integer. It comes from getIsCount
                            // in fillData or from an earlier reply.
                            int count=Integer.parseInt(checkBox.getText().toString());
                            int i=count-1;
                            checkBox.setText(i+"");
                            model.setGive(false);
                            model.setIsCount(i+"");
                            ToastUtil.showToast(mContext, "取消成功");

                        } else {
                            ToastUtil.showToast(mContext, baseBean.getMeta().getMessage());
                        }
                    }
                });
    }

    //点赞
    private void giveLike(final BookCommentBean model,final CheckBox checkBox) {
        // Sends a like with the same headers and payload as offGiveLike, but to the giveLike
        // endpoint. On success it checks the box and raises the count by one.
        HashMap<String, Object> headerFild = new HashMap<>();
        headerFild.put("Access-Ajax", 1);
        String sessionId = helper.getToken();
        headerFild.put("Access-Token", sessionId);
        Map<String, Object> map = new HashMap<>();
        map.put("dataId", model.getCommentID());
        map.put("thumbsType", "up");
        map.put("dataType", "common_comment");
        Map<String, Object> map1 = new HashMap<>();
        map1.put("commonThumbsUpdown", map);
        String s = new Gson().toJson(map1);
        Log.e("s", s);
        try {
            encode = URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HashMap<String, String> bookLableSubParams = new HashMap<>();
        bookLableSubParams.put("data", encode);
        HttpHelp.getInstance().create(RemoApi.class)
                .giveLike(headerFild, bookLableSubParams)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseBean>(mContext,null) {
                    @Override
                    public void onError(Throwable e) {
                        // Handled exactly as in offGiveLike: only an unauthenticated-session reply
                        // changes anything.
                        if (e instanceof HttpException) {
                            HttpException httpException = (HttpException) e;
                            try {
                                String error = httpException.response().errorBody().string();
                                LogUtil.d("onError  errorBody  "+error);
                                Gson gson = new Gson();
                                ErrorsBean errorsBean = gson.fromJson(error, ErrorsBean.class);
                                if (errorsBean!=null){
                                    if (errorsBean.getMeta().getMessage().equals("当前用户会话未认证")) {
                                        ToastUtil.showToast(mContext,"账号已过期,请重新登录");
                                        Intent intent=new Intent(mContext,LogingActivity.class);
                                        mContext.startActivity(intent);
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
                    public void onNext(BaseBean baseBean) {
                        if (baseBean.getMeta().isSuccess()) {
                            checkBox.setChecked(true);
                            // For example, text "5" becomes "6", and the model gets isGive true
                            // and count "6", which match what fillData will show on rebind.
                            int count=Integer.parseInt(checkBox.getText().toString());
                            int i=count+1;
                            checkBox.setText(i+"");
                            model.setGive(true);
                            model.setIsCount(i+"");
                            ToastUtil.showToast(mContext, "点赞成功");

                        } else {
                            ToastUtil.showToast(mContext, baseBean.getMeta().getMessage());
                        }
                    }
                });
    }
}
