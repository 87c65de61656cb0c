/*
 * Drives the app's uni-app module through the DCUniMPSDK instance. Before each test, setUp resets
 * the backend, signs in, starts the engine, opens DistributionWebView and asks its JavaScript
 * bridge to open a mini-program page. Tests then call module methods by name through call(). They
 * check each answer as a returned value, as a value in the app's preferences, or as the activity
 * the page started, which next() takes one at a time. The PreferencesHelper reads the stored token
 * that the module's answers are compared against.
 */
package com.lorlelin.publishing.uniapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import com.galnovel.mylibrary.util.PreferencesHelper;
import com.lorlelin.publishing.Backend;
import com.lorlelin.publishing.activity.CodeLogingActivity;
import com.lorlelin.publishing.activity.PublicShareActivity;
import com.lorlelin.publishing.application.App;
import com.lorlelin.publishing.bean.H5UrlBean;
import com.lorlelin.publishing.bean.RiDayBean;
import com.lorlelin.publishing.bean.SaveImageBean;
import com.lorlelin.publishing.webview.DistributionTest;
import com.lorlelin.publishing.webview.DistributionWebView;
import com.lorlelin.publishing.webview.JavaScriptMethod;
import com.lorlelin.publishing.webview.NoteWebview;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import io.dcloud.feature.sdk.DCUniMPSDK;

/** The mini-program: opened from an H5 page, then calling the app's module as its pages do. */
@RunWith(RobolectricTestRunner.class)
public class PGTransnalModuleTest {
    /**
     * The SDK singleton records opened pages and the running appid, and the assertions read those
     * records back.
     */
    private final DCUniMPSDK uni = DCUniMPSDK.getInstance();
    private PreferencesHelper helper;
    private Activity page;

    @Before
    public void setUp() {
        Backend.fresh();
        Backend.signIn();
        // Reads the app's stored preferences, which hold the token the module is expected to hand
        // back.
        helper = new PreferencesHelper(RuntimeEnvironment.getApplication());
        // The engine and the module start once the agreement is accepted (GuideActivity).
        App.getInstance().initUNAPP();
        // The module's activity starts are read from this page's shadow by next().
        page = Robolectric.buildActivity(DistributionWebView.class).setup().get();
        JavaScriptMethod bridge = (JavaScriptMethod) shadowOf(DistributionTest.webView(page.getWindow().getDecorView()))
                .getJavascriptInterface(JavaScriptMethod.JAVAINTERFACE);
        // Opens the route the way an H5 page would; the SDK records each opened page as appid and
        // path joined by a colon.
        bridge.sourceUniAciton("pages/my/order/list?action=redirect");
        List<String> opened = uni.getOpenedPages();
        assertEquals("__UNI__XXXXXXX:pages/my/order/list?action=redirect", opened.get(opened.size() - 1));
    }

    /**
     * Routes the call through the SDK's module registry under App.UNI_MODULE_NAME, so initUNAPP
     * must have run first, as it does in setUp.
     */
    private Object call(String method, Object... args) {
        return uni.callModule(App.UNI_MODULE_NAME, method, args);
    }

    /**
     * Consumes the page's next started activity and checks its class; if nothing was started,
     * getComponent() on a null intent throws instead of failing the assertion.
     */
    private Intent next(Class<?> expected) {
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void moduleAnswersThePagesCalls() {
        assertEquals(helper.getToken(), call("getTokenSyncFunc"));
        UserInfo user = (UserInfo) call("getUserInfo");
        assertEquals(helper.getToken(), user.token);
        assertEquals("1001", user.userInfo.id);
        assertTrue(user.sysUserExtend.isSetPsw);
        assertEquals("ANDROID", call("orderEntry"));
        // closeUniMP leaves the SDK with no running appid.
        call("closeUniMP");
        assertNull(uni.getRunningAppid());

        H5UrlBean h5 = new H5UrlBean();
        h5.setPrams("#/pages/about/privacy");
        call("gotoH5Page", h5);
        // The params string reaches NoteWebview unchanged as its "url" extra.
        assertEquals("#/pages/about/privacy", next(NoteWebview.class).getStringExtra("url"));

        // A goods share takes its id from goodId and passes it on as the "typeID" extra along with
        // the type.
        call("shareAction", "{\"type\":\"RIM\",\"goodId\":\"31\",\"imageUrl\":\"goods/31-1.jpg\",\"path\":\"pages/goods?id=31\"}");
        Intent goods = next(PublicShareActivity.class);
        assertEquals("RIM", goods.getStringExtra("type"));
        assertEquals("31", goods.getStringExtra("typeID"));
        // A book share takes the same extra from typeId instead.
        call("shareAction", "{\"type\":\"BOOK\",\"typeId\":\"1\",\"imageUrl\":\"book/1.jpg\",\"path\":\"pages/book?id=1\"}");
        assertEquals("1", next(PublicShareActivity.class).getStringExtra("typeID"));
        // A share without imageUrl and path starts no activity.
        call("shareAction", "{\"type\":\"BOOK\",\"typeId\":\"2\"}");
        assertNull(shadowOf(page).getNextStartedActivity());
        RiDayBean day = new RiDayBean();
        day.setType("daySign");
        day.setBookGroupId("91");
        day.setBookId("1");
        // shareActionDaySign copies the bean's type and bookGroupId into the share screen's
        // extras.
        call("shareActionDaySign", day);
        Intent sign = next(PublicShareActivity.class);
        assertEquals("daySign", sign.getStringExtra("type"));
        assertEquals("91", sign.getStringExtra("bookGroupId"));

        call("goToLogin");
        next(CodeLogingActivity.class);
        // goToLogin both starts the login screen and leaves "1" as the preferences' getIn value.
        assertEquals("1", helper.getIn());
    }

    @Test
    public void loggedOutPagesAreSentToLogin() {
        // Empty token and user info make the module treat the page as logged out. getUserInfo
        // answers null, and both share calls lead to login instead of the share screen.
        helper.saveToken("");
        helper.saveUserInfo("");
        assertNull(call("getUserInfo"));
        call("shareAction", "{\"type\":\"BOOK\",\"typeId\":\"1\",\"imageUrl\":\"\",\"path\":\"\"}");
        next(CodeLogingActivity.class);
        call("shareActionDaySign", new RiDayBean());
        next(CodeLogingActivity.class);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void certificateImageGoesToTheCameraFolder() throws IOException {
        File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        // mkdirs returns false when DCIM already exists, so the isDirectory check keeps a rerun
        // from failing here.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "DCIM").mkdirs() || camera.getParentFile().isDirectory());
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "punch-91.jpg");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // An 8 by 8 ARGB bitmap encoded as JPEG at quality 90 gives a real file, whose length
            // is recorded before the module moves it.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        long size = image.length();
        SaveImageBean bean = new SaveImageBean();
        bean.setImage(image.getAbsolutePath());
        call("saveAppImages", bean);
        // The image is moved: a file with the same name and length lands in the camera folder, and
        // the cache copy is gone.
        assertTrue(new File(camera, "punch-91.jpg").isFile());
        assertEquals(size, new File(camera, "punch-91.jpg").length());
        assertFalse(image.exists());
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The last broadcast the app sent carries the new file's URI as its data.
        assertEquals(Uri.fromFile(new File(camera, "punch-91.jpg")), sent.get(sent.size() - 1).getData());
    }
}
