/*
 * Tests the coupon centre and the reader's own coupon list under Robolectric, with every test
 * signed in and holding the backend server so its JSON rows can be read and edited. claims counts
 * the seed reader's receipts of a coupon, and receive adds a receipt row for any user. Together
 * they let tests check that a claim reached the backend and preload sold-out and expired cases.
 * Screens are opened from the main tabs or directly, their lists awaited, and the resulting row
 * texts, click listeners and started pages checked.
 */
package com.lorlelin.publishing.activity;

import static com.lorlelin.publishing.Screens.lastPage;
import static com.lorlelin.publishing.Screens.next;
import static com.lorlelin.publishing.Screens.row;
import static com.lorlelin.publishing.Screens.text;
import static com.lorlelin.publishing.Screens.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.galnovel.mylibrary.util.PreferencesHelper;
import com.lorlelin.publishing.Backend;
import com.lorlelin.publishing.R;
import com.lorlelin.publishing.Screens;
import com.lorlelin.publishing.adapter.DiscountCouponAdapter;
import com.lorlelin.publishing.fragment.MyFragment;
import com.lorlelin.publishing.fragment.RecommendFragment;
import com.lorlelin.publishing.webview.CourseMessageWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** Job 29: the coupon centre (claim) and my coupons (use, expired). */
@RunWith(RobolectricTestRunner.class)
public class CouponTest {
    /**
     * Set by setUp from the signed-in backend; the helpers read and write its data.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        server = Screens.signedIn();
    }

    /** The seed reader's claims of the coupon, read under the stand-in's lock. */
    private int claims(int coupon) {
        // Adds one for each receipt row whose userId is 1001 and whose couponId matches; with no
        // such rows it returns 0.
        int n = 0;
        synchronized (server) {
            for (JsonElement e : server.data().getAsJsonArray("couponReceives")) {
                JsonObject r = e.getAsJsonObject();
                n += r.get("userId").getAsInt() == 1001 && r.get("couponId").getAsInt() == coupon ? 1 : 0;
            }
        }
        return n;
    }

    private void receive(int user, int coupon, long endDate) {
        // Clones the first receipt so every other field keeps a valid value, then gives it id 900
        // + coupon (1002 for coupon 102) and the caller's user, coupon and end date.
        JsonObject r = server.data().getAsJsonArray("couponReceives").get(0).getAsJsonObject().deepCopy();
        r.addProperty("id", 900 + coupon);
        r.addProperty("userId", user);
        r.addProperty("couponId", coupon);
        r.addProperty("endDate", endDate);
        server.data().getAsJsonArray("couponReceives").add(r);
    }

    @Test
    public void claimInTheCentreThenUseFromMyCoupons() {
        MainActivity main = Screens.main(R.id.rb_recommend);
        view(main, RecommendFragment.class).findViewById(R.id.tv_coupon).performClick();
        DiscountCouponActivity centre = Robolectric.buildActivity(DiscountCouponActivity.class,
                next(main, DiscountCouponActivity.class)).setup().get();
        RecyclerView list = centre.findViewById(R.id.can_content_view);
        DiscountCouponAdapter coupons = (DiscountCouponAdapter) list.getAdapter();
        // The centre lists three coupons: row 0 is coupon 103, row 1 is coupon 102, and row 2 is
        // one the reader already holds.
        Backend.await(() -> coupons.getItemCount() == 3);
        assertEquals("文创满100减20", text(row(list, 0), R.id.tv_name));
        assertEquals("已领取", text(row(list, 2), R.id.tv));
        assertFalse(row(list, 1).findViewById(R.id.tv_money).isShown());
        // one discount coupon left
        server.data().getAsJsonArray("coupons").get(1).getAsJsonObject().addProperty("totalNum", 1);
        // Claiming the last copy must add a receipt and raise the row's claimed count to 1; the
        // row then shows sold out and loses its click listener.
        row(list, 1).findViewById(R.id.ll_item).performClick();
        Backend.await(() -> claims(102) == 1 && coupons.getItem(1).getGetNum() == 1);
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        assertEquals("已抢光", text(row(list, 1), R.id.tv));
        assertFalse(row(list, 1).findViewById(R.id.ll_item).hasOnClickListeners());
        for (int i = 1; i <= 2; i++) {
            row(list, 0).findViewById(R.id.ll_item).performClick();
            // The loop variable is copied because a lambda may capture only effectively final
            // locals.
            int n = i;
            Backend.await(() -> claims(103) == n && coupons.getItem(0).getGetNum() == n);
        }
        // After two claims of coupon 103 the row shows claimed and no longer takes clicks.
        assertEquals("已领取", text(row(list, 0), R.id.tv));
        assertFalse(row(list, 0).findViewById(R.id.ll_item).hasOnClickListeners());

        view(Screens.tab(main, R.id.rb_my), MyFragment.class).findViewById(R.id.ll_card_gift).performClick();
        MyCouponActivity my = Robolectric.buildActivity(MyCouponActivity.class, next(main, MyCouponActivity.class)).setup().get();
        RecyclerView mine = my.findViewById(R.id.can_content_view);
        // My coupons holds four usable coupons after the claims above, and each row is tapped in
        // turn.
        Backend.await(() -> mine.getAdapter().getItemCount() == 4);
        for (int i = 0; i < 4; i++) {
            assertEquals("去使用", text(row(mine, i), R.id.tv));
            String name = text(row(mine, i), R.id.tv_name);
            row(mine, i).findViewById(R.id.ll_item).performClick();
            // The course coupon opens the course screen with id 41 and keeps yang hidden; the
            // others open the coupon page with their id, 101 for 满50减10 and 103 otherwise.
            if (name.equals("课程8折券")) {
                assertFalse(row(mine, i).findViewById(R.id.yang).isShown());
                Backend.await(() -> shadowOf(my).peekNextStartedActivity() != null);
                assertEquals("41", next(my, CourseMessageWebView.class).getStringExtra("id"));
            } else {
                String id = name.equals("满50减10") ? "101" : "103";
                Backend.await(() -> lastPage().equals("pages/pick-books/coupon/all?couponId=" + id));
            }
        }
    }

    @Test
    public void soldOutExpiredAndLoggedOutCoupons() {
        // Another reader (1002) holds the only copy of coupon 102, so the centre must show it sold
        // out with liji hidden.
        server.data().getAsJsonArray("coupons").get(1).getAsJsonObject().addProperty("totalNum", 1);
        receive(1002, 102, 1924992000000L);
        // The seed reader's receipt of coupon 103 gets an end date that the list then shows as
        // expired.
        receive(1001, 103, 1700000000000L);
        DiscountCouponActivity centre = Robolectric.buildActivity(DiscountCouponActivity.class).setup().get();
        RecyclerView list = centre.findViewById(R.id.can_content_view);
        Backend.await(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("已抢光", text(row(list, 1), R.id.tv));
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.liji).getVisibility());

        MyCouponActivity my = Robolectric.buildActivity(MyCouponActivity.class).setup().get();
        RecyclerView mine = my.findViewById(R.id.can_content_view);
        // Only one valid coupon is listed; base_tv_right switches to the expired list, and its
        // label flips from 失效券 to 有效券.
        Backend.await(() -> mine.getAdapter().getItemCount() == 1);
        View mode = my.findViewById(R.id.base_tv_right);
        assertEquals("失效券", text(my.getWindow().getDecorView(), R.id.base_tv_right));
        mode.performClick();
        // Waits until row 0 no longer shows the valid list's coupon, which means the expired list
        // has replaced it.
        Backend.await(() -> !"满50减10".equals(text(row(mine, 0), R.id.tv_name)));
        assertEquals("文创满100减20", text(row(mine, 0), R.id.tv_name));
        assertEquals("已过期", text(row(mine, 0), R.id.tv));
        assertEquals("有效券", text(my.getWindow().getDecorView(), R.id.base_tv_right));

        // Clearing the token makes a claim tap open the register screen in login mode instead.
        new PreferencesHelper(RuntimeEnvironment.getApplication()).saveToken("");
        row(list, 0).findViewById(R.id.ll_item).performClick();
        assertEquals("login", next(centre, RegisterActivity.class).getStringExtra("type"));
    }
}
