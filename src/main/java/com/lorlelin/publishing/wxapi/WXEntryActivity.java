/*
 * Receives the result of a WeChat login request and turns its authorization code into an app
 * session. The SDK handle built in onCreate is given the launch intent and each later intent, and
 * passes results to onResp. onResp calls welogin only for a successful auth response and otherwise
 * closes. welogin posts the code to the login endpoint as URL-encoded JSON. On success the user
 * info, user id and token are saved through PreferencesHelper; a NO_USER error instead opens
 * RegisterActivity with the server's "o" value.
 */
package com.lorlelin.publishing.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.lorlelin.publishing.activity.RegisterActivity;
import com.lorlelin.publishing.http.RemoApi;
import com.galnovel.mylibrary.base.BaseSubscriber;
import com.galnovel.mylibrary.common.Constants;
import com.galnovel.mylibrary.http.HttpHelp;
import com.galnovel.mylibrary.util.LogUtil;
import com.galnovel.mylibrary.util.PreferencesHelper;
import com.galnovel.mylibrary.util.ToastUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 微信登录的实现步骤
 */
public class WXEntryActivity extends WXCallbackActivity implements IWXAPIEventHandler {
    private IWXAPI iwxapi;//第三方APPM和微信通信的openApi接口

    private String type;
    private String openid;
    private PreferencesHelper helper;
    private String unionid;
    private String encode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //通过WXAPIFactory工厂获取IWXApI实例
        iwxapi = WXAPIFactory.createWXAPI(this, Constants.APP_ID, false);
        //注意：第三个参数一定要设置为false
        helper = new PreferencesHelper(this);


        // handleIntent reads the intent and, when it holds a response, calls back onResp on this
        // handler; a false result is only logged and the activity stays open.
        try {
            boolean result = iwxapi.handleIntent(getIntent(), this);
            LogUtil.e("ContentValues", "解决微信问题...这里是true还是false... result = " + result);
            if (!result) {
                LogUtil.e("ContentValues", "解决微信问题...参数不合法,未被SDK处理,要退出");
            }
        } catch (Exception e) {
            LogUtil.e("ContentValues", "这个有点恶心...你要报什么错 e = " + e.toString());
            e.printStackTrace();
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() matching the newest delivery before that delivery is
        // handled.
        setIntent(intent);
        iwxapi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // 这里处理调用微信登录后返回的回调，获取到resp
        // (ErrCode = BaseResp.ErrCode.ERR_OK（0）认证成功  用户取消ERR_CANCEL（-2）)
        //获取到resp的code字段的值作为参数，向服务器发送请求
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                //ERR_OK（0）认证成功
                if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
                    // Despite the local name, this is the one-time auth code from the response,
                    // which the server exchanges for a session.
                    String token = ((SendAuth.Resp) resp).code;
                    welogin(token);
                } else {
                    finish();
                }
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:      //用户拒绝授权
            case BaseResp.ErrCode.ERR_USER_CANCEL:      //用户取消
            // Denial, cancel and every other error code close the activity without a message.
            default:
                finish();
                break;
        }
    }

    /**
     * The body is Gson's JSON of {code, source}, such as {"code":"abc","source":"ANDROID"}, then
     * percent-encoded into %7B%22code%22%3A%22abc%22... and sent as the single form value "data".
     */
    private void welogin(String token) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("code", token);
        hashMap.put("source", "ANDROID");
        Gson gson = new Gson();
        String s = gson.toJson(hashMap);
        HashMap<String, String> code = new HashMap<>();
        try {
            encode = URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        code.put("data", encode);
        // The request runs on an IO thread and its callbacks arrive on the main thread, so onNext
        // can show toasts and start activities.
        HttpHelp.getInstance().create(RemoApi.class).loginWechat(code)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(this.getBaseContext(),null) {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A network failure shows a retry message and closes the login screen.
                ToastUtil.showToast(WXEntryActivity.this, "网络异常,请稍后重试");
                finish();
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    // string() reads the whole body, which can be read only once.
                    String string = responseBody.string();
                    JSONObject jsonObject = new JSONObject(string);
                    JSONObject meta = jsonObject.getJSONObject("meta");
                    // The reply is expected as {meta:{success, message}, data:{...}}; a missing
                    // key raises JSONException, which is caught and printed, leaving the activity
                    // open.
                    if (meta.getBoolean("success")) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        //返回用户相关的信息
                        helper.saveUserInfo(data.toString());
                        //返回用户id
                        JSONObject userInfo = data.getJSONObject("userInfo");
                        String userId = userInfo.getString("id");
                        helper.saveUserId(userId);
                        //返回用户token
                        String tokens = data.getString("token");
                        helper.saveToken(tokens);
                        finish();
                    } else {
                        JSONObject data = jsonObject.getJSONObject("data");
                        String err = data.getString("err");
                        // NO_USER means the code is valid but no account is linked yet, so
                        // registration opens with type "wx" and the server's "o" value.
                        if (err.equals("NO_USER")) {
                            JSONObject data1 = jsonObject.getJSONObject("data");
                            String o = data1.getString("o");
                            Intent intent = new Intent(WXEntryActivity.this, RegisterActivity.class);
                            intent.putExtra("type", "wx");
                            intent.putExtra("o", o);
                            startActivity(intent);
                            finish();
                        } else {
                            // Any other failure shows the server message, and this activity stays
                            // open.
                            ToastUtil.showToast(WXEntryActivity.this, meta.getString("message"));
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

    }


    @Override
    protected void onPause() {
        // Zero enter and exit animations hide the switch away from this short-lived screen.
        overridePendingTransition(0, 0);
        super.onPause();
    }


}
