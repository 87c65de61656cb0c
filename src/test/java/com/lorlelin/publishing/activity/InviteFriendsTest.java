/*
 * Checks how the invitation screen is reached and what its poster does. The My tab's invite and
 * distribution rows and the H5 bridge's goInvitedUser call each start a screen, which nextScreen
 * reads by skipping intents that have no component. After the stored token is cleared, the same
 * entries lead to SMS login instead. The second test shares the poster for coins and then saves
 * it. It reuses the Gallery shadow from the daily-sentence test so the gallery insert gets past
 * Robolectric's image decoder.
 */
package com.lorlelin.publishing.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.galnovel.mylibrary.util.PreferencesHelper;
import com.lorlelin.publishing.Backend;
import com.lorlelin.publishing.R;
import com.lorlelin.publishing.Screens;
import com.lorlelin.publishing.webview.DistributionTest;
import com.lorlelin.publishing.webview.DistributionWebView;
import com.lorlelin.publishing.webview.JavaScriptMethod;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** Inviting friends: reached from the My tab and from H5 pages; the poster is shared. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = EverydayOneWordTest.Gallery.class)
public class InviteFriendsTest {
    private BackendServer server;

    @Before
    public void setUp() {
        server = Backend.fresh();
        Backend.signIn();
    }

    /** The next screen started, past the main screen's permission request. */
    private static String nextScreen(Activity from) {
        // Implicit intents are removed from the queue until an explicit one appears. Returns null
        // once the queue is empty.
        Intent intent;
        while ((intent = shadowOf(from).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null) {
                return intent.getComponent().getClassName();
            }
        }
        return null;
    }

    @Test
    public void myTabAndH5OpenTheInvitation() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioButton) main.findViewById(R.id.rb_my)).performClick();
        Backend.await(() -> true);
        main.findViewById(R.id.ll_invite_friends).performClick();
        assertEquals(InviteFriendsActivity.class.getName(), nextScreen(main));
        main.findViewById(R.id.ll_distribution).performClick();
        assertEquals(DistributionWebView.class.getName(), nextScreen(main));

        DistributionWebView page = Robolectric.buildActivity(DistributionWebView.class).setup().get();
        // The bridge is the object registered on the page's web view under JAVAINTERFACE, so
        // calling it acts as the page's script would.
        JavaScriptMethod bridge = (JavaScriptMethod) shadowOf(DistributionTest.webView(page.getWindow().getDecorView()))
                .getJavascriptInterface(JavaScriptMethod.JAVAINTERFACE);
        bridge.goInvitedUser();
        assertEquals(InviteFriendsActivity.class.getName(), nextScreen(page));
        // Once the token is cleared, both the bridge call and the My tab row must open SMS login
        // instead of the invitation.
        new PreferencesHelper(RuntimeEnvironment.getApplication()).saveToken("");
        bridge.goInvitedUser();
        assertEquals(CodeLogingActivity.class.getName(), nextScreen(page));
        main.findViewById(R.id.ll_invite_friends).performClick();
        assertEquals(CodeLogingActivity.class.getName(), nextScreen(main));
    }

    @Test
    public void thePosterIsSharedForCoinsAndSaved() {
        InviteFriendsActivity invite = Robolectric.buildActivity(InviteFriendsActivity.class).setup().get();
        Backend.await(() -> ((ImageView) invite.findViewById(R.id.iv_poster)).getDrawable() != null);
        invite.findViewById(R.id.tv_qq).performClick();
        // The tv_qq share and then the tv_wx_people share each add five coins, giving 35 and then
        // 40. The first share also shows the success toast.
        Backend.await(() -> Screens.coins(server) == 35);
        assertEquals("成功了", ShadowToast.getTextOfLatestToast());
        invite.findViewById(R.id.tv_wx_people).performClick();
        Backend.await(() -> Screens.coins(server) == 40);
        PublicShareTest.savesAs(invite, "邀请好友.jpg");
    }
}
