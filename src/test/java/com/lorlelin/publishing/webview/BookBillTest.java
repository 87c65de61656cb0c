/*
 * Follows a reading group's punch-card check-in. The group page is opened with "id" and "bookid"
 * extras, and its bridge's punchcard call starts PunchCardCommentActivity. Submitting there posts
 * a comment, which the test reads back from the backend's "comments" array. The page's WebView is
 * found with DistributionTest.webView.
 */
package com.lorlelin.publishing.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.galnovel.mylibrary.widget.TitleBar;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lorlelin.publishing.Backend;
import com.lorlelin.publishing.R;
import com.lorlelin.publishing.activity.PunchCardCommentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** A reading group's book page and its punch-card check-in. */
@RunWith(RobolectricTestRunner.class)
public class BookBillTest {
    private BackendServer server;

    @Before
    public void setUp() {
        server = Backend.fresh();
        Backend.signIn();
    }

    @Test
    public void punchCardFromTheGroupPage() {
        Intent open = new Intent().putExtra("id", "91").putExtra("bookid", "1");
        BookBillMessageWebview page = Robolectric.buildActivity(BookBillMessageWebview.class, open).setup().get();
        WebView web = DistributionTest.webView(page.getWindow().getDecorView());
        // The two extras become the route's id and bookId query values.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("#/pages/rainbow/book/detail?id=91&bookId=1"));
        JavaScriptMethod bridge = (JavaScriptMethod) shadowOf(web).getJavascriptInterface(JavaScriptMethod.JAVAINTERFACE);
        // The assertions below trace these arguments: "96" ends up as dataId, the long as
        // signInDate, and true as isReissue.
        bridge.punchcard("96", "BOOK", "1", true, 1750000000000L);
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(PunchCardCommentActivity.class.getName(), intent.getComponent().getClassName());

        PunchCardCommentActivity punch = Robolectric.buildActivity(PunchCardCommentActivity.class, intent).setup().get();
        TitleBar title = punch.findViewById(R.id.base_title);
        // For this reissue call the title bar shows its own title text.
        assertEquals("补卡", ((TextView) title.findViewById(R.id.base_tv_title)).getText().toString());
        punch.findViewById(R.id.bt_submit).performClick();
        // An empty comment is refused with a prompt toast.
        assertEquals("请输入打卡内容", ShadowToast.getTextOfLatestToast());
        ((EditText) punch.findViewById(R.id.et_content)).setText("今天读完第一章");
        punch.findViewById(R.id.bt_submit).performClick();
        // The screen finishes once the backend has answered, so the stored comment can be read
        // after this wait.
        Backend.await(punch::isFinishing);
        assertEquals("打卡成功", ShadowToast.getTextOfLatestToast());
        JsonArray comments = server.data().getAsJsonArray("comments");
        JsonObject check = comments.get(comments.size() - 1).getAsJsonObject();
        assertEquals("今天读完第一章", check.get("commentContent").getAsString());
        assertEquals("96", check.get("dataId").getAsString());
        // The long reaches the backend unchanged and is compared here as its decimal string.
        assertEquals("1750000000000", check.get("signInDate").getAsString());
        assertTrue(check.get("isReissue").getAsBoolean());
        assertEquals(1001, check.get("userId").getAsInt());
    }
}
