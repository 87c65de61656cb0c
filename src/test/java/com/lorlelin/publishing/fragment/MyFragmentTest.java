/*
 * Checks the my tab of MainActivity against a fresh backend whose data the tests may edit before
 * signing in and opening the screen. openMy builds MainActivity and taps the my radio button, and
 * the text and under helpers then read values from it. Signed in, each counter is checked against
 * the backend's data, and each entry against the screen or mini-program page it starts. Signed
 * out, or with a rejected token, the tests check that the login prompt shows and that every gated
 * entry leads to the code login screen.
 */
package com.lorlelin.publishing.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.galnovel.mylibrary.util.PreferencesHelper;
import com.google.gson.JsonObject;
import com.lorlelin.publishing.Backend;
import com.lorlelin.publishing.R;
import com.lorlelin.publishing.Screens;
import com.lorlelin.publishing.activity.CodeLogingActivity;
import com.lorlelin.publishing.activity.MainActivity;
import com.lorlelin.publishing.activity.MessageCenterActivity;
import com.lorlelin.publishing.activity.MyCenterActivity;
import com.lorlelin.publishing.activity.MyEssayActivity;
import com.lorlelin.publishing.activity.ReadNewExperienceActivity;
import com.lorlelin.publishing.webview.ActivityOrderWebView;
import com.lorlelin.publishing.webview.MyCollectWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.BackendServer;

import io.dcloud.feature.sdk.DCUniMPSDK;

/** Job 38: the 我的 tab's summary of the reader's account. */
@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {
    /**
     * Set by openMy, so the helpers below work only after openMy has run.
     */
    private MainActivity main;
    private BackendServer server;

    @Before
    public void setUp() {
        server = Backend.fresh();
    }

    private void openMy() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioButton) main.findViewById(R.id.rb_my)).performClick();
        Backend.await(() -> true);
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** The number under the label of that entry. */
    private String under(int entry) {
        // Reads the second child (index 1) of the entry's layout, which must be a TextView; the
        // first child is taken to be the label.
        return ((TextView) ((ViewGroup) main.findViewById(entry)).getChildAt(1)).getText().toString();
    }

    @Test
    public void showsTheReadersCounters() {
        // the reader follows a second master, so 我的关注 (2) and 关注我的 (1) differ
        JsonObject care = server.data().getAsJsonArray("cares").get(0).getAsJsonObject().deepCopy();
        care.addProperty("id", 63);
        care.addProperty("typeId", 2);
        server.data().getAsJsonArray("cares").add(care);
        Backend.signIn();
        openMy();
        // The two counters are awaited together as the sign that the account data has arrived, so
        // the remaining values are read without waiting.
        Backend.await(() -> "1".equals(text(R.id.tv_collect_number)) && "1".equals(text(R.id.tv_shapping)));
        assertEquals("林读者", text(R.id.tv_user_name));
        assertEquals("20.00", text(R.id.tv_balance_number));
        assertEquals("30", text(R.id.tv_gold_number));
        assertEquals("1", text(R.id.tv_card_number));
        assertEquals("1", text(R.id.tv_quotes_number));
        assertEquals("1", text(R.id.tv_note_number));
        assertEquals("1", text(R.id.tv_activityNum));
        assertEquals("2", under(R.id.ll_my_interest));
        assertEquals("1", under(R.id.ll_interest_my));
        assertEquals(View.GONE, main.findViewById(R.id.rl_unLogin).getVisibility());
        // The message icon is awaited separately; its background must end up as the drawable the
        // shadow records as created from icon_message_true.
        Backend.await(() -> shadowOf(main.findViewById(R.id.iv_message).getBackground()).getCreatedFromResId() == R.mipmap.icon_message_true);
    }

    @Test
    public void entriesOpenTheirScreensAndPages() {
        Backend.signIn();
        openMy();
        Backend.await(() -> "林读者".equals(text(R.id.tv_user_name)));
        main.findViewById(R.id.ll_my).performClick();
        Intent center = shadowOf(main).getNextStartedActivity();
        assertEquals(MyCenterActivity.class.getName(), center.getComponent().getClassName());
        assertEquals("林读者", center.getStringExtra("nickname"));
        assertEquals("user/1001.jpg", center.getStringExtra("image"));
        // views and screens are parallel arrays, so the entry at index i must start the screen at
        // the same index, checked through the next started activity's name.
        int[] views = {R.id.ll_quotes_collection, R.id.ll_note, R.id.rll_message, R.id.ll_collect, R.id.ll_my_activity};
        Class<?>[] screens = {ReadNewExperienceActivity.class, MyEssayActivity.class, MessageCenterActivity.class,
                MyCollectWebView.class, ActivityOrderWebView.class};
        for (int i = 0; i < views.length; i++) {
            main.findViewById(views[i]).performClick();
            assertEquals(screens[i].getName(), Screens.nextName(main));
        }
        // These entries open mini-program pages instead of activities. The latest opened page must
        // end with a colon followed by the path at the same index.
        int[] uni = {R.id.ll_gou, R.id.ll_repository_order, R.id.ll_shop_order, R.id.ll_my_book};
        String[] pages = {"pages/my/cart/cart", "pages/my/order/knowledge", "pages/my/order/goods", "pages/rainbow/book/my"};
        for (int i = 0; i < uni.length; i++) {
            main.findViewById(uni[i]).performClick();
            List<String> opened = DCUniMPSDK.getInstance().getOpenedPages();
            assertTrue(opened.get(opened.size() - 1).endsWith(":" + pages[i]));
        }
    }

    @Test
    public void loggedOutOffersLogin() {
        openMy();
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_unLogin).getVisibility());
        // The login prompt itself is listed along with every entry checked in the signed-in test,
        // and each tap must start CodeLogingActivity.
        int[] gated = {R.id.rl_unLogin, R.id.ll_quotes_collection, R.id.ll_note, R.id.rll_message, R.id.ll_collect,
                R.id.ll_my_activity, R.id.ll_gou, R.id.ll_repository_order, R.id.ll_shop_order, R.id.ll_my_book};
        // The number of opened pages is taken before the taps, so the final check shows that no
        // gated entry opened a mini-program page.
        int opened = DCUniMPSDK.getInstance().getOpenedPages().size();
        for (int id : gated) {
            main.findViewById(id).performClick();
            assertEquals(CodeLogingActivity.class.getName(), Screens.nextName(main));
        }
        assertEquals(opened, DCUniMPSDK.getInstance().getOpenedPages().size());
    }

    @Test
    public void expiredSessionIsCleared() {
        // A token the backend rejects is stored before the activity starts. The screen must fall
        // back to the login prompt, show the expiry toast and leave the stored token empty.
        new PreferencesHelper(RuntimeEnvironment.getApplication()).saveToken("expired");
        openMy();
        Backend.await(() -> main.findViewById(R.id.rl_unLogin).getVisibility() == View.VISIBLE);
        assertEquals("账号已过期,请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals("", new PreferencesHelper(main).getToken());
    }
}
