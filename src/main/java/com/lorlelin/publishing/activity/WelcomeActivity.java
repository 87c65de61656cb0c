/*
 * Runs the splash screen: it requests one banner image for the home location and shows it, and two
 * seconds later reads a stored first-launch flag. On a first launch it hides the image and skip
 * label and shows a non-cancelable agreement dialog, in which agreeing saves the flag and opens
 * GuideActivity and declining closes the screen. On later launches a one-second countdown on the
 * shared handler updates the skip label and opens MainActivity at zero; tapping the label opens it
 * at once. The skip tap and onDestroy both clear the handler, so no pending step fires after
 * leaving.
 */
package com.lorlelin.publishing.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lorlelin.publishing.R;
import com.lorlelin.publishing.bean.Bean;
import com.lorlelin.publishing.http.RemoApi;
import com.lorlelin.publishing.webview.NoteWebview;
import com.galnovel.mylibrary.base.BaseActivitys;
import com.galnovel.mylibrary.base.BaseSubscriber;
import com.galnovel.mylibrary.http.HttpHelp;
import com.galnovel.mylibrary.util.LogUtil;
import com.galnovel.mylibrary.util.PreferencesHelper;
import com.galnovel.mylibrary.util.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WelcomeActivity extends BaseActivitys {


    RelativeLayout rll;
    /**
     * Overwritten in initView from preferences with a default of true, so a fresh install counts
     * as a first launch; the delayed runnable reads it.
     */
    boolean isFirstIn = false;
    ImageView ivGuide;
    private Intent intent;
    /**
     * Supplies the access token for the banner request, so it must be created before getBannerType
     * runs.
     */
    private PreferencesHelper helper;
    /**
     * Private preferences file holding the first-launch flag; read in initView and written only by
     * enterApp.
     */
    private SharedPreferences sharedPreferences;
    /**
     * Set only by startDialog; enterApp and startFinish are reached only from this dialog's
     * buttons, so it exists when they cancel it.
     */
    private AlertDialog dialog;
    TextView tvNext;
    /**
     * Seconds left on the countdown; each tick decrements it before showing it, so the label reads
     * 2, then 1, and navigation happens at 0.
     */
    private int time = 3;

    @Override
    public int getContentView() {
        return R.layout.activity_welcome;
    }

    @Override
    public void setListener() {

    }

    @Override
    public void getData() {

    }

    @Override
    public void initView() {
        loadingLayout.setStatus(0);
        // Views such as tvNext, ivGuide and rll stay null until this bind, so it must come before
        // the listener, the banner callback and the delayed runnable use them.
        ButterKnife.bind(this);
        helper = new PreferencesHelper(WelcomeActivity.this);
        sharedPreferences = getSharedPreferences("first_pref", Context.MODE_PRIVATE);
        hideTitleBar();
        getBannerType();


        isFirstIn = sharedPreferences.getBoolean("isFirstIn", true);

        tvNext.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 跳过时停止倒计时，避免再次跳转
                handler.removeCallbacksAndMessages(null);
                // Unlike the countdown path, this start passes no "type" extra to MainActivity.
                Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);

                startActivity(intent);
                finish();
            }
        });

        // Decides the path after two seconds; the runnable sits on the same handler as the
        // countdown, so clearing the handler cancels both.
        handler.postDelayed(new Runnable() {
            public void run() {

                if (isFirstIn) {

                    ivGuide.setVisibility(View.GONE);
                    tvNext.setVisibility(View.GONE);
                    // The agreement dialog now decides what happens next, and no countdown is
                    // scheduled on this path.
                    startDialog();
                } else {
                    // Starts the countdown: with the two-second delay and three one-second ticks,
                    // MainActivity opens about five seconds after initView.
                    handler.sendEmptyMessageDelayed(0, 1000);
                    tvNext.setVisibility(View.VISIBLE);
                    ivGuide.setVisibility(View.VISIBLE);
                }
            }
        }, 2000);


    }

    /**
     * Holds the URL-encoded query JSON; UTF-8 support is required on the platform, so the catch
     * below is not reached in practice.
     */
    private String encode1;

    /**
     * Builds a query for a single banner, sends it with the access entries, and on success loads
     * the first result's image into ivGuide.
     */
    private void getBannerType() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("Access-Ajax", 1);
        map.put("Access-Token", helper.getToken());

        Bean.LimitBean limitBean = new Bean.LimitBean();
        limitBean.setPn(1);
        limitBean.setPs(1);


        Bean.SearchBean searchBean = new Bean.SearchBean();
        searchBean.setOp("eq");
        searchBean.setKey("location");
        searchBean.setVal("MINI_HOME");
        List<Bean.SearchBean> list = new ArrayList<>();
        list.add(searchBean);
        Map<String, Object> map1 = new HashMap<>();
        map1.put("limit", limitBean);
        map1.put("search", list);
        // The JSON carries a limit of page 1 with size 1 and one equality filter on location, so
        // the server is asked for at most one banner.
        String ss2 = new Gson().toJson(map1);
        try {
            encode1 = URLEncoder.encode(ss2, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HashMap<String, String> map2 = new HashMap<>();
        map2.put("data", encode1);
        // Network work runs on the io scheduler while callbacks are delivered on the main thread,
        // which lets onNext touch views directly.
        HttpHelp.getInstance().create(RemoApi.class)
                .getBannerType(map, map2)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(context, null) {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only logged; ivGuide keeps its layout content and
                        // navigation timing does not depend on this request.
                        LogUtil.e("启动页","onError");
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // The body can be read only once, so the text is kept in a local and
                            // reused for the log line below.
                            String string = responseBody.string();
                            JSONObject jsonObject = new JSONObject(string);
                            JSONObject meta = jsonObject.getJSONObject("meta");
                            boolean success = meta.getBoolean("success");
                            if (success) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                JSONArray list = data.getJSONArray("list");
                                // An empty list leaves the views unchanged.
                                if (list.length() != 0) {
                                    JSONObject jsonObject1 = list.getJSONObject(0);
                                    String image = jsonObject1.getString("image");
                                    LogUtil.e("iamge", "https://files.publisher.example/" + image);
                                    if (rll != null) {
                                        rll.setVisibility(View.GONE);
                                    }
                                    // The image path is appended to a fixed host prefix; a
                                    // placeholder shows while loading and the head drawable on
                                    // failure, even if the first-run path has already hidden
                                    // ivGuide.
                                    Glide.with(context)
                                            .load("https://files.publisher.example/" + image)
                                            .dontAnimate()
                                            .placeholder(R.drawable.ic_placeload)
                                            .error(R.drawable.head)
                                            .into(ivGuide);

                                }

                            }else {
                                // When success is false the server's message is toasted, and the
                                // raw body is still logged below.
                                ToastUtil.showToast(WelcomeActivity.this,meta.getString("message"));
                            }
                            LogUtil.e("启动页",string);

                        }  catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Created along with the activity on the main thread, so it runs on the main looper; each
     * message is one countdown tick and shares the time field.
     */
    private Handler handler = new Handler() {

        @Override

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            time--;
            tvNext.setText(time + "s 跳过");
            // Example: ticks move time from 3 to 2 to 1 to 0, and only the third tick starts
            // MainActivity.
            if (time == 0) {
                Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
                intent.putExtra("type", "app");
                startActivity(intent);
                finish();
                handler.removeMessages(0);
                // Returning skips the rescheduling below, which ends the countdown.
                return;
            }
            handler.sendEmptyMessageDelayed(0, 1000);

        }

    };
    @Override
    protected void onDestroy() {
        // Drops the pending first-run check and any countdown tick so neither opens a screen or
        // dialog once the activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
    // 删除指定路径的文件
    @Override
    public boolean deleteFile(String path) {
        // Takes a full path rather than a name in the app's private files directory; returns true
        // only when an existing regular file is deleted, and false for directories or missing
        // paths.
        File file = new File(path);
        if (file.isFile() && file.exists()) {
            return file.delete();
        }
        return false;
    }

    /**
     * 启动协议弹框
     */
    private void startDialog() {

        dialog = new AlertDialog.Builder(this).create();
        // The dialog is shown before its window content is set, so the custom layout replaces the
        // one installed when it first shows.
        dialog.show();
        // Back presses and outside taps cannot dismiss it, so the user must pick one of the two
        // buttons.
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setContentView(R.layout.item_xieyi);

            window.setGravity(Gravity.CENTER);//此处可以设置dialog显示的位置
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//透明背景
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;//宽度占满
            // Assigning rather than OR-ing replaces every window flag with just the dim flag.
            params.flags = android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            params.dimAmount = 0.5f;//背景变暗程度
            window.setAttributes(params);//添加修改后的属性
            TextView tv_1 = (TextView) window.findViewById(R.id.tv_1);
            TextView tv_cancel = (TextView) window.findViewById(R.id.tv_cancel);
            TextView tv_agree = (TextView) window.findViewById(R.id.tv_agree);
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startFinish();
                }
            });
            tv_agree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    enterApp();
                }
            });

            String vs1 = "    感谢您使用书天堂APP,在您使用本软件过程中，我们可能对您的部分个人信息进行收集、使用和共享。请您仔细阅读《服务协议》与《隐私政策》，并完全了解我们对您个人信息的处理规则。如果您同意《服务协议》与《隐私政策》请点击\"同意\"开始使用书天堂APP，我们会尽全力保护您的个人信息安全";
            tv_1.setText(vs1);
            SpannableStringBuilder style = new SpannableStringBuilder();
            //设置文字
            style.append("    感谢您使用书天堂APP,在您使用本软件过程中，我们可能对您的部分个人信息进行收集、使用和共享。请您仔细阅读《服务协议》与《隐私政策》，并完全了解我们对您个人信息的处理规则。如果您同意《服务协议》与《隐私政策》请点击\"同意\"开始使用书天堂APP，我们会尽全力保护您的个人信息安全");

            // Both spans use fixed character offsets (end exclusive) into the text appended above,
            // so changing that text means moving the offsets too.
            style.setSpan(new ClickableSpan() {

                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent(WelcomeActivity.this, NoteWebview.class);
                    // NoteWebview receives a route fragment rather than a full address in the
                    // "url" extra.
                    intent.putExtra("url", "#/pages/about/agreement");
                    startActivity(intent);

                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // Draws the link text blue and without an underline instead of the default
                    // link style.
                    ds.setColor(getResources().getColor(R.color.blue));
                    ds.setUnderlineText(false);
                }
            }, 57, 63, 0);
            style.setSpan(new ClickableSpan() {

                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent(WelcomeActivity.this, NoteWebview.class);
                    intent.putExtra("url", "#/pages/about/privacy");
                    startActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.blue));
                    ds.setUnderlineText(false);
                }
            }, 64, 70, 0);
            // Without this movement method the ClickableSpan clicks would not be delivered.
            tv_1.setMovementMethod(LinkMovementMethod.getInstance());
            tv_1.setText(style, TextView.BufferType.SPANNABLE);
        }
    }

    /**
     * Runs on agreement: it saves the flag so later launches take the countdown path, then opens
     * GuideActivity and closes this screen and the dialog.
     */
    private void enterApp() {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("isFirstIn", false);
        // commit writes synchronously, so the flag is stored before the next screen starts.
        editor.commit();
        intent = new Intent(WelcomeActivity.this, GuideActivity.class);
        startActivity(intent);
        finish();
        dialog.cancel();

    }

    /**
     * Leaves the first-launch flag untouched, so the agreement dialog appears again on the next
     * launch.
     */
    private void startFinish() {
        dialog.cancel();
        finish();

    }
}
