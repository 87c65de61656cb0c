/*
 * Covers SMS login, password login and where each leads. Helpers type into fields, request a code
 * and wait until the server holds it, and take the next started intent; next and started are
 * package-visible and also used by the first-login setup test. Scans saved while logged out are
 * seeded into preferences and must reach the server and be cleared. Form and server rejections
 * must leave the token empty. Missing follows or labels must route to the matching setup screen.
 * Further tests cover a login asked for by the mini-program, links between account screens, and a
 * stale token.
 */
package com.lorlelin.publishing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.galnovel.mylibrary.util.PreferencesHelper;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lorlelin.publishing.Backend;
import com.lorlelin.publishing.R;
import com.lorlelin.publishing.application.App;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.BackendServer;
import io.dcloud.feature.sdk.DCUniMPSDK;

/** SMS login, password login and where a login leads for each state of the account. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private BackendServer server;
    /**
     * Reads the same preferences the screens write, so tokens, user ids and pending scans can be
     * seeded and checked.
     */
    private PreferencesHelper helper;

    @Before
    public void setUp() {
        server = Backend.fresh();
        helper = new PreferencesHelper(RuntimeEnvironment.getApplication());
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static Intent next(Activity a) {
        // Peeks until an intent is queued, then takes it, so each call removes exactly one started
        // intent.
        Backend.await(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    static String started(Activity a) {
        return next(a).getComponent().getClassName();
    }

    /**
     * Linear search of the seeded users by phone number. Returns null when none matches.
     */
    private JsonObject user(String mobile) {
        for (JsonElement e : server.data().getAsJsonArray("sysUsers")) {
            if (e.getAsJsonObject().get("mobilePhone").getAsString().equals(mobile)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private void smsCode(Activity a, String mobile) {
        type(a, R.id.et_phone_number, mobile);
        ((CheckBox) a.findViewById(R.id.cbx)).setChecked(true);
        a.findViewById(R.id.tv_gain_code).performClick();
        // The code must exist on the server before the test can type it back as the login code.
        Backend.await(() -> server.smsCode(mobile) != null);
    }

    private LogingActivity passwordLogin(String mobile, String password) {
        LogingActivity login = Robolectric.buildActivity(LogingActivity.class).setup().get();
        type(login, R.id.et_phone_number, mobile);
        type(login, R.id.et_pwd, password);
        ((CheckBox) login.findViewById(R.id.cbx)).setChecked(true);
        login.findViewById(R.id.bt_login).performClick();
        return login;
    }

    @Test
    public void smsLoginOfANewNumberCreatesTheAccountAndUploadsTheScansMadeLoggedOut() {
        // One brand scan list and one detail scan are seeded, and both should become server
        // records once the user logs in.
        helper.saveScantimes("[{\"brankId\":\"1\",\"scanTime\":\"1750000000000\"}]");
        helper.saveNewScantimes("{\"id\":\"23\",\"code\":\"c23\"}");
        CodeLogingActivity login = Robolectric.buildActivity(CodeLogingActivity.class).setup().get();
        smsCode(login, "13900000009");
        // On this screen the code is typed into et_pwd.
        type(login, R.id.et_pwd, server.smsCode("13900000009"));
        login.findViewById(R.id.bt_login).performClick();

        // A number unknown to the server gets a new account, and the login then opens password
        // setup and finishes.
        assertEquals(SettingPwdActivity.class.getName(), started(login));
        assertTrue(login.isFinishing());
        JsonObject user = user("13900000009");
        assertEquals(user.get("id").getAsString(), helper.getUsetId());
        assertFalse(helper.getToken().isEmpty());
        // Both stores empty means both uploads have completed.
        Backend.await(() -> helper.getScantimes().isEmpty() && helper.getNewScantimes().isEmpty());
        JsonArray scans = server.data().getAsJsonArray("scanRecords");
        assertEquals(2, scans.size());
        // the two uploads run side by side, so either may reach the server first
        int detail = "SOURCE_DETAIL".equals(scans.get(0).getAsJsonObject().get("dataType").getAsString()) ? 0 : 1;
        assertEquals("BRAND", scans.get(1 - detail).getAsJsonObject().get("dataType").getAsString());
        assertEquals("c23", scans.get(detail).getAsJsonObject().get("code").getAsString());
        assertEquals(user.get("id").getAsString(), scans.get(detail).getAsJsonObject().get("userId").getAsString());
    }

    @Test
    public void smsLoginUploadsADetailScanMadeLoggedOutWithoutBrandScans() {
        helper.saveNewScantimes("{\"id\":\"23\",\"code\":\"c23\"}");
        CodeLogingActivity login = Robolectric.buildActivity(CodeLogingActivity.class).setup().get();
        smsCode(login, "13800000000");
        type(login, R.id.et_pwd, server.smsCode("13800000000"));
        login.findViewById(R.id.bt_login).performClick();

        // The seeded account has labels and follows, so it goes straight to the main screen.
        assertEquals(MainActivity.class.getName(), started(login));
        Backend.await(() -> helper.getNewScantimes().isEmpty());
        JsonArray scans = server.data().getAsJsonArray("scanRecords");
        assertEquals(1, scans.size());
        assertEquals("SOURCE_DETAIL", scans.get(0).getAsJsonObject().get("dataType").getAsString());
        assertEquals("c23", scans.get(0).getAsJsonObject().get("code").getAsString());
        // "1001" is the seeded account for this number, as the password login test also checks.
        assertEquals("1001", scans.get(0).getAsJsonObject().get("userId").getAsString());
    }

    @Test
    public void smsLoginRefusesAWrongCodeAndAnUncheckedAgreement() {
        CodeLogingActivity login = Robolectric.buildActivity(CodeLogingActivity.class).setup().get();
        smsCode(login, "13800000000");
        ((CheckBox) login.findViewById(R.id.cbx)).setChecked(false);
        type(login, R.id.et_pwd, server.smsCode("13800000000"));
        login.findViewById(R.id.bt_login).performClick();
        assertEquals("请确认用户服务协议/隐私政策协议", ShadowToast.getTextOfLatestToast());

        ((CheckBox) login.findViewById(R.id.cbx)).setChecked(true);
        type(login, R.id.et_pwd, "0");
        login.findViewById(R.id.bt_login).performClick();
        // The wrong-code message is awaited because it comes back from the backend.
        Backend.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", helper.getToken());
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void passwordLoginOpensTheMainScreen() {
        LogingActivity login = passwordLogin("13800000000", "123456");
        assertEquals(MainActivity.class.getName(), started(login));
        assertTrue(login.isFinishing());
        assertEquals("1001", helper.getUsetId());
        assertFalse(helper.getToken().isEmpty());
    }

    @Test
    public void passwordLoginChecksTheFormAndShowsTheServersRefusal() {
        // A five-digit password and a ten-digit number are read back at once. The wrong password's
        // message is awaited, as it comes from the backend.
        passwordLogin("13800000000", "12345");
        assertEquals("密码不能小于6位数", ShadowToast.getTextOfLatestToast());
        passwordLogin("1380000000", "123456");
        assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());
        LogingActivity login = passwordLogin("13800000000", "654321");
        Backend.await(() -> ShadowToast.getTextOfLatestToast().contains("用户不存在/密码错误"));
        assertEquals(null, shadowOf(login).getNextStartedActivity());
        assertEquals("", helper.getToken());
    }

    @Test
    public void loginLeadsToTheFirstUnfinishedSetupStep() {
        JsonObject me = user("13800000000");
        // Removing only follows leads to the masters screen. Clearing the labels as well then
        // leads to the label screen, so labels are checked before follows.
        server.data().remove("cares");
        assertEquals(RecommendAttentionActivity.class.getName(), started(passwordLogin("13800000000", "123456")));

        me.add("classIds", new JsonArray());
        assertEquals(SelectLabelActivity.class.getName(), started(passwordLogin("13800000000", "123456")));
    }

    @Test
    public void aLoginAskedForByTheMiniProgramTellsItAndCloses() {
        // The mini-program SDK is initialised and an app is opened from a plain activity, so
        // goToLogin has a page from which to start login. Its intent then builds the login screen.
        App.getInstance().initUNAPP();
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        DCUniMPSDK.getInstance().startApp(page, "__UNI__", null, "pages/my/index");
        DCUniMPSDK.getInstance().callModule(App.UNI_MODULE_NAME, "goToLogin");
        CodeLogingActivity login = Robolectric.buildActivity(CodeLogingActivity.class, next(page)).setup().get();
        smsCode(login, "13800000000");
        type(login, R.id.et_pwd, server.smsCode("13800000000"));
        login.findViewById(R.id.bt_login).performClick();
        Backend.await(login::isFinishing);
        assertEquals(null, shadowOf(login).getNextStartedActivity());
        List<String> events = DCUniMPSDK.getInstance().getSentEvents();
        // When login was asked for by the mini-program, the login screen finishes without starting
        // a screen. The last event sent must start with loginSuccess and the newly stored token.
        assertTrue(events.get(events.size() - 1).startsWith("loginSuccess:{\"token\":\"" + helper.getToken()));
    }

    @Test
    public void linksLeadToTheOtherAccountScreens() {
        CodeLogingActivity sms = Robolectric.buildActivity(CodeLogingActivity.class).setup().get();
        sms.findViewById(R.id.tv_account_register).performClick();
        // The register link starts a screen carrying type "login".
        assertEquals("login", next(sms).getStringExtra("type"));
        sms.findViewById(R.id.tv_pwd_login).performClick();
        assertEquals(LogingActivity.class.getName(), started(sms));
        assertTrue(sms.isFinishing());

        LogingActivity login = Robolectric.buildActivity(LogingActivity.class).setup().get();
        login.findViewById(R.id.tv_forget_pwd).performClick();
        Intent forgot = next(login);
        assertEquals(ModificationPwdActivity.class.getName(), forgot.getComponent().getClassName());
        // The forgotten-password screen is opened with type "1".
        assertEquals("1", forgot.getStringExtra("type"));
        login.findViewById(R.id.tv_sms_login).performClick();
        assertEquals(CodeLogingActivity.class.getName(), started(login));
    }

    @Test
    public void anExpiredSessionLandsOnPasswordLoginAndIsCleared() {
        // Settings is opened with a token the backend rejects. It must send the user to password
        // login and clear both the stored token and the user id.
        helper.saveToken("expired");
        helper.saveUserId("1001");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(LogingActivity.class.getName(), started(setting));
        assertEquals("账号已过期,请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals("", helper.getToken());
        assertEquals("", helper.getUsetId());
    }
}
