/*
 * Collects a user's name and 18-character ID number and runs a two-step identity check against the
 * remote API. Tapping next validates the fields and calls initializeRealname. A successful reply
 * gives a bizNo, which realnameCertify sends back to get a certifyUrl. That URL is opened with an
 * ACTION_VIEW intent and this screen closes. When the activity is itself launched by an
 * ACTION_VIEW intent, it instead sends the URI's encoded query to realnameQuery, which only
 * reports failures. Otherwise a non-cancelable consent dialog with links to the privacy and
 * agreement pages is shown first. Every request carries the same Access-Ajax value of 1 and the
 * token from PreferencesHelper.
 */
package com.lorlelin.publishing.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lorlelin.publishing.R;
import com.lorlelin.publishing.http.RemoApi;
import com.lorlelin.publishing.webview.NoteWebview;
import com.galnovel.mylibrary.base.BaseActivity;
import com.galnovel.mylibrary.base.BaseSubscriber;
import com.galnovel.mylibrary.http.HttpHelp;
import com.galnovel.mylibrary.util.PreferencesHelper;
import com.galnovel.mylibrary.util.ToastUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RealnameActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The three view fields are package-private so that RealnameActivity_ViewBinding can assign
     * them by layout id; they stay null until ButterKnife.bind runs in initView.
     */
    EditText etName;
    EditText etCardNumber;
    Button btNext;
    /**
     * Created in initView before realnameQuery can run, because every request method reads the
     * access token from it.
     */
    private PreferencesHelper helper;
    /**
     * Set from the initialize reply and passed straight on to realnameCertify.
     */
    private String bizNo;
    /**
     * Shared by realnameCertify and realnameQuery; each call overwrites it with its own
     * URL-encoded JSON before building its request.
     */
    private String encode;
    private String substring;

    @Override
    public int getContentView() {
        return R.layout.activity_realname;
    }

    @Override
    public void initView() {
        loadingLayout.setStatus(0);
        // Must run before anything touches etName, etCardNumber or btNext, which are null until
        // bound.
        ButterKnife.bind(this);
        titleBar.setLeftImageClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleBar.setTitleText("");
        btNext.setOnClickListener(this);
        // Sets only the starting look of the button; TextChange keeps it in step afterwards. The
        // button stays clickable either way, and onClick does the real checks.
        if (etCardNumber.getText().length() == 0 || etName.getText().length() == 0) {
            btNext.setBackgroundResource(R.drawable.shape_unselect_loging_bt);
        } else {
            btNext.setBackgroundResource(R.drawable.shape_select_loging_bt);
        }
        helper = new PreferencesHelper(this);
        Intent intent = getIntent();
        // A VIEW launch means the check is being resumed from a link, so the consent dialog is
        // skipped and the stored result is queried instead.
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri uri = intent.getData();
            if (uri != null) {
                // The whole raw query string is passed on as the key, still percent-encoded. For
                // example, for "?a=1&b=2" the value is "a=1&b=2". If the URI has no query, this is
                // null.
                String keys = uri.getEncodedQuery();
                Log.e("sskeys", keys);
                realnameQuery(keys);
            }
        } else {
            startDialog();
        }
    }


    @Override
    public void setListener() {
        // One watcher serves both fields, because afterTextChanged reads both fields directly
        // instead of its Editable argument.
        TextChange textChange = new TextChange();
        etName.addTextChangedListener(textChange);
        etCardNumber.addTextChangedListener(textChange);
    }


    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public void getData() {

    }

    /**
     * 初始化身份信息
     */
    private void initializeRealname(String card_number, String name) {
        // Request metadata goes in this first map; the body fields go in a separate map under the
        // single key "data".
        final HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("Access-Ajax", 1);
        hashMap.put("Access-Token", helper.getToken());
        HashMap<String, Object> map = new HashMap<>();
        // This fixed url value is sent alongside the identity fields in the same JSON object.
        map.put("url", "xl://goods:8888/goodsDetail");
        map.put("identityNo", card_number);
        map.put("realName", name);
        Gson gson = new Gson();
        String json = gson.toJson(map);
        HashMap<String, String> hashMapr = new HashMap<>();
        // Here the JSON is put in unencoded, whereas realnameCertify and realnameQuery URL-encode
        // theirs first.
        hashMapr.put("data", json);
        // subscribeOn(io) runs the call off the main thread; observeOn(mainThread) lets the
        // callbacks show toasts and start activities on the UI thread.
        HttpHelp.getInstance().create(RemoApi.class).initializeRealname(hashMap, hashMapr)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(context, null) {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // The body can be read only once, so it is read into a string and
                            // parsed from there.
                            String json = responseBody.string();
                            JSONObject jsonObject = new JSONObject(json);
                            // The reply must contain meta.success, and on success data.bizNo. A
                            // missing key throws JSONException, which is only printed, so the user
                            // sees no message.
                            JSONObject meta = jsonObject.getJSONObject("meta");
                            boolean success = meta.getBoolean("success");
                            if (success) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                // Kept in the field, then used at once to start the certify step,
                                // so the two calls always run in this order.
                                bizNo = data.getString("bizNo");
                                realnameCertify(bizNo);
                            } else {
                                String message = meta.getString("message");
                                ToastUtil.showToast(RealnameActivity.this.context, message);
                            }

                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport or HTTP errors land here rather than in onNext, so the
                        // server's meta.message is not shown in this case.
                        ToastUtil.showToast(RealnameActivity.this.context, "网络异常，请稍后重试");
                    }

                    @Override
                    public void onCompleted() {

                    }

                });

    }

    /**
     * 实人认证开始
     */
    private void realnameCertify(String keys) {
        final HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("Access-Ajax", 1);
        hashMap.put("Access-Token", helper.getToken());
        HashMap<String, Object> map = new HashMap<>();
        map.put("bizNo", keys);
        Gson gson = new Gson();
        String json = gson.toJson(map);
        try {
            // For example, {"bizNo":"x"} becomes %7B%22bizNo%22%3A%22x%22%7D. Java guarantees
            // UTF-8 support, so the catch does not run in practice.
            encode = URLEncoder.encode(json, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HashMap<String, String> hashMapr = new HashMap<>();
        hashMapr.put("data", encode);
        HttpHelp.getInstance().create(RemoApi.class).realnameCertify(hashMap, hashMapr)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(context, null) {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String json = responseBody.string();
                            JSONObject jsonObject = new JSONObject(json);
                            JSONObject meta = jsonObject.getJSONObject("meta");
                            boolean success = meta.getBoolean("success");
                            if (success) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                // On success the reply's data object must hold certifyUrl; it is
                                // handed to whatever app handles ACTION_VIEW for that URI.
                                String certifyUrl = data.getString("certifyUrl");
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                Uri uri = Uri.parse(certifyUrl);
                                intent.setData(uri);
                                startActivity(intent);
                                // Closing here means returning from the opened page does not land
                                // back on the filled-in form.
                                RealnameActivity.this.finish();
                            } else {
                                String message = meta.getString("message");
                                ToastUtil.showToast(RealnameActivity.this.context, message);
                            }

                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(RealnameActivity.this.context, "网络异常，请稍后重试");
                    }

                    @Override
                    public void onCompleted() {

                    }

                });

    }


    /**
     * 查询用户实人认证信息
     */
    private void realnameQuery(String keys) {
        final HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("Access-Ajax", 1);
        hashMap.put("Access-Token", helper.getToken());
        HashMap<String, Object> map = new HashMap<>();
        map.put("bizNo", keys);
        Gson gson = new Gson();
        String json = gson.toJson(map);
        try {
            encode = URLEncoder.encode(json, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HashMap<String, String> hashMapr = new HashMap<>();
        hashMapr.put("data", encode);
        HttpHelp.getInstance().create(RemoApi.class).queryRealname(hashMap, hashMapr)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(context, null) {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String json = responseBody.string();
                            JSONObject jsonObject = new JSONObject(json);
                            JSONObject meta = jsonObject.getJSONObject("meta");
                            boolean success = meta.getBoolean("success");
                            // Only a failed query gives feedback; a successful one changes nothing
                            // on screen.
                            if (!success) {
                                String message = meta.getString("message");
                                ToastUtil.showToast(RealnameActivity.this.context, message);
                            }

                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(RealnameActivity.this.context, "网络异常，请稍后重试");
                    }

                    @Override
                    public void onCompleted() {

                    }

                });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_next:
                // The name is checked first, and only for emptiness, so a name of spaces passes.
                if (etName.getText().length() == 0) {
                    ToastUtil.showToast(this, "姓名不能为空");
                }else if (etCardNumber.getText().length() ==18){
                    initializeRealname(etCardNumber.getText().toString(), etName.getText().toString());
                }else {
                    ToastUtil.showToast(this, "身份证格式不对");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only afterTextChanged acts; the other two callbacks are required by TextWatcher and left
     * empty.
     */
    private class TextChange implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Both fields must be non-empty for the selected background; clearing either one
            // reverts it.
            if (etName.getText().toString().length() > 0 && etCardNumber.getText().toString().length() > 0) {
                btNext.setBackgroundResource(R.drawable.shape_select_loging_bt);
            } else {
                btNext.setBackgroundResource(R.drawable.shape_unselect_loging_bt);
            }
        }
    }
    private void startDialog(){
        // show() is called before setContentView because AlertDialog installs its own layout when
        // first shown; replacing the window content afterwards keeps the custom layout.
        final Dialog configDialog = new AlertDialog.Builder(this).create();
        configDialog.show();
        // This also stops outside touches from closing the dialog, so the only ways out are the
        // two buttons.
        configDialog.setCancelable(false);//屏蔽系统返回键
        Window window = configDialog.getWindow();
        if (window != null) {
            window.setContentView(R.layout.item_xieyi_realname);
            window.setGravity(Gravity.CENTER);//内容居中
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//利用setBackgroundDrawable清除原生的黑色背景
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;//适应屏幕
            // Assigning flags replaces every flag already on the window rather than adding this
            // one.
            params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;//背景变暗
            params.dimAmount = 0.5f;//调节透明度
            window.setAttributes(params);
            TextView tv_1 = window.findViewById(R.id.tv_1);
            TextView tv_cancel = window.findViewById(R.id.tv_cancel);
            TextView tv_agree = window.findViewById(R.id.tv_agree);
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Declining closes the whole screen, so the form cannot be used without
                    // consent.
                    finish();
                }
            });
            tv_agree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    configDialog.dismiss();
                }
            });
            final String response = "    感谢您选择书天堂APP!" +
                    "我们非常重视您的个人信息和隐私保护。为了更好地保障您的个人权益，在您使用我们的产品实名认证功能前，请务必" +
                    "审慎阅读《隐私政策》和《用户协议》内的所有条款，尤其是:我们对您的个人信息的收集/保存/使用/对第三方提供/保护等规则条款，以及您的用户权利等款。 ";
            // The plain text is shown first, then replaced by the spannable copy built below.
            tv_1.setText(response);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            spannableStringBuilder.append(response);
            // The span covers the first occurrence of the 6-character 《隐私政策》: from its index to
            // index + 6. If the marker were missing from response, indexOf would return -1 and
            // setSpan would throw.
            spannableStringBuilder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent intent=new Intent(RealnameActivity.this,NoteWebview.class);
                    // NoteWebview receives a route fragment under the "url" extra rather than a
                    // full address.
                    intent.putExtra("url","#/pages/about/privacy");
                    startActivity(intent);
                }
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.green_tv));//设置文本颜色
                    ds.setUnderlineText(false); // 去掉下划线
                }
            }, response.indexOf("《隐私政策》"), response.indexOf("《隐私政策》") + "《隐私政策》".length(), 0
            );
            // Same construction as the privacy link, over the first occurrence of 《用户协议》 and
            // opening the agreement route.
            spannableStringBuilder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent intent=new Intent(RealnameActivity.this,NoteWebview.class);
                    intent.putExtra("url","#/pages/about/agreement");
                    startActivity(intent);
                }
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.green_tv));//设置文本颜色
                    ds.setUnderlineText(false); // 去掉下划线
                }
            }, response.indexOf("《用户协议》"), response.indexOf("《用户协议》") + "《用户协议》".length(), 0
            );
            // Without a LinkMovementMethod, taps on the text never reach ClickableSpan.onClick.
            tv_1.setMovementMethod(LinkMovementMethod.getInstance());//开始响应点击事件
            tv_1.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);
        }
    }
}
