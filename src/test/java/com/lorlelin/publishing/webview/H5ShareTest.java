/*
 * Checks the share calls on the distribution page's bridge. The share sheet credits coins to the
 * signed-in user. The poster calls each start PublicShareActivity with a type and ids chosen from
 * their arguments. setUp opens the page on a fresh signed-in backend and takes its bridge.
 * shareScreen pops the next started activity and asserts it is the share screen, so poster calls
 * and checks pair off in order.
 */
package com.lorlelin.publishing.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.lorlelin.publishing.Backend;
import com.lorlelin.publishing.R;
import com.lorlelin.publishing.activity.PublicShareActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

/** Sharing from H5 pages: the bridge's share sheet, product posters and group posters. */
@RunWith(RobolectricTestRunner.class)
public class H5ShareTest {
    private BackendServer server;
    private Activity page;
    private JavaScriptMethod bridge;

    @Before
    public void setUp() {
        server = Backend.fresh();
        Backend.signIn();
        page = Robolectric.buildActivity(DistributionWebView.class).setup().get();
        bridge = (JavaScriptMethod) shadowOf(DistributionTest.webView(page.getWindow().getDecorView()))
                .getJavascriptInterface(JavaScriptMethod.JAVAINTERFACE);
    }

    private Intent shareScreen() {
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(PublicShareActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void shareSheetSharesTheAppAndEarnsCoins() {
        // share shows a dialog; tapping tv_wx_circle ends with the first system user's coinNum at
        // 35 in the live server data.
        bridge.share();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_wx_circle).performClick();
        JsonObject reader = server.data().getAsJsonArray("sysUsers").get(0).getAsJsonObject();
        Backend.await(() -> reader.get("coinNum").getAsInt() == 35);
    }

    @Test
    public void postersGetTheirKindAndIds() {
        // A BOOK_GROUP share becomes type "certificate", with the id in bookGroupId and the path
        // passed through.
        bridge.goodsShare("BOOK_GROUP", "91", "group.jpg", "pages/rainbow/index");
        Intent group = shareScreen();
        assertEquals("certificate", group.getStringExtra("type"));
        assertEquals("91", group.getStringExtra("bookGroupId"));
        assertEquals("pages/rainbow/index", group.getStringExtra("path"));

        // A RIM share keeps its type and puts the id in typeID.
        bridge.goodsShare("RIM", "31", "goods.jpg", "pages/pick-books/book/goods-detail?id=31");
        Intent goods = shareScreen();
        assertEquals("RIM", goods.getStringExtra("type"));
        assertEquals("31", goods.getStringExtra("typeID"));

        // createFigure with type "create" passes the book id and the image URL on.
        bridge.createFigure("create", "91", "1", "figure.jpg", "pages/rainbow/index");
        Intent figure = shareScreen();
        assertEquals("create", figure.getStringExtra("type"));
        assertEquals("1", figure.getStringExtra("bookId"));
        assertEquals("figure.jpg", figure.getStringExtra("imageurl"));

        // With "daySign" the group id is kept but no bookId extra is set.
        bridge.createFigure("daySign", "91", "1", "sign.jpg", "pages/rainbow/index");
        Intent sign = shareScreen();
        assertEquals("91", sign.getStringExtra("bookGroupId"));
        assertNull(sign.getStringExtra("bookId"));
    }
}
