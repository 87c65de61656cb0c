package com.galnovel.mylibrary.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferencesHelperTest {

    @Test
    public void differentlyNamedPairsShareOneKey() {
        PreferencesHelper helper = new PreferencesHelper(RuntimeEnvironment.getApplication());
        helper.saveUserId("42");
        helper.saveVEDIOID("v1");
        helper.saveVEDIOMU("m1");
        helper.saveActivityType("a1");
        helper.saveisNext("true");
        // A helper built with a null context (a fragment's static field) reads the same store.
        PreferencesHelper later = new PreferencesHelper(null);
        assertEquals("42", later.getUsetId());
        assertEquals("v1", later.getVEDOPID());
        assertEquals("m1", later.getVEDOPMU());
        assertEquals("a1", later.getActivitype());
        assertEquals("true", later.getisNext());
    }

    @Test
    public void defaultsAndClear() {
        Context app = RuntimeEnvironment.getApplication();
        PreferencesHelper helper = new PreferencesHelper(app);
        assertEquals("", helper.getToken());
        assertNull(helper.getUniType());
        assertNull(helper.getSmsCode());
        app.getSharedPreferences("first_pref", Context.MODE_PRIVATE).edit().putBoolean("isFirstIn", false).commit();
        helper.saveToken("t");
        helper.saveUniType("uni");
        helper.clear();
        assertEquals("", helper.getToken());
        assertNull(helper.getUniType());
        // The launch flag lives in its own file and survives a logout.
        assertEquals(false, app.getSharedPreferences("first_pref", Context.MODE_PRIVATE).getBoolean("isFirstIn", true));
    }
}
