/*
 * Covers what the main screen does on start and its controls. A newer version listed by the
 * backend brings up an update dialog. A mini-program package already on disk has its version
 * registered, and the push registration id reaches the user's record. A second back press leaves
 * the app, and each of the five tabs shows its fragment. shown picks the visible fragment from
 * packages ending in "fragment", so fragments from other packages are ignored.
 */
package com.lorlelin.publishing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.RadioButton;

import com.galnovel.mylibrary.util.PreferencesHelper;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorlelin.publishing.Backend;
import com.lorlelin.publishing.application.App;
import com.lorlelin.publishing.R;
import com.lorlelin.publishing.fragment.BookShopsFragment;
import com.lorlelin.publishing.fragment.DiscoverFragment;
import com.lorlelin.publishing.fragment.MasterFragment;
import com.lorlelin.publishing.fragment.MyFragment;
import com.lorlelin.publishing.fragment.RecommendFragment;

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
import java.security.Permission;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import backend.BackendServer;
import cn.jpush.android.api.JPushInterface;
import io.dcloud.feature.sdk.DCUniMPSDK;

/** The main screen: the update check, the package check and push registration, five tabs, leaving. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {

    @Before
    public void setUp() {
        // Every test starts from fresh backend data. Tests that need the server handle call fresh
        // again to get it.
        Backend.fresh();
    }

    private Fragment shown(MainActivity main) {
        // When several fragments qualify, the last one in the manager's list wins. Returns null
        // when none is showing.
        Fragment visible = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isAdded() && !f.isHidden() && f.getClass().getPackage().getName().endsWith("fragment")) {
                visible = f;
            }
        }
        return visible;
    }

    @Test
    public void newerVersionOffersTheUpdate() {
        // A version 2 entry with updateType "1" is added, and for it the dialog's cancel button
        // must be hidden.
        Backend.fresh().data().getAsJsonArray("appVersions").add(new JsonParser().parse(
                "{\"id\":132,\"system\":0,\"version\":2,\"showVersion\":\"1.1.0\",\"url\":\"app/p-1.1.0.apk\","
                        + "\"content\":\"修复若干问题\",\"updateType\":\"1\"}"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("修复若干问题", ((TextView) dialog.findViewById(R.id.tv_contents)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.bt_cancel).getVisibility());
        dialog.findViewById(R.id.bt_affirm).performClick();
        Intent download = shadowOf(main).getNextStartedActivity();
        assertEquals(DownloadUpdatesActivity.class.getName(), download.getComponent().getClassName());
        // The download path is the entry's relative url joined to a file host.
        assertEquals("https://files.publisher.example/app/p-1.1.0.apk", download.getStringExtra("path"));
    }

    @Test
    public void packageCheckAndPushRegistrationReachTheBackend() throws Exception {
        BackendServer server = Backend.fresh();
        Backend.signIn();
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("first_pref", Context.MODE_PRIVATE).edit().putBoolean("isFirstIn", false).commit();
        // a mini-program package the app downloaded earlier, in its own downloads folder
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The package file is named after the mini-program id. The version name in its manifest,
        // 1.2.0, is what the SDK must report afterwards.
        File wgt = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "__UNI__XXXXXXX.wgt");
        wgt.getParentFile().mkdirs();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(wgt))) {
            zip.putNextEntry(new ZipEntry("manifest.json"));
            // The manifest carries only a version name and code, and the test reads back the name.
            zip.write("{\"version\":{\"name\":\"1.2.0\",\"code\":\"120\"}}".getBytes("UTF-8"));
        }
        // initThreeSDK runs before the screen is built, and the push registration id it yields
        // must match the one stored on the user.
        App.getInstance().initThreeSDK();
        Robolectric.buildActivity(MainActivity.class).setup();
        PreferencesHelper helper = new PreferencesHelper(app);
        // Waits for the stored getKefu value before checking the user record.
        Backend.await(() -> "1".equals(helper.getKefu()));
        JsonObject user = server.data().getAsJsonArray("sysUsers").get(0).getAsJsonObject();
        Backend.await(() -> user.has("jgRegistration"));
        String id = JPushInterface.getRegistrationID(app);
        assertFalse(id.isEmpty());
        assertEquals(id, user.getAsJsonObject("jgRegistration").get("registrationId").getAsString());
        assertEquals("1.2.0", DCUniMPSDK.getInstance().getAppVersionInfo("__UNI__XXXXXXX").getString("name"));
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The same ACTION_DOWN event is used for both presses.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        // The first press only warns and reports the key as handled.
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        SecurityManager before = System.getSecurityManager();
        // A real System.exit would end the test JVM. This manager allows every permission but
        // turns exit into a SecurityException carrying the status, so the test can see exit(0)
        // being called.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
            // Reaching this line means the second press did not exit.
            fail("did not leave");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Restores the previous manager so later tests do not hit the exit trap.
            System.setSecurityManager(before);
        }
        // isFinishing is already true after exit was stopped, so finish ran before the exit call.
        assertTrue(main.isFinishing());
    }

    @Test
    public void tabsShowTheirFragments() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.await(() -> true);
        // Bookshops is the tab shown at start.
        assertTrue(shown(main) instanceof BookShopsFragment);
        int[] tabs = {R.id.rb_recommend, R.id.rb_master, R.id.rb_discover, R.id.rb_my, R.id.rb_bookshops};
        // The two arrays are index-aligned. The last click returns to bookshops, so switching back
        // to the first tab is also covered.
        Class<?>[] fragments = {RecommendFragment.class, MasterFragment.class, DiscoverFragment.class,
                MyFragment.class, BookShopsFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            ((RadioButton) main.findViewById(tabs[i])).performClick();
            Backend.await(() -> true);
            assertEquals(fragments[i], shown(main).getClass());
        }
    }
}
