/*
 * Robolectric tests for WeChat login. fromWeChat replays WeChat's auth reply through the open SDK
 * channel and returns the intent that starts WXEntryActivity; each test builds that activity and
 * checks where it goes. A new WeChat user is sent to RegisterActivity to bind a phone, and after
 * that the same code logs in directly. A cancelled reply only closes the entry, and the login
 * screen's WeChat button checks the agreement box and the WeChat app first.
 */
package com.lorlelin.publishing.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;

import com.galnovel.mylibrary.common.Constants;
import com.galnovel.mylibrary.util.PreferencesHelper;
import com.google.gson.JsonElement;
import com.lorlelin.publishing.Backend;
import com.lorlelin.publishing.R;
import com.lorlelin.publishing.activity.CodeLogingActivity;
import com.lorlelin.publishing.activity.RegisterActivity;
import com.lorlelin.publishing.activity.SettingPwdActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** WeChat login: WeChat hands the auth answer to WXEntryActivity; a new WeChat user binds a phone. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryTest {
    private BackendServer server;
    private PreferencesHelper helper;
    private Application app;

    @Before
    public void setUp() {
        server = Backend.fresh();
        app = RuntimeEnvironment.getApplication();
        // Used to clear and read the saved login token.
        helper = new PreferencesHelper(app);
    }

    /** The intent WeChat sends back through its open SDK channel, carrying the auth answer. */
    private Intent fromWeChat(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        // The reply names the app's WeChat id and targets the entry activity. send starts it and
        // Robolectric records the start, so it can be read back.
        args.content = "weixin://sendresp?appid=" + Constants.APP_ID;
        args.launchMode = 0;
        args.bundle = bundle;
        MMessageActV2.send(app, args);
        return shadowOf(app).getNextStartedActivity();
    }

    private String wxOpenId(String mobile) {
        // Scans the server's users one by one and returns null if no user has that phone. An entry
        // lacking mobilePhone makes get return null and the call fail.
        for (JsonElement u : server.data().getAsJsonArray("sysUsers")) {
            if (u.getAsJsonObject().get("mobilePhone").getAsString().equals(mobile)) {
                return u.getAsJsonObject().get("wxOpenId").getAsString();
            }
        }
        return null;
    }

    @Test
    public void aNewWeChatUserBindsAPhoneAndThenLogsInWithWeChat() {
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(BaseResp.ErrCode.ERR_OK, "wx-open-9")).setup().get();
        // After a success reply with code "wx-open-9", the entry must start RegisterActivity with
        // type "wx" and the code as extra "o", and must finish.
        Backend.await(() -> shadowOf(entry).peekNextStartedActivity() != null);
        Intent register = shadowOf(entry).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), register.getComponent().getClassName());
        assertEquals("wx", register.getStringExtra("type"));
        assertEquals("wx-open-9", register.getStringExtra("o"));
        assertTrue(entry.isFinishing());

        RegisterActivity bind = Robolectric.buildActivity(RegisterActivity.class, register).setup().get();
        ((EditText) bind.findViewById(R.id.et_phone_number)).setText("13900000008");
        ((CheckBox) bind.findViewById(R.id.cbx)).setChecked(true);
        bind.findViewById(R.id.tv_gain_code).performClick();
        Backend.await(() -> server.smsCode("13900000008") != null);
        ((EditText) bind.findViewById(R.id.et_pwd)).setText(server.smsCode("13900000008"));
        bind.findViewById(R.id.bt_register).performClick();
        Backend.await(() -> shadowOf(bind).peekNextStartedActivity() != null);
        assertEquals(SettingPwdActivity.class.getName(), shadowOf(bind).getNextStartedActivity().getComponent().getClassName());
        assertEquals("wx-open-9", wxOpenId("13900000008"));

        // Clearing the token makes the second login visible: the same code must now finish the
        // entry with a non-empty token and no screen started.
        helper.saveToken("");
        WXEntryActivity again = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(BaseResp.ErrCode.ERR_OK, "wx-open-9")).setup().get();
        Backend.await(again::isFinishing);
        assertFalse(helper.getToken().isEmpty());
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void withoutTheWeChatAppTheWeChatButtonAsksForIt() {
        CodeLogingActivity login = Robolectric.buildActivity(CodeLogingActivity.class).setup().get();
        // With the agreement box unchecked, the click only shows the agreement toast. Once the box
        // is checked, the click asks to install WeChat, since no WeChat app is installed under
        // Robolectric, and the login screen stays open.
        login.findViewById(R.id.iv_wx).performClick();
        assertEquals("请确认用户服务协议/隐私政策协议", ShadowToast.getTextOfLatestToast());
        ((CheckBox) login.findViewById(R.id.cbx)).setChecked(true);
        login.findViewById(R.id.iv_wx).performClick();
        assertEquals("请安装微信", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }

    @Test
    public void aCancelledAuthorisationJustCloses() {
        // A cancelled reply carries no code. The entry is already finishing right after setup,
        // with no wait, and the token stays empty.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(BaseResp.ErrCode.ERR_USER_CANCEL, null)).setup().get();
        assertTrue(entry.isFinishing());
        assertEquals("", helper.getToken());
    }
}
