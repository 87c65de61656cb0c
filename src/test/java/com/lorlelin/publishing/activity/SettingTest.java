/*
 * Checks the settings screen against a fresh backend, signing in only in the tests that need a
 * session. A PreferencesHelper over the test application reads the stored token and phone number,
 * so tests can see what logging out and account deletion clear. sessionKnown asks the backend
 * directly, through the app's own HTTP client and API interface, whether a token still names a
 * session. Other tests cover the logged-out layout, the cache size and its clearing, and the
 * privacy, about and feedback pages reached from the settings rows. Feedback images are uploaded
 * and then read back from the backend's stored objects.
 */
package com.lorlelin.publishing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.galnovel.mylibrary.http.HttpHelp;
import com.galnovel.mylibrary.util.PreferencesHelper;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lorlelin.publishing.Backend;
import com.lorlelin.publishing.R;
import com.lorlelin.publishing.http.RemoApi;
import com.lorlelin.publishing.webview.CommonWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import backend.BackendServer;

/** Settings: log out, delete the account, clear the cache, the privacy page, about and feedback. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {
    private BackendServer server;
    private PreferencesHelper helper;

    @Before
    public void setUp() {
        server = Backend.fresh();
        // Built on the same application context the activities use, so it sees the values they
        // save.
        helper = new PreferencesHelper(RuntimeEnvironment.getApplication());
    }

    private SettingActivity settings() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    private static boolean sessionKnown(String token) {
        try {
            // The blocking single call rethrows a failed request as an unchecked exception, which
            // is caught to mean the token is not accepted.
            HttpHelp.getInstance().create(RemoApi.class)
                    .getUserInfor(Collections.<String, Object>singletonMap("Access-Token", token)).toBlocking().single();
            return true;
        } catch (RuntimeException e) {
            // Any failure counts, so a network error would also read as an unknown session.
            return false;
        }
    }

    @Test
    public void logOutEndsTheSessionAndReturnsToTheMainScreen() {
        Backend.signIn();
        helper.savePhoneNum("13800000000");
        Context app = RuntimeEnvironment.getApplication();
        // The first-launch flag is set up front so the test can show that logout leaves it alone.
        app.getSharedPreferences("first_pref", Context.MODE_PRIVATE).edit().putBoolean("isFirstIn", false).commit();
        String token = helper.getToken();
        SettingActivity setting = settings();
        setting.findViewById(R.id.bt_quit_login).performClick();
        assertEquals(MainActivity.class.getName(), LoginTest.started(setting));
        assertTrue(setting.isFinishing());
        // Logout leaves both stored values as empty strings.
        assertEquals("", helper.getToken());
        assertEquals("", helper.getPhoneNum());
        // the launch flag lives in its own file and survives the logout
        assertFalse(app.getSharedPreferences("first_pref", Context.MODE_PRIVATE).getBoolean("isFirstIn", true));
        // Awaited because the backend drops the session asynchronously, after the screen has
        // already moved on.
        Backend.await(() -> !sessionKnown(token));
    }

    @Test
    public void deletingTheAccountNeedsTheSmsCodeAndLandsOnLogin() {
        Backend.signIn();
        SettingActivity setting = settings();
        setting.findViewById(R.id.tv_logout).performClick();
        // Confirming the first dialog is what sends the SMS code; the code dialog appears only
        // after it.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        Backend.await(() -> server.smsCode("13800000000") != null);
        Dialog sms = ShadowDialog.getLatestDialog();
        sms.findViewById(R.id.tv_ok).performClick();
        // Tapping OK with the code field empty is refused, and the dialog stays open for the
        // second try.
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) sms.findViewById(R.id.et_sms)).setText(server.smsCode("13800000000"));
        sms.findViewById(R.id.tv_ok).performClick();

        assertEquals(LogingActivity.class.getName(), LoginTest.started(setting));
        assertTrue(setting.isFinishing());
        assertEquals("", helper.getToken());
        // The deleted user is gone, leaving one entry in the backend's users.
        assertEquals(1, server.data().getAsJsonArray("sysUsers").size());
    }

    @Test
    public void loggedOutSettingsHideTheLogoutControlsAndGateTheAccountRows() {
        SettingActivity setting = settings();
        assertEquals(View.GONE, setting.findViewById(R.id.bt_quit_login).getVisibility());
        assertEquals(View.GONE, setting.findViewById(R.id.tv_logout).getVisibility());
        // With no session, each of these rows starts the code login screen instead of its own
        // page; the loop checks the next started intent after every click.
        for (int row : new int[]{R.id.ll_opinion, R.id.ll_change_pwd, R.id.ll_realname}) {
            setting.findViewById(row).performClick();
            assertEquals(CodeLogingActivity.class.getName(), LoginTest.started(setting));
        }
    }

    @Test
    public void clearingTheCacheEmptiesIt() throws IOException {
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // One mebibyte, 1,048,576 bytes, which the screen is expected to show as 1.00M.
            out.write(new byte[1024 * 1024]);
        }
        SettingActivity setting = settings();
        TextView size = setting.findViewById(R.id.tv_cache);
        assertEquals("1.00M", size.getText().toString());
        setting.findViewById(R.id.ll_clean).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        // After the confirm, the label drops to 0.00M and the file itself is deleted.
        assertEquals("0.00M", size.getText().toString());
        assertFalse(cached.exists());
    }

    @Test
    public void privacyAboutAndFeedback() throws IOException {
        Backend.signIn();
        SettingActivity setting = settings();
        setting.findViewById(R.id.ll_userinfo).performClick();
        Intent privacy = LoginTest.next(setting);
        assertEquals(CommonWebView.class.getName(), privacy.getComponent().getClassName());
        assertEquals("#/pages/about/privacy", privacy.getStringExtra("url"));

        setting.findViewById(R.id.ll_about).performClick();
        AboutWeActivity about = Robolectric.buildActivity(AboutWeActivity.class, LoginTest.next(setting)).setup().get();
        // Only the prefix is checked, so any version string passes.
        assertTrue(((TextView) about.findViewById(R.id.tv_version)).getText().toString().startsWith("version "));

        setting.findViewById(R.id.ll_opinion).performClick();
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, LoginTest.next(setting)).setup().get();
        feedback.findViewById(R.id.bt_submit).performClick();
        assertEquals("请输入您的意见和建议", ShadowToast.getTextOfLatestToast());
        // The message field is a container whose first child is the actual EditText.
        EditText message = (EditText) ((ViewGroup) feedback.findViewById(R.id.et_message)).getChildAt(0);
        message.setText("希望多一些有声书");
        GridView pictures = feedback.findViewById(R.id.gridView);
        for (String picture : new String[]{"one.png", "two.jpg"}) {
            // The count is captured before the click so the await can wait for exactly one more
            // picture.
            int shown = pictures.getCount();
            // Clicking position 0 opens the picker before each picture is chosen.
            pictures.performItemClick(null, 0, 0);
            DistributorTest.pick(feedback, picture);
            Backend.await(() -> pictures.getCount() == shown + 1);
        }
        feedback.findViewById(R.id.bt_submit).performClick();
        Backend.await(feedback::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        JsonObject sent = server.data().getAsJsonArray("feedbacks").get(0).getAsJsonObject();
        assertEquals("希望多一些有声书", sent.get("content").getAsString());
        JsonArray names = sent.getAsJsonArray("images");
        // Each stored image name keys an object on the backend, and its bytes are expected to read
        // as the picked file name, in picking order.
        assertEquals("one.png", new String(server.object(names.get(0).getAsString()), StandardCharsets.UTF_8));
        assertEquals("two.jpg", new String(server.object(names.get(1).getAsString()), StandardCharsets.UTF_8));
    }
}
