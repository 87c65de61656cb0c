/*
 * Drives the password screen from both of its entry points against a fresh fake backend. From the
 * login screen's forgot link, a phone number, a requested SMS code and a new password reset the
 * stored password. From settings, the screen opens with type "2" and the saved phone number filled
 * in. There the test checks, in order, the length rule, the matching rule, a wrong code and an
 * unregistered number. Each check ends in a toast and leaves the server's password and SMS codes
 * as they were.
 */
package com.lorlelin.publishing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.galnovel.mylibrary.util.PreferencesHelper;
import com.google.gson.JsonObject;
import com.lorlelin.publishing.Backend;
import com.lorlelin.publishing.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** Forgot password (from password login) and change password (from settings). */
@RunWith(RobolectricTestRunner.class)
public class ModificationPwdTest {
    /**
     * Rebuilt for each test, so codes and passwords do not carry over between tests.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        server = Backend.fresh();
    }

    /**
     * The first user on the server, whose password field the tests read back.
     */
    private JsonObject reader() {
        return server.data().getAsJsonArray("sysUsers").get(0).getAsJsonObject();
    }

    /**
     * Types the code, the new password and its repeat, in that order, then confirms.
     */
    private void fill(ModificationPwdActivity screen, String code, String pwd, String again) {
        LoginTest.type(screen, R.id.et_sms, code);
        LoginTest.type(screen, R.id.et_pwd, pwd);
        LoginTest.type(screen, R.id.et_new_pwd, again);
        screen.findViewById(R.id.bt_confirm_modification).performClick();
    }

    @Test
    public void aForgottenPasswordIsResetWithPhoneAndSmsCode() {
        LogingActivity login = Robolectric.buildActivity(LogingActivity.class).setup().get();
        login.findViewById(R.id.tv_forget_pwd).performClick();
        ModificationPwdActivity reset = Robolectric.buildActivity(ModificationPwdActivity.class, LoginTest.next(login)).setup().get();
        LoginTest.type(reset, R.id.et_phone_number, "13800000000");
        reset.findViewById(R.id.tv_gain_code).performClick();
        // The code is only read once the server has issued it for that number.
        Backend.await(() -> server.smsCode("13800000000") != null);
        fill(reset, server.smsCode("13800000000"), "newpass1", "newpass1");
        // On success the screen finishes itself; the toast and the stored password are checked
        // after that.
        Backend.await(reset::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("newpass1", reader().get("password").getAsString());
    }

    @Test
    public void settingsOpenItWithTheBoundPhoneAndTheFormIsChecked() {
        Backend.signIn();
        new PreferencesHelper(RuntimeEnvironment.getApplication()).savePhoneNum("13800000000");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.ll_change_pwd).performClick();
        Intent intent = LoginTest.next(setting);
        // Type "2" marks the change-password entry, as opposed to the forgot-password one.
        assertEquals("2", intent.getStringExtra("type"));
        ModificationPwdActivity change = Robolectric.buildActivity(ModificationPwdActivity.class, intent).setup().get();
        assertEquals("13800000000", ((EditText) change.findViewById(R.id.et_phone_number)).getText().toString());

        // "short" has five characters, one under the six-character minimum, so the form stops
        // before any request.
        fill(change, "123456", "short", "short");
        assertEquals("密码不能小于6位数", ShadowToast.getTextOfLatestToast());
        // The passwords are long enough but differ, which gives the mismatch toast.
        fill(change, "123456", "newpass1", "newpass2");
        assertEquals("俩次密码不一致,请重新输入", ShadowToast.getTextOfLatestToast());
        // The form is valid, but no code was issued, so the server rejects it and the seeded
        // password stays "123456".
        fill(change, "123456", "newpass1", "newpass1");
        Backend.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("123456", reader().get("password").getAsString());

        // An unregistered number gets a toast and no code on the server.
        LoginTest.type(change, R.id.et_phone_number, "13900000005");
        change.findViewById(R.id.tv_gain_code).performClick();
        Backend.await(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.smsCode("13900000005") == null);
    }
}
