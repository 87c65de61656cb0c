/*
 * Opens the order detail screen for order 55, calls its goodsEvaluate bridge method and follows
 * the review screen it starts through to the stored comment. The six bridge arguments travel in
 * the intent. The name and size show on the review screen. The goods id, order number and data
 * type end up on the posted comment, along with the signed-in user's id 1001.
 */
package com.lorlelin.publishing.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lorlelin.publishing.Backend;
import com.lorlelin.publishing.R;
import com.lorlelin.publishing.Screens;
import com.lorlelin.publishing.activity.CommodityEvaluationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** Job 45: the order page and the review of goods it hands to the native review screen. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    @Test
    public void orderPageHandsGoodsToTheReview() {
        BackendServer server = Backend.fresh();
        Backend.signIn();
        Intent detail = new Intent(RuntimeEnvironment.getApplication(), OrderParticularsWebView.class).putExtra("orderId", "55");
        OrderParticularsWebView page = Robolectric.buildActivity(OrderParticularsWebView.class, detail).setup().get();
        assertTrue(shadowOf(Screens.web(page.getWindow().getDecorView())).getLastLoadedUrl().endsWith("#/pages/my/order/detail?id=55"));
        Screens.js(page).goodsEvaluate("31", "NO1", "goods/31-1.jpg", "帆布书袋", "米白", "rim");
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(CommodityEvaluationActivity.class.getName(), intent.getComponent().getClassName());
        CommodityEvaluationActivity review = Robolectric.buildActivity(CommodityEvaluationActivity.class, intent).setup().get();
        assertEquals("帆布书袋", ((TextView) review.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("米白", ((TextView) review.findViewById(R.id.tv_size)).getText().toString());
        // Taken before submitting; it is the live array, so the new comment appears in it
        // afterwards.
        JsonArray comments = server.data().getAsJsonArray("comments");

        // Submitting with empty content shows the toast asking for content.
        review.findViewById(R.id.bt_submit).performClick();
        assertEquals("请输入评价内容", ShadowToast.getTextOfLatestToast());
        ((EditText) review.findViewById(R.id.et_content)).setText("袋子很结实");
        review.findViewById(R.id.bt_submit).performClick();
        // The screen finishes after the post, and only then is the success toast read and the last
        // comment checked.
        Backend.await(review::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        JsonObject posted = comments.get(comments.size() - 1).getAsJsonObject();
        assertEquals("袋子很结实", posted.get("commentContent").getAsString());
        assertEquals("NO1", posted.get("orderNo").getAsString());
        assertEquals("31", posted.get("dataId").getAsString());
        assertEquals("rim", posted.get("dataType").getAsString());
        assertEquals(1001, posted.get("userId").getAsInt());
    }
}
