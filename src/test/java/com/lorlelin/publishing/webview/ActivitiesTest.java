/*
 * Checks the activity web pages and the posting of a highlight. Each page is built through
 * Robolectric, and the URL its WebView last loaded is compared by suffix. The highlight flow is
 * followed from the bridge call through ActivityMienActivity to the record the backend stores.
 * setUp resets the backend data and signs in before each test, and keeps the server so stored
 * records can be read.
 */
package com.lorlelin.publishing.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lorlelin.publishing.Backend;
import com.lorlelin.publishing.R;
import com.lorlelin.publishing.Screens;
import com.lorlelin.publishing.activity.ActivityMienActivity;
import com.lorlelin.publishing.activity.MyCenterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** Job 37: my activity pages, the highlights page and posting a highlight of an activity. */
@RunWith(RobolectricTestRunner.class)
public class ActivitiesTest {
    private BackendServer server;

    @Before
    public void setUp() {
        server = Backend.fresh();
        Backend.signIn();
    }

    private String loaded(Activity page) {
        // Finds the page's WebView with Screens.web and returns the last URL its shadow recorded.
        return shadowOf(Screens.web(page.getWindow().getDecorView())).getLastLoadedUrl();
    }

    /**
     * Builds the activity order page from its "input" and "type" extras. With "2" and no type the
     * page loads the bare route, and with "1" and "offline" it appends one=offline.
     */
    private ActivityOrderWebView myActivities(String input, String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityOrderWebView.class)
                .putExtra("input", input).putExtra("type", type);
        return Robolectric.buildActivity(ActivityOrderWebView.class, intent).setup().get();
    }

    @Test
    public void activityPagesLoadTheirRoutes() {
        assertTrue(loaded(myActivities("2", null)).endsWith("#/pages/activity/my"));
        assertTrue(loaded(myActivities("1", "offline")).endsWith("#/pages/activity/my?one=offline"));
        MyCenterActivity center = Robolectric.buildActivity(MyCenterActivity.class).setup().get();
        center.findViewById(R.id.activites).performClick();
        // The intent the center screen started is replayed to build the highlights page, so that
        // page gets the same extras.
        Intent elegant = shadowOf(center).getNextStartedActivity();
        assertEquals(ActivitiesElegantWebView.class.getName(), elegant.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(ActivitiesElegantWebView.class, elegant).setup().get();
        assertTrue(loaded(page).endsWith("#/pages/activity/graceful/detail"));
    }

    @Test
    public void highlightIsPostedForTheActivity() {
        ActivityOrderWebView page = myActivities("2", null);
        // The bridge passes the id on as the activityId extra of the next screen.
        Screens.js(page).goActivityMien("81");
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals("81", intent.getStringExtra("activityId"));
        ActivityMienActivity mien = Robolectric.buildActivity(ActivityMienActivity.class, intent).setup().get();
        // Read before posting; the assertions below expect the new post to be appended to this
        // array.
        JsonArray records = server.data().getAsJsonArray("activityRecords");

        // An empty submit is refused with a prompt toast.
        mien.findViewById(R.id.bt_submit).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        ((EditText) mien.findViewById(R.id.et_content)).setText("读书会现场很热闹");
        mien.findViewById(R.id.bt_submit).performClick();
        // The screen finishes only after the backend has answered, so waiting on isFinishing waits
        // for the post.
        Backend.await(mien::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        JsonObject posted = records.get(records.size() - 1).getAsJsonObject();
        assertEquals("81", posted.get("activityId").getAsString());
        assertEquals("读书会现场很热闹", posted.get("content").getAsString());
        // 1001 is the id of the user signed in by setUp.
        assertEquals(1001, posted.get("userId").getAsInt());
    }
}
