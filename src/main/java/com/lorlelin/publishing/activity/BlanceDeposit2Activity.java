/*
 * Runs the withdrawal screen. On load it fetches two things in parallel: the user's bound payout
 * account (aliacountMe) and the withdrawable amounts (apply). Both results are written into the
 * bound TextViews. The text of tvMessage acts as the shared state that decides the rest: while it
 * still shows the unbound text, the account dialog adds a new account and withdrawing is refused;
 * once aliacountMe has replaced it, the dialog edits the existing account by aliAccountId. Every
 * request follows one pattern: a token map from PreferencesHelper, work on the IO scheduler, then
 * a check of the JSON meta.success flag on the main thread.
 */
package com.lorlelin.publishing.activity;

import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lorlelin.publishing.R;
import com.lorlelin.publishing.bean.ErrorsBean;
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
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BlanceDeposit2Activity extends BaseActivity implements View.OnClickListener {
    /**
     * These view fields are package-private so BlanceDeposit2Activity_ViewBinding can assign them.
     * They stay null until ButterKnife.bind runs in initView.
     */
    TextView tvMessage;
    RelativeLayout rlBindAlica;
    TextView tvRules;
    TextView tvMoney;
    TextView tvAllMoney;
    TextView tvTaxMoney;
    Button btWithdraw;
    /**
     * Shared by both dialog builders and by the addAlia/putAlia success handlers. Those handlers
     * dismiss whichever dialog was created last.
     */
    private Dialog dialog;
    private PreferencesHelper helper;
    /**
     * These three are cached from the last successful aliacountMe response. The name and number
     * prefill the edit dialog, and the id names the record putAlia modifies. They stay null while
     * no account is bound.
     */
    private String aliAccountName;
    private String aliAccountNo;
    private String aliAccountId;
    /**
     * Holds the URL-encoded JSON payload built by addAlia or putAlia. Because it is a field, each
     * call overwrites the previous value.
     */
    private String encode;

    @Override
    public int getContentView() {
        return R.layout.activity_blance_deposit2;
    }

    @Override
    public void initView() {
        loadingLayout.setStatus(0);
        // Must run before the listener registrations below. It fills rlBindAlica, btWithdraw and
        // the other view fields through BlanceDeposit2Activity_ViewBinding; until then they are
        // null.
        ButterKnife.bind(this);
        // Every request in getData reads the token through helper, so helper has to exist before
        // any of them starts.
        helper = new PreferencesHelper(this);
        titleBar.setTitleText("提现");
        // The left image of the title bar closes the screen without sending any request.
        titleBar.setLeftImageClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        rlBindAlica.setOnClickListener(this);
        btWithdraw.setOnClickListener(this);
        tvRules.setOnClickListener(this);
    }

    @Override
    public void getData() {
        // The two requests are independent and run concurrently, so their callbacks may arrive in
        // either order.
        aliacountMe();
        apply();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_bind_alica:
                showUpdataDialog();
                break;
            case R.id.tv_rules:
                showUploadDialog();
                break;
            case R.id.bt_withdraw:
                // If tvMessage still holds the unbound text, aliacountMe either found no account
                // (data was {}) or has not answered yet. Withdrawal is refused until an account is
                // shown.
                if (tvMessage.getText().toString().equals("尚未绑定支付宝信息")){
                    ToastUtil.showToast(context,"请先绑定支付宝信息");
                }else {
                    // This is an exact string match against the practical amount that apply()
                    // wrote into tvMoney. It blocks only the literal text 0.0, so it depends on
                    // how the server formats that value.
                    if (tvMoney.getText().toString().equals("0.0")){
                        ToastUtil.showToast(context,"提现金额需要大于0元");
                    }else {
                        withdraw();
                    }
                }
                break;
        }
    }

    private void showUpdataDialog() {
        // A new dialog is built on each call and stored in the shared field. The success handlers
        // therefore dismiss this instance, as long as no other dialog has been opened since.
        dialog = new Dialog(this, R.style.ActionSheetDialogStyles);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_bind_apply, null);
        TextView tv1 = (TextView) view.findViewById(R.id.tv1);
        EditText etZh = (EditText) view.findViewById(R.id.et_zh);
        etZh.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Deletes, from the account field, characters whose value lies between 0x4E00 and
                // 0x9FFF as they are typed. The Editable is edited in place.
                if (s.length() > 0) {
                    for (int i = 0; i < s.length(); i++) {
                        char input = s.charAt(i);
                        //校验输入的字符
                        if (input >= 0x4E00 && input <= 0x9FFF) {
                            s.delete(i, i + 1);
                        }
                    }
                }
            }
        });
        EditText etName = (EditText) view.findViewById(R.id.et_name);

        // The dialog's mode follows tvMessage. Unbound text opens an empty add form; otherwise the
        // form is prefilled from the cached account fields and saving edits that account.
        if (tvMessage.getText().toString().equals("尚未绑定支付宝信息")) {
            tv1.setText("绑定支付宝信息");
        } else {
            tv1.setText("修改支付宝信息");
            etName.setText(aliAccountName);
            etZh.setText(aliAccountNo);
        }
        Button bt_cancel = (Button) view.findViewById(R.id.bt_cancel);
        Button bt_affirm = (Button) view.findViewById(R.id.bt_affirm);
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        bt_affirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both branches require a non-empty account and name; the first missing one is
                // reported as a toast and nothing is sent. The dialog stays open until a request
                // succeeds, when the response handler dismisses it.
                if (tvMessage.getText().toString().equals("尚未绑定支付宝信息")) {
                    if (etZh.getText().toString().length() == 0) {
                        ToastUtil.showToast(BlanceDeposit2Activity.this, "请填写支付宝账号");
                    } else if (etName.getText().toString().length() == 0) {
                        ToastUtil.showToast(BlanceDeposit2Activity.this, "请填写支付宝实名认证名称");
                    } else {
                        addAlia(etZh.getText().toString(), etName.getText().toString());
                    }

                } else {
                    if (etZh.getText().toString().length() == 0) {
                        ToastUtil.showToast(BlanceDeposit2Activity.this, "请填写支付宝账号");
                    } else if (etName.getText().toString().length() == 0) {
                        ToastUtil.showToast(BlanceDeposit2Activity.this, "请填写支付宝实名认证名称");
                    } else {
                        // tvMessage only changes after aliAccountId has been assigned from the
                        // same response. In this branch the id therefore belongs to the account
                        // currently displayed.
                        putAlia(aliAccountId, etZh.getText().toString(), etName.getText().toString());
                    }
                }
            }
        });
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        // Centers the dialog, stretches it to full screen width and wraps its height. The
        // attributes must be set back on the window for the change to take effect.
        WindowManager.LayoutParams attributes = dialogWindow.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(attributes);
        dialog.show();

    }


    /**
     * Shows the rules dialog from dialog_upload, whose bt_ok button only dismisses it. It reuses
     * the dialog field, replacing any reference to an account dialog.
     */
    private void showUploadDialog() {
        dialog = new Dialog(this, R.style.ActionSheetDialogStyles);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_upload, null);
        Button bt_cancel = (Button) view.findViewById(R.id.bt_ok);
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams attributes = dialogWindow.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(attributes);
        dialog.show();
    }

    private void aliacountMe() {
        Map<String, Object> maps = new HashMap<>();
        // Access-Ajax and Access-Token go in the first map passed to RemoApi, the same pair every
        // request here builds. The token is whatever PreferencesHelper last saved.
        maps.put("Access-Ajax", 1);
        maps.put("Access-Token", helper.getToken());
        // subscribeOn runs the request on the IO scheduler, and observeOn delivers the callbacks
        // on the main thread. The main thread is required because the handlers touch views and
        // show toasts.
        HttpHelp.getInstance().create(RemoApi.class).aliacountMe(maps)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(context, null) {
                    @Override
                    public void onCompleted() {

                    }

                    // Empty override: a failed request leaves tvMessage and the cached account
                    // fields as they were.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String s = responseBody.string();
                            Log.e("提现", s);
                            JSONObject jsonObject = new JSONObject(s);
                            JSONObject meta = jsonObject.getJSONObject("meta");
                            boolean success = meta.getBoolean("success");
                            if (success) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                String s2 = data.toString();
                                // An empty data object means no account is bound, and nothing
                                // changes. For example, {"meta":{"success":true},"data":{}} leaves
                                // tvMessage and the cached fields untouched.
                                if (!s2.equals("{}")) {
                                    JSONObject userAliAccount = data.getJSONObject("userAliAccount");
                                    aliAccountName = userAliAccount.getString("aliAccountName");
                                    aliAccountNo = userAliAccount.getString("aliAccountNo");
                                    aliAccountId = userAliAccount.getString("id");

                                    // Shows the masked number after the name, in gray; for
                                    // example, 12345678901 becomes 123****8901. Changing this text
                                    // also moves showUpdataDialog and the withdraw button out of
                                    // the unbound state.
                                    String starMobile = getStarMobile(aliAccountNo);
                                    tvMessage.setTextColor(getResources().getColor(R.color.gray_tv2));
                                    tvMessage.setText(aliAccountName + " " + starMobile);
                                }
                            } else {
                                ToastUtil.showToast(BlanceDeposit2Activity.this, meta.getString("message"));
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
     * Creates a new account record. The body is JSON of the form
     * {"userAliAccount":{"aliAccountNo":…,"aliAccountName":…}}, URL-encoded as UTF-8 and sent as
     * the single data entry. The parameter order is number then name, matching the call in
     * showUpdataDialog.
     */
    private void addAlia(String aliAccountNo, String aliAccountName) {
        Map<String, Object> maps1 = new HashMap<>();
        maps1.put("Access-Ajax", 1);
        maps1.put("Access-Token", helper.getToken());
        Map<String, String> userAliAccount = new HashMap<>();
        userAliAccount.put("aliAccountNo", aliAccountNo);
        userAliAccount.put("aliAccountName", aliAccountName);
        Map<String, Map<String, String>> date = new HashMap<>();
        date.put("userAliAccount", userAliAccount);
        Map<String, String> maps = new HashMap<>();
        Gson gson = new Gson();
        String s1 = gson.toJson(date);
        Log.e("新增", s1);
        try {
            // UTF-8 is supported on every Java platform, so the catch is not reached in practice.
            // URLEncoder turns braces and quotes into percent escapes, so {" becomes %7B%22, and
            // spaces become +.
            encode = URLEncoder.encode(s1, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        maps.put("data", encode);
        HttpHelp.getInstance().create(RemoApi.class).addAlia(maps1,maps)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(context, null) {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String s = responseBody.string();
                            JSONObject jsonObject = new JSONObject(s);
                            JSONObject meta = jsonObject.getJSONObject("meta");
                            boolean success = meta.getBoolean("success");
                            // On success the dialog is dismissed and aliacountMe runs again.
                            // tvMessage and the cached fields then pick up the new account, and
                            // the screen leaves the unbound state.
                            if (success){
                                dialog.dismiss();
                                ToastUtil.showToast(BlanceDeposit2Activity.this,"添加成功");
                                aliacountMe();
                            }else {
                                ToastUtil.showToast(BlanceDeposit2Activity.this,meta.getString("message"));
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
     * Builds the same payload as addAlia but sends it through modifyAlia together with aliId,
     * which names the existing record to change.
     */
    private void putAlia(String aliId, String aliAccountNo, String aliAccountName) {
        Map<String, Object> maps1 = new HashMap<>();
        maps1.put("Access-Ajax", 1);
        maps1.put("Access-Token", helper.getToken());
        Map<String, String> userAliAccount = new HashMap<>();
        userAliAccount.put("aliAccountNo", aliAccountNo);
        userAliAccount.put("aliAccountName", aliAccountName);
        Map<String, Map<String, String>> date = new HashMap<>();
        date.put("userAliAccount", userAliAccount);
        Map<String, String> maps = new HashMap<>();
        Gson gson = new Gson();
        String s1 = gson.toJson(date);
        Log.e("修改", s1);
        try {
            encode = URLEncoder.encode(s1, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        maps.put("data", encode);
        HttpHelp.getInstance().create(RemoApi.class).modifyAlia(maps1,aliId,maps)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(context, null) {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String s = responseBody.string();
                            JSONObject jsonObject = new JSONObject(s);
                            JSONObject meta = jsonObject.getJSONObject("meta");
                            boolean success = meta.getBoolean("success");
                            // Success refreshes the displayed account and cached fields the same
                            // way as after adding.
                            if (success){
                                dialog.dismiss();
                                ToastUtil.showToast(BlanceDeposit2Activity.this,"修改成功");
                                aliacountMe();
                            }else {
                                ToastUtil.showToast(BlanceDeposit2Activity.this,meta.getString("message"));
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
     * Loads the withdrawal figures: money goes to tvAllMoney, taxTotal to tvTaxMoney and practical
     * to tvMoney. tvMoney is the value the withdraw button checks.
     */
    private void apply() {
        Map<String, Object> maps1 = new HashMap<>();
        maps1.put("Access-Ajax", 1);
        maps1.put("Access-Token", helper.getToken());
        HttpHelp.getInstance().create(RemoApi.class).queryApply(maps1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(context, null) {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String string = responseBody.string();
                            JSONObject jsonObject = new JSONObject(string);
                            JSONObject meta = jsonObject.getJSONObject("meta");
                            boolean success = meta.getBoolean("success");
                            if (success) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                // All three values are read as strings and shown exactly as sent,
                                // without parsing. Every key is read before any view is set, so a
                                // missing key throws JSONException and leaves all three views
                                // unchanged.
                                String money = data.getString("money");
                                String taxTotal = data.getString("taxTotal");
                                String practical = data.getString("practical");
                                tvMoney.setText(practical);
                                tvAllMoney.setText(money);
                                tvTaxMoney.setText(taxTotal);
                            } else {
                                ToastUtil.showToast(context,  meta.getString("message"));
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
     * Sends the withdrawal request with only the token map; no amount is passed from this screen.
     * It is reached only after both guards in onClick pass.
     */
    private void withdraw() {
        Map<String, Object> maps1 = new HashMap<>();
        maps1.put("Access-Ajax", 1);
        maps1.put("Access-Token", helper.getToken());
        HttpHelp.getInstance().create(RemoApi.class).withdraw(maps1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(context, null) {
                    @Override
                    public void onError(Throwable e) {
                        // Only HTTP error responses are inspected here; other failures, such as
                        // network errors, produce no message.
                        if (e instanceof HttpException) {
                            HttpException httpEx = (HttpException) e;
                            try {
                                // The error body is parsed with Gson into ErrorsBean. A null
                                // errorBody, meta, message or code throws, and the catch below
                                // only prints it.
                                String errorBodyStr = httpEx.response().errorBody().string();
                                LogUtil.d("onError  errorBody  " + errorBodyStr);
                                Gson gson = new Gson();
                                ErrorsBean postsEmptyError = gson.fromJson(errorBodyStr, ErrorsBean.class);
                                if (postsEmptyError != null) {
                                    // An unauthenticated-session message opens LogingActivity and
                                    // blanks the saved token, user info and user id, so later
                                    // requests carry an empty token. Code R0001 only shows its
                                    // message; any other error shows nothing.
                                    if (postsEmptyError.getMeta().getMessage().equals("当前用户会话未认证")) {
                                        ToastUtil.showToast(context, "账号已过期,请重新登录");
                                        context.startActivity(new Intent(context, LogingActivity.class));
                                        helper.saveToken("");
                                        helper.saveUserInfo("");
                                        helper.saveUserId("");
                                    } else if (postsEmptyError.getMeta().getCode().equals("R0001")) {
                                        ToastUtil.showToast(context, postsEmptyError.getMeta().getMessage());
                                    }
                                }

                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String string = responseBody.string();
                            JSONObject jsonObject = new JSONObject(string);
                            JSONObject meta = jsonObject.getJSONObject("meta");
                            boolean success = meta.getBoolean("success");
                            // Success closes the screen; failure keeps it open and shows the
                            // server's message.
                            if (success) {
                                finish();
                            } else {
                                ToastUtil.showToast(context, meta.getString("message"));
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
     * Masks values of 11 or more characters: it keeps the first 3, replaces indices 3 to 6 with
     * four stars and keeps the rest. For example, 12345678901 gives 123****8901 and 123456789012
     * gives 123****89012. Shorter values come back unchanged, and null or empty gives an empty
     * string.
     */
    public static String getStarMobile(String phone) {
        if (!TextUtils.isEmpty(phone)) {
            return phone.length() >= 11 ? phone.substring(0, 3) + "****" + phone.substring(7, phone.length()) : phone;
        }
        return "";
    }
}
