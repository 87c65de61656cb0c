/*
 * Exercises registration reached from the SMS login screen's register link, with a fresh backend
 * and no sign-in. The register helper enters the number, ticks the box and requests a code. Each
 * test then reads the code the backend recorded for that number. A valid code leads on to setting
 * a password, while a malformed number or a missing code is refused with a toast.
 */
package com.lorlelin.publishing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lorlelin.publishing.Backend;
import com.lorlelin.publishing.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** Registering with a phone number and an SMS code, from the SMS login screen's link. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    private BackendServer server;

    @Before
    public void setUp() {
        server = Backend.fresh();
    }

    private RegisterActivity register(String mobile) {
        CodeLogingActivity login = Robolectric.buildActivity(CodeLogingActivity.class).setup().get();
        login.findViewById(R.id.tv_account_register).performClick();
        Intent intent = LoginTest.next(login);
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
        LoginTest.type(register, R.id.et_phone_number, mobile);
        ((CheckBox) register.findViewById(R.id.cbx)).setChecked(true);
        register.findViewById(R.id.tv_gain_code).performClick();
        return register;
    }

    @Test
    public void aNewNumberRegistersWithItsSmsCode() {
        RegisterActivity register = register("13900000007");
        Backend.await(() -> server.smsCode("13900000007") != null);
        // While the code's countdown runs, the button text ends in s, as a seconds count does.
        assertTrue(((TextView) register.findViewById(R.id.tv_gain_code)).getText().toString().endsWith("s"));
        // The SMS code goes into the et_pwd field, which is the code field on this screen.
        LoginTest.type(register, R.id.et_pwd, server.smsCode("13900000007"));
        register.findViewById(R.id.bt_register).performClick();
        assertEquals(SettingPwdActivity.class.getName(), LoginTest.started(register));
        assertTrue(register.isFinishing());
        // Three users means one was added to the fresh backend's records.
        assertEquals(3, server.data().getAsJsonArray("sysUsers").size());
    }

    @Test
    public void aBadNumberGetsNoCodeAndAnEmptyCodeIsRefused() {
        RegisterActivity register = register("1390000");
        Backend.await(() -> "请输入正确手机号".equals(ShadowToast.getTextOfLatestToast()));
        // The button keeps its original label, showing that no countdown started for the 7-digit
        // number.
        assertEquals("获取验证码", ((TextView) register.findViewById(R.id.tv_gain_code)).getText().toString());
        assertNull(server.smsCode("1390000"));

        LoginTest.type(register, R.id.et_phone_number, "13900000007");
        register.findViewById(R.id.bt_register).performClick();
        // This is checked after the number is corrected, so only the empty code field causes the
        // refusal.
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
    }
}
