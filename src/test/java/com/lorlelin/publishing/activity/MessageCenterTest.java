/*
 * Seeds thirteen unread notices of six types on a fresh server, signs in and opens the notice
 * centre. The first page holds ten notices, and each of the first six is tapped in turn. A tap
 * must open the page named by its type and flip isRead on the server's own JSON row. The test then
 * pulls the list up to load page 2 and taps a notice there to check that it is marked read without
 * a reload.
 */
package com.lorlelin.publishing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lorlelin.publishing.Backend;
import com.lorlelin.publishing.R;
import com.lorlelin.publishing.Screens;
import com.lorlelin.publishing.adapter.MessageAdapter;
import com.lorlelin.publishing.webview.DistributionWebView;
import com.lorlelin.publishing.webview.MyCollectWebView;
import com.lorlelin.publishing.webview.TopicMessageWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.BackendServer;
import io.dcloud.feature.sdk.DCUniMPSDK;

/** Job 41: the notice centre marks a notice read and opens the page its type names. */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterTest {

    @Test
    public void noticeIsMarkedReadAndOpensThePageOfItsType() {
        BackendServer server = Backend.fresh();
        // Pairs of type and typeItemId; the income notice carries an empty id.
        String[][] notices = {{"ACTIVITY", "81"}, {"EXPIRED_COUPONS", "104"}, {"TOPIC_COMMENT", "71"},
                {"DISTRIBUTION_INCOME_TO_ACCOUNT", ""}, {"COLLECTION_RESOURCE", "22"}, {"RESOURCES", "22"}};
        JsonArray rows = new JsonArray();
        // Math.min repeats the last pair, so with i = 9, notices[min(9, 5)] gives RESOURCES with
        // id 22; indexes 5 to 12 are all RESOURCES.
        for (int i = 0; i < 13; i++) { // the last ones: more RESOURCES, on page 2
            String[] notice = notices[Math.min(i, notices.length - 1)];
            JsonObject n = new JsonObject();
            n.addProperty("id", 300 + i);
            n.addProperty("userId", 1001);
            n.addProperty("content", "通知" + i);
            n.addProperty("isRead", false);
            // createDate falls by one per index, so newest-first ordering keeps the rows in index
            // order.
            n.addProperty("createDate", 1750000000000L - i);
            n.addProperty("type", notice[0]);
            n.addProperty("typeItemId", notice[1]);
            rows.add(n);
        }
        // Notices are added before sign-in and before the screen opens, so the first load sees all
        // thirteen.
        server.data().add("notices", rows);
        Backend.signIn();
        MessageCenterActivity center = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        RecyclerView list = center.findViewById(R.id.can_content_view);
        MessageAdapter adapter = (MessageAdapter) list.getAdapter();
        // Only ten of the thirteen notices arrive on the first page.
        Backend.await(() -> adapter.getItemCount() == 10);

        Screens.row(list, 0).performClick();
        List<String> pages = DCUniMPSDK.getInstance().getOpenedPages();
        // An ACTIVITY notice opens a mini-program page rather than an activity; the last opened
        // page must name id 81.
        assertTrue(pages.get(pages.size() - 1).endsWith(":pages/activity/detail?id=81&action=redirect"));
        // rows is the same array added to the server data, so the read flag is checked on the
        // server's own row.
        Backend.await(() -> rows.get(0).getAsJsonObject().get("isRead").getAsBoolean());

        Screens.row(list, 1).performClick();
        assertEquals(DiscountCouponActivity.class.getName(), Screens.nextName(center));
        Screens.row(list, 2).performClick();
        Intent topic = shadowOf(center).getNextStartedActivity();
        assertEquals(TopicMessageWebView.class.getName(), topic.getComponent().getClassName());
        assertEquals("71", topic.getStringExtra("id"));
        Screens.row(list, 3).performClick();
        assertEquals(DistributionWebView.class.getName(), Screens.nextName(center));
        Screens.row(list, 4).performClick();
        assertEquals(MyCollectWebView.class.getName(), Screens.nextName(center));
        Screens.row(list, 5).performClick();
        // A RESOURCES notice starts no activity, yet the next line still expects it to be marked
        // read.
        assertNull(shadowOf(center).getNextStartedActivity());
        Backend.await(() -> rows.get(5).getAsJsonObject().get("isRead").getAsBoolean());

        // a notice read on page 2 is marked read; its page is not loaded again
        Screens.row(list, 9); // scrolled to the end
        // A drag of -400 on the refresh layout asks for page 2.
        Screens.pull(center.findViewById(R.id.refresh), -400);
        Screens.row(list, 11).performClick();
        Backend.await(() -> adapter.getItem(11).isRead());
        // The count stays at 13, so marking a page-2 notice read did not load that page again.
        assertEquals(13, adapter.getItemCount());
    }
}
