/*
 * Runs the settings screen: it shows the cache size, hides or shows the logout and
 * customer-service rows from stored preferences, and sends each tapped row either to the login
 * screen or to its feature screen, depending on whether a token is stored. Network calls go
 * through a RemoApi proxy from HttpHelp; each runs on the io scheduler and delivers to the main
 * thread, with the flag 1 and the stored token as the first map. getUserInfor fills
 * identityVerified, identityNo, nickName and sex, which the real-name row reads later, so that
 * row's choice depends on the response having arrived. The four dialog builders share the dialog
 * and inflate fields, so each overwrites the last. Account deletion takes two dialogs in order: a
 * confirm dialog, then an SMS code dialog that calls logoff.
 */
package com.lorlelin.publishing.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lorlelin.publishing.R;
import com.lorlelin.publishing.bean.ErrorsBean;
import com.lorlelin.publishing.bean.UsetApproveBean;
import com.lorlelin.publishing.http.RemoApi;
import com.lorlelin.publishing.utils.APKVersionCodeUtils;
import com.lorlelin.publishing.utils.CountDownTimerUtils;
import com.lorlelin.publishing.utils.FileCacheUtils;
import com.lorlelin.publishing.utils.ScreenUtils;
import com.lorlelin.publishing.webview.CommonWebView;
import com.galnovel.mylibrary.base.BaseActivity;
import com.galnovel.mylibrary.base.BaseSubscriber;
import com.galnovel.mylibrary.http.HttpHelp;
import com.galnovel.mylibrary.util.LogUtil;
import com.galnovel.mylibrary.util.PreferencesHelper;
import com.galnovel.mylibrary.util.StringUtil;
import com.galnovel.mylibrary.util.ToastUtil;

import java.io.File;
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
 * Implements OnClickListener itself, so setListener registers this one instance on every clickable
 * row and onClick dispatches by view id.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {
    private Button tv_ok;
    /**
     * Built in initView before any other method reads it; nearly every branch reads the token from
     * it, and an empty token is taken as logged out.
     */
    private PreferencesHelper helper;
    /**
     * Reassigned by showReaml, getLogOutsms, logOutshow and show; their button listeners dismiss
     * through this field, so they act on whichever dialog was built last.
     */
    private Dialog dialog;


    @BindView(R.id.ll_about)
    RelativeLayout llAbout;
    @BindView(R.id.ll_opinion)
    RelativeLayout llOpinion;
    @BindView(R.id.ll_clean)
    RelativeLayout llClean;
    @BindView(R.id.tv_cache)
    TextView tvCache;
    /**
     * Holds the last URL-encoded bizNo payload built by realnameQuery; it is read right after
     * being set and is kept only as a field.
     */
    private String encode;
    @BindView(R.id.bt_quit_login)
    Button btQuitLogin;
    @BindView(R.id.ll_address)
    RelativeLayout llAddress;
    /**
     * Holds the last URL-encoded captcha payload built by logoff, the same way encode is used for
     * the real-name query.
     */
    private String encode1;
    @BindView(R.id.ll_change_pwd)
    RelativeLayout llChangePwd;
    @BindView(R.id.ll_realname)
    RelativeLayout llRealname;
    @BindView(R.id.tv_authentication)
    TextView tv_authentication;
    @BindView(R.id.tv_logout)
    TextView tvLogout;
    @BindView(R.id.ll_bank)
    RelativeLayout llBank;
    @BindView(R.id.ll_kefu)
    RelativeLayout llKefu;
    @BindView(R.id.ll_userinfo)
    RelativeLayout ll_userinfo;

    /**
     * False until getUserInfor succeeds, so a tap on the real-name row before that response
     * arrives goes to RealnameActivity, even for a verified user.
     */
    private boolean identityVerified;
    private String identityNo;
    private String nickName;
    private String sex;
    private Button tvCancel;
    /**
     * Root view of the most recently inflated dialog layout, shared by all dialog builders the
     * same way dialog is.
     */
    private View inflate;

    @Override
    public int getContentView() {
        return R.layout.activity_setting;
    }

    @Override
    public void initView() {
        // Sets a status on the base class's loading layout before the views are bound.
        loadingLayout.setStatus(0);
        // Must run before any @BindView field is used below, or those fields are still null.
        ButterKnife.bind(this);
        helper = new PreferencesHelper(this);
        titleBar.setLeftImageClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setTitleText("设置");

        // The label shows the internal cache size only; the clean dialog later clears more than
        // this, then sets the label to a fixed string.
        String internalCacheSize = FileCacheUtils.getInternalCacheSize(context);
        tvCache.setText(internalCacheSize);

        Intent intent = getIntent();
        // When the screen is opened by a VIEW intent, the raw encoded query of the incoming URI is
        // taken whole as the real-name business number and sent to realnameQuery.
        if ("android.intent.action.VIEW".equals(intent.getAction())) {
            Uri data = intent.getData();
            if (data != null) {
                String encodedQuery = data.getEncodedQuery();
                Log.e("sskey", String.valueOf(encodedQuery));
                realnameQuery(encodedQuery);
            }
        }

        // An empty stored token means nobody is logged in, so both the logout button and the
        // account deletion link are hidden.
        if (helper.getToken().equals("")) {
            btQuitLogin.setVisibility(View.GONE);
            tvLogout.setVisibility(View.GONE);
        } else {
            btQuitLogin.setVisibility(View.VISIBLE);
            tvLogout.setVisibility(View.VISIBLE);
        }

        // When the stored customer-service value is non-empty and StringUtil.isEmail does not
        // match it, it is parsed as a version number. Example: stored "12" with app version code
        // 15 gives 12 <= 15, so the row is shown; with version code 10 it is hidden. Otherwise the
        // row keeps the visibility set by the layout.
        if (!StringUtil.isEmail(helper.getKefu())&&helper.getKefu()!=null&& !helper.getKefu().equals("")){
            if (Integer.parseInt(helper.getKefu())<=APKVersionCodeUtils.getVersionCode(context)){
                llKefu.setVisibility(View.VISIBLE);
            }else{
                llKefu.setVisibility(View.GONE);
            }
        }

        // ORs in the underline bit so the paint keeps its existing flags; anti-aliasing smooths
        // the underlined text.
        tvLogout.getPaint().setFlags(tvLogout.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG); //下划线
        tvLogout.getPaint().setAntiAlias(true);
    }

    @Override
    public void setListener() {
        llBank.setOnClickListener(this);
        llAddress.setOnClickListener(this);
        llClean.setOnClickListener(this);
        llAbout.setOnClickListener(this);
        llOpinion.setOnClickListener(this);
        btQuitLogin.setOnClickListener(this);
        llChangePwd.setOnClickListener(this);
        llRealname.setOnClickListener(this);
        tvLogout.setOnClickListener(this);
        ll_userinfo.setOnClickListener(this);
    }

    /**
     * User info is fetched only when a token exists; without one the real-name label keeps its
     * layout text.
     */
    @Override
    public void getData() {
        if (!helper.getToken().equals("")) {
            getUserInfor();
        }
    }

    /**
     * Repeats the VIEW-intent check from initView each time the activity comes back from the
     * stopped state, so the real-name query is sent again with the same query string.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        Intent intent = getIntent();
        if ("android.intent.action.VIEW".equals(intent.getAction())) {
            Uri data = intent.getData();
            if (data != null) {
                String encodedQuery = data.getEncodedQuery();
                realnameQuery(encodedQuery);
            }
        }
    }

    /**
     * Most branches first test for an empty token and open the code-login screen instead of the
     * feature; the clean-cache, about, privacy and account-deletion entries skip that test.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A logged-in user's bank-card tap first asks the server whether the user is real-name
            // approved; see isUserApprove for the branches.
            case R.id.ll_bank:
                if (helper.getToken().equals("")) {
                    startActivity(new Intent(context, CodeLogingActivity.class));
                } else {
                    isUserApprove();
                }
                break;
            case R.id.ll_address:
                if (helper.getToken().equals("")) {
                    BaseActivity.startActivity(context, CodeLogingActivity.class);
                } else {
                    BaseActivity.startActivity(context, ShippingAddressActivity.class);
                }
                break;
            // Unverified users go to RealnameActivity and this screen is finished, so that it can
            // be reopened later (for example through the VIEW intent) with fresh data. Verified
            // users get the number, real name and sex cached by getUserInfor.
            case R.id.ll_realname:
                if (helper.getToken().equals("")) {
                    startActivity(new Intent(context, CodeLogingActivity.class));
                } else {
                    if (!identityVerified) {
                        BaseActivity.startActivity(context, RealnameActivity.class);
                        finish();
                    } else {
                        Intent intent2 = new Intent(context, AuthenticationTrueActivity.class);
                        intent2.putExtra("identityNo", identityNo);
                        intent2.putExtra("nickName", nickName);
                        intent2.putExtra("sex", sex);
                        startActivity(intent2);
                    }
                }
                break;
            // Passes type "2" and the stored phone number to the password screen.
            case R.id.ll_change_pwd:
                if (helper.getToken().equals("")) {
                    startActivity(new Intent(context, CodeLogingActivity.class));
                } else {
                    Intent intent1 = new Intent(context, ModificationPwdActivity.class);
                    intent1.putExtra("type", "2");
                    intent1.putExtra("phone", helper.getPhoneNum());
                    startActivity(intent1);
                }
                break;
            case R.id.ll_clean:
                show();
                break;
            case R.id.ll_about:
                BaseActivity.startActivity(context, AboutWeActivity.class);
                break;
            case R.id.ll_opinion:
                if (helper.getToken().equals("")) {
                    BaseActivity.startActivity(context, CodeLogingActivity.class);
                } else {
                    BaseActivity.startActivity(context, FeedbackActivity.class);
                }
                break;
            // Opens the shared web view with a relative route; the web view is left to resolve it
            // against its own base.
            case R.id.ll_userinfo:
                Intent intent3 = new Intent(context, CommonWebView.class);
                intent3.putExtra("url", "#/pages/about/privacy");
                context.startActivity(intent3);
                break;
            // Logs out locally and on the server, then returns to the main screen.
            case R.id.bt_quit_login:
                //退出登录
                BaseActivity.startActivity(context, MainActivity.class);

                // logOut reads the token while it builds its request map, before the lines below
                // clear it, so the server still receives the token being logged out. Putting this
                // call after saveToken("") would send an empty token.
                logOut();
                helper.saveToken("");
                helper.saveUserInfo("");
                helper.clear();
                finish();
                break;
            case R.id.tv_logout:
                logOutshow();
                break;
        }
    }

    /**
     * Asks the server whether the user is real-name approved. If not, it shows the real-name
     * prompt dialog; if so, it passes the approved real name to getUserInforBrank, which picks the
     * bank-card screen.
     */
    private void isUserApprove() {
        HashMap<String, Object> stringStringHashMap = new HashMap<>();
        stringStringHashMap.put("Access-Ajax", 1);
        stringStringHashMap.put("Access-Token", helper.getToken());
        // The subscriber is given context and null; with subscribeOn(io) the request runs off the
        // main thread while observeOn(mainThread) lets onNext and onError touch views.
        HttpHelp.getInstance().create(RemoApi.class).isUserApprove(stringStringHashMap)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<UsetApproveBean>(context, null) {
                    @Override
                    public void onCompleted() {

                    }

                    // Only HttpException is handled. The error body is parsed as ErrorsBean, and
                    // only the unauthenticated-session message triggers the re-login path; every
                    // other error is dropped, and any parse failure is caught and printed.
                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof HttpException) {
                            HttpException httpException = (HttpException) e;

                            try {
                                String errorBody = httpException.response().errorBody().string();
                                LogUtil.d("onError  errorBody  " + errorBody);
                                ErrorsBean errorsBean = new Gson().fromJson(errorBody, ErrorsBean.class);
                                // On an expired session it opens LogingActivity and clears the
                                // stored token, user info and user id, so later checks in this
                                // screen see a logged-out user.
                                if (errorsBean != null && errorsBean.getMeta().getMessage().equals("当前用户会话未认证")) {//重新登录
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

                    // meta.success false shows the server's message; success with status false
                    // means not approved yet.
                    @Override
                    public void onNext(UsetApproveBean usetApproveBean) {
                        if (usetApproveBean.getMeta().isSuccess()) {
                            boolean status = usetApproveBean.getData().isStatus();
                            if (!status) {
                                showReaml();
                            } else {
                                getUserInforBrank(usetApproveBean.getData().getRealName());
                            }
                        } else {
                            ToastUtil.showToast(context, usetApproveBean.getMeta().getMessage());
                        }
                    }
                });
    }

    /**
     * Fetches user info again to read data.bankNum and chooses between adding a first card and
     * listing existing cards; realName is passed on as the card holder name.
     */
    private void getUserInforBrank(String realName) {
        HashMap<String, Object> stringStringHashMap = new HashMap<>();
        stringStringHashMap.put("Access-Ajax", 1);
        stringStringHashMap.put("Access-Token", helper.getToken());
        HttpHelp.getInstance().create(RemoApi.class).getUserInfor(stringStringHashMap)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(context, null) {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof HttpException) {
                            HttpException httpException = (HttpException) e;

                            try {
                                String errorBody = httpException.response().errorBody().string();
                                LogUtil.d("onError  errorBody  " + errorBody);
                                ErrorsBean errorsBean = new Gson().fromJson(errorBody, ErrorsBean.class);
                                if (errorsBean != null && errorsBean.getMeta().getMessage().equals("当前用户会话未认证")) {//重新登录
                                    ToastUtil.showToast(context, "账号已过期,请重新登录");
                                    startActivity(new Intent(context, LogingActivity.class));
                                    helper.saveToken("");

                                    helper.saveUserInfo("");
                                    helper.saveUserId("");
                                }
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }

                        }
                    }

                    // The body is read as a string and parsed with org.json; a missing key throws
                    // JSONException, which is caught and printed, so nothing opens.
                    @Override
                    public void onNext(ResponseBody responseBody) {

                        try {
                            String string = responseBody.string();
                            JSONObject jsonObject = new JSONObject(string);
                            JSONObject meta = jsonObject.getJSONObject("meta");
                            if (meta.getBoolean("success")) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                String bankNum = data.getString("bankNum");
                                // getString turns a numeric 0 into "0" as well, so either form
                                // means no card is bound and opens AddBankCardActivity; any other
                                // value opens the card list.
                                if (bankNum.equals("0")) {
                                    Intent intent = new Intent(context, AddBankCardActivity.class);
                                    intent.putExtra("cardName", realName);
                                    startActivity(intent);
                                } else {
                                    BaseActivity.startActivity(context, MyBankCardActivity.class);
                                }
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
     * Prompts for real-name verification. Confirm opens RealnameActivity and finishes this screen;
     * cancel or a touch outside only closes the dialog.
     */
    private void showReaml() {

        dialog = new Dialog(this, R.style.ActionSheetDialogStyles);
        inflate = LayoutInflater.from(SettingActivity.this).inflate(
                R.layout.dialog_realm, null);

        TextView tv_content = inflate.findViewById(R.id.tv_content);
        tv_content.setText("请您先进行实名认证");

        tv_ok = (Button) inflate.findViewById(R.id.bt_affirm);

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseActivity.startActivity(context, RealnameActivity.class);
                dialog.dismiss();
                finish();
            }
        });

        tvCancel = (Button) inflate.findViewById(R.id.bt_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setContentView(inflate);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // The layout is set after show(), once the dialog window exists. Width is seven eighths of
        // the screen, divided first in integers: 1080 / 8 = 135, times 7 = 945 pixels.
        dialog.getWindow().setLayout(ScreenUtils.getScreenWidth(context) / 8 * 7, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Wraps sskey as JSON {"bizNo": sskey}, URL-encodes it in UTF-8, and sends it under the key
     * "data". Example: sskey "abc=1" becomes {"bizNo":"abc=1"} and then
     * %7B%22bizNo%22%3A%22abc%3D1%22%7D.
     */
    private void realnameQuery(String sskey) {
        HashMap<String, Object> stringStringHashMap = new HashMap<>();
        stringStringHashMap.put("Access-Ajax", 1);
        stringStringHashMap.put("Access-Token", helper.getToken());
        HashMap<String, String> map = new HashMap<>();
        map.put("bizNo", sskey);
        // If sskey is null, Gson leaves the null key out by default, so the payload becomes {}.
        String s = new Gson().toJson(map);
        try {
            encode = URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HashMap<String, String> stringHashMap = new HashMap<>();
        stringHashMap.put("data", encode);
        // On success getUserInfor is called again, so the real-name label and the cached identity
        // fields reflect the verification just finished.
        HttpHelp.getInstance().create(RemoApi.class).queryRealname(stringStringHashMap, stringHashMap)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(context, null) {
                    @Override
                    public void onCompleted() {

                    }

                    // Errors from the real-name query are ignored here, so a failed request leaves
                    // the screen unchanged without any message.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String string = responseBody.string();
                            JSONObject jsonObject = new JSONObject(string);
                            JSONObject meta = jsonObject.getJSONObject("meta");
                            if (meta.getBoolean("success")) {
                                getUserInfor();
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
     * Loads the current user and keeps data.sysUser's verification state in identityVerified. For
     * verified users it also caches identityNo, realName (stored as nickName) and sex for the
     * real-name row's click.
     */
    private void getUserInfor() {
        HashMap<String, Object> stringStringHashMap = new HashMap<>();
        stringStringHashMap.put("Access-Ajax", 1);
        stringStringHashMap.put("Access-Token", helper.getToken());
        HttpHelp.getInstance().create(RemoApi.class).getUserInfor(stringStringHashMap)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(context, null) {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof HttpException) {
                            HttpException httpException = (HttpException) e;

                            try {
                                String errorBody = httpException.response().errorBody().string();
                                LogUtil.d("onError  errorBody  " + errorBody);
                                ErrorsBean errorsBean = new Gson().fromJson(errorBody, ErrorsBean.class);
                                if (errorsBean != null && errorsBean.getMeta().getMessage().equals("当前用户会话未认证")) {//重新登录
                                    ToastUtil.showToast(context, "账号已过期,请重新登录");
                                    startActivity(new Intent(context, LogingActivity.class));
                                    helper.saveToken("");
                                    helper.saveUserInfo("");
                                    helper.saveUserId("");
                                }
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    }

                    // The label text always follows the response; the identity fields are written
                    // only when verified, so they keep earlier values otherwise.
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String string = responseBody.string();
                            JSONObject jsonObject = new JSONObject(string);
                            JSONObject meta = jsonObject.getJSONObject("meta");
                            if (meta.getBoolean("success")) {
                                JSONObject sysUser = jsonObject.getJSONObject("data").getJSONObject("sysUser");
                                // getBoolean throws JSONException when the key is missing or not
                                // boolean-like, which skips the label update below.
                                identityVerified = sysUser.getBoolean("identityVerified");
                                if (!identityVerified) {
                                    tv_authentication.setText("未认证");
                                } else {
                                    tv_authentication.setText("已认证");
                                    identityNo = sysUser.getString("identityNo");
                                    nickName = sysUser.getString("realName");
                                    sex = sysUser.getString("sex");
                                }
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
     * Tells the server to end the session. Only a response with meta.success false clears the
     * preferences again and shows the server message; the caller has already cleared token and
     * user info locally.
     */
    private void logOut() {
        HashMap<String, Object> stringStringHashMap = new HashMap<>();
        stringStringHashMap.put("Access-Ajax", 1);
        stringStringHashMap.put("Access-Token", helper.getToken());
        HttpHelp.getInstance().create(RemoApi.class)
                .logOut(stringStringHashMap)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(context, null) {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof HttpException) {
                            HttpException httpException = (HttpException) e;
                            try {
                                String errorBody = httpException.response().errorBody().string();
                                LogUtil.d("onError  errorBody  " + errorBody);
                                ErrorsBean errorsBean = new Gson().fromJson(errorBody, ErrorsBean.class);
                                if (errorsBean != null && errorsBean.getMeta().getMessage().equals("当前用户会话未认证")) {//重新登录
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
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String string = responseBody.string();
                            JSONObject jsonObject = new JSONObject(string);
                            JSONObject meta = jsonObject.getJSONObject("meta");
                            // By this point the activity has usually been finished by the caller,
                            // so this toast and clearing run on the retained context.
                            if (!meta.getBoolean("success")) {
                                helper.clear();
                                helper.saveToken("");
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
     * Sends the verification request with the flag and token; its response and errors are not
     * read. The account deletion flow calls it when the SMS code dialog opens and on each resend.
     */
    private void getVerifyProvince() {
        HashMap<String, Object> stringStringHashMap = new HashMap<>();
        stringStringHashMap.put("Access-Ajax", 1);
        stringStringHashMap.put("Access-Token", helper.getToken());
        HttpHelp.getInstance().create(RemoApi.class)
                .getVerifyProvince(stringStringHashMap)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(this, null) {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {

                    }
                });
    }

    /**
     * Builds the SMS code dialog for account deletion. It starts the resend countdown at once,
     * shows the masked phone number, and on confirm passes a non-empty code to logoff.
     */
    private void getLogOutsms() {
        dialog = new Dialog(this, R.style.ActionSheetDialogStyles);
        dialog.setCanceledOnTouchOutside(true);
        inflate = LayoutInflater.from(SettingActivity.this).inflate(
                R.layout.clean_logoutsms, null);

        TextView tvOk = inflate.findViewById(R.id.tv_ok);

        final TextView tvPhone = inflate.findViewById(R.id.tv_phone);
        //获取验证码
        TextView tvGaincode = inflate.findViewById(R.id.tv_gain_code);
        EditText etSms = inflate.findViewById(R.id.et_sms);

        // Started right away because the caller has just sent the code; it is given 60000 and 1000
        // and drives the label of tvGaincode.
        CountDownTimerUtils time = new CountDownTimerUtils(tvGaincode, 60000, 1000);
        time.start();

        tvGaincode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A resend is allowed only while the label reads the retry text, which keeps
                // repeated taps during a running countdown from sending more requests.
                if (tvGaincode.getText().toString().equals("重新获取")){
                    CountDownTimerUtils timeC = new CountDownTimerUtils(tvGaincode, 60000, 1000);
                    timeC.start();
                    getVerifyProvince();
                }
            }
        });

        // The phone number is masked by getStarMobile; a number shorter than 11 characters is
        // shown as stored.
        tvPhone.setText("验证码已发送到您的手机号" +getStarMobile(helper.getPhoneNum()));

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty code only shows a toast and keeps the dialog open; any non-empty text
                // is sent without further checks.
                if (etSms.getText().length() == 0) {
                    ToastUtil.showToast(context, "验证码不能为空");
                } else {
                    logoff(etSms.getText().toString());
                    dialog.dismiss();
                }
            }
        });


        dialog.setContentView(inflate);
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Integer division first: a 1080-pixel screen gives 1080 / 6 = 180, times 5 = 900 pixels
        // wide.
        lp.width = ScreenUtils.getScreenWidth(this)/6 * 5;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(lp);
        dialog.show();
    }
    /**
     * First step of account deletion: a confirm dialog whose OK closes it, requests an SMS code
     * and opens the code dialog; close just dismisses.
     */
    public void logOutshow() {
        dialog = new Dialog(this, R.style.ActionSheetDialogStyles);
        dialog.setCanceledOnTouchOutside(true);
        inflate = LayoutInflater.from(SettingActivity.this).inflate(
                R.layout.clean_logout, null);

        TextView tvCloses = inflate.findViewById(R.id.tv_closee);
        TextView tvOk = inflate.findViewById(R.id.tv_ok);

        tvCloses.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Dismiss runs before getLogOutsms reassigns the shared dialog field, so this
               // closes the confirm dialog and not the new one.
               dialog.dismiss();
               getVerifyProvince();
               getLogOutsms();
            }
        });

        dialog.setContentView(inflate);
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        // 1080 / 5 = 216, times 4 = 864 pixels wide.
        lp.width = ScreenUtils.getScreenWidth(this)/5 * 4;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(lp);
        dialog.show();
    }

    /**
     * Confirms cache cleaning; OK clears the caches, resets the size label and closes the dialog.
     */
    public void show() {
        dialog = new Dialog(this, R.style.ActionSheetDialogStyles);
        dialog.setCanceledOnTouchOutside(true);
        inflate = LayoutInflater.from(SettingActivity.this).inflate(
                R.layout.clean_chche, null);

        TextView tvClose = inflate.findViewById(R.id.tv_closee);

        TextView tvOk = inflate.findViewById(R.id.tv_ok);

        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // FileCacheUtils clears the cache contents first; clearAllCache then deletes the
                // cache directories themselves, recursively.
                FileCacheUtils.cleanExternalCache(context);
                FileCacheUtils.cleanInternalCache(context);
                clearAllCache(context);
                // Set to a fixed string rather than measured again, so it matches the format of
                // FileCacheUtils only by convention.
                tvCache.setText("0.00M");
                dialog.dismiss();
            }
        });

        dialog.setContentView(inflate);
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Unlike the other dialogs, this one sizes to its content in both directions.
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(lp);
        dialog.show();
    }


    /**
     * 清除内部缓存目录和外部缓存目录
     *
     * @param context
     */
    public static void clearAllCache(Context context) {
        // The external cache is touched only when external storage is mounted; the internal cache
        // directory is always passed to deleteDir.
        deleteDir(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    /**
     * Deletes depth first: each child is deleted before its parent, since File.delete removes only
     * empty directories. A plain file skips the loop and is deleted directly.
     */
    private static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            // Stops at the first child that cannot be deleted and returns false, leaving the
            // remaining siblings and the parent in place.
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        // The result is that of deleting this entry itself, true only when it is gone.
        return dir.delete();
    }

    /*
    * 设置手机号码星号
    * */
    public static String getStarMobile(String mobile) {
        // Numbers of 11 or more characters keep the first 3 and everything from index 7 on, with
        // four asterisks between: "12345678901" becomes "123****8901". Shorter non-empty strings
        // come back unchanged, and null or empty give "".
        if (!TextUtils.isEmpty(mobile)) {
            if (mobile.length() >= 11) {
                mobile = mobile.substring(0, 3) + "****" + mobile.substring(7, mobile.length());
            }
        } else {
            mobile = "";
        }
        return mobile;
    }
    /**
     * Submits the SMS code to delete the account. The code is wrapped as {"captcha": code},
     * URL-encoded in UTF-8 and sent under "data", the same way realnameQuery sends bizNo.
     */
    private void logoff(String verificationCode) {
        HashMap<String, Object> stringStringHashMap = new HashMap<>();
        stringStringHashMap.put("Access-Ajax", 1);
        stringStringHashMap.put("Access-Token", helper.getToken());
        HashMap<String, String> map = new HashMap<>();
        map.put("captcha",verificationCode);
        String s = new Gson().toJson(map);
        try {
            encode1 = URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HashMap<String, String> stringHashMap = new HashMap<>();
        stringHashMap.put("data", encode1);

        HttpHelp.getInstance().create(RemoApi.class).logoutUser(stringStringHashMap, stringHashMap)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(context, null) {
                    @Override
                    public void onCompleted() {

                    }

                    // Any failure, HTTP or otherwise, shows only a generic retry message; the
                    // token is kept, so the user stays logged in.
                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(context, "注销失败,请稍后重试");
                    }

                    @Override
                    public void onNext(ResponseBody body) {

                        try {
                            String string = body.string();
                            JSONObject jsonObject = new JSONObject(string);
                            JSONObject meta = jsonObject.getJSONObject("meta");
                            // On success the login screen is opened and token, user info and user
                            // id are cleared before this screen finishes; on failure the server
                            // message is shown and nothing is cleared.
                            if (meta.getBoolean("success")) {
                                context.startActivity(new Intent(context, LogingActivity.class));
                                helper.saveToken("");
                                helper.saveUserInfo("");
                                helper.saveUserId("");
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
}
