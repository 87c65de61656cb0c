/*
 * Tests the launcher screen's two paths, which are decided by the isFirstIn flag in the first_pref
 * preferences file. With no flag stored, an agreement dialog appears after a delay; agreeing
 * writes the flag as false and opens the guide pages, while declining closes the app and writes
 * nothing. With the flag already false, a splash screen counts down and then opens the main
 * screen, unless the skip control opens it at once. The tests advance the main looper's clock by
 * fixed durations instead of sleeping, so each delay and countdown tick can be hit precisely.
 */
package com.lorlelin.publishing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.lorlelin.publishing.Backend;
import com.lorlelin.publishing.R;
import com.lorlelin.publishing.webview.NoteWebview;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The launcher: the agreement on first launch, the guide pages, the splash countdown later. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private SharedPreferences first;

    @Before
    public void setUp() {
        Backend.fresh();
        // Read straight from the preferences file so tests can both preset and inspect the flag.
        first = RuntimeEnvironment.getApplication().getSharedPreferences("first_pref", Context.MODE_PRIVATE);
    }

    private Dialog agreement(WelcomeActivity welcome) {
        // The dialog shows only after the welcome screen's delay, so two seconds of main-looper
        // time pass first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void firstLaunchAgreesThenGuidesToMain() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Dialog dialog = agreement(welcome);
        TextView text = dialog.findViewById(R.id.tv_1);
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        // The second of the two clickable spans in the agreement text opens the privacy page.
        links[1].onClick(text);
        Intent privacy = shadowOf(welcome).getNextStartedActivity();
        assertEquals(NoteWebview.class.getName(), privacy.getComponent().getClassName());
        assertEquals("#/pages/about/privacy", privacy.getStringExtra("url"));

        dialog.findViewById(R.id.tv_agree).performClick();
        // The flag is written when the user agrees, so a later launch skips the dialog.
        assertFalse(first.getBoolean("isFirstIn", true));
        Intent guide = shadowOf(welcome).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());

        GuideActivity guideActivity = Robolectric.buildActivity(GuideActivity.class, guide).setup().get();
        ViewPager pager = guideActivity.findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        View button = guideActivity.findViewById(R.id.bt_experience);
        // The button shows only on the last of the three pages, index 2.
        pager.setCurrentItem(2);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(guideActivity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void declineSavesNothing() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        agreement(welcome).findViewById(R.id.tv_cancel).performClick();
        assertTrue(welcome.isFinishing());
        // The test checks contains rather than the value, so even a stored true would fail here.
        assertFalse(first.contains("isFirstIn"));
    }

    @Test
    public void laterLaunchCountsDownToMain() {
        first.edit().putBoolean("isFirstIn", false).commit();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // the splash image comes from the stand-in's MINI_HOME banner and uncovers the screen
        Backend.await(() -> welcome.findViewById(R.id.rll).getVisibility() == View.GONE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // After the two-second delay, the skip control is visible.
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.tv_next).getVisibility());
        // three one-second ticks (each lands a frame late on the test's clock)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        Intent main = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // A launch that ends by the countdown passes type app, while skipping passes no type.
        assertEquals("app", main.getStringExtra("type"));
    }

    @Test
    public void skipOpensMainAtOnce() {
        first.edit().putBoolean("isFirstIn", false).commit();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        welcome.findViewById(R.id.tv_next).performClick();
        Intent main = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The missing extra tells a skip apart from the countdown's launch.
        assertFalse(main.hasExtra("type"));
        assertTrue(welcome.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // Four more seconds would cover the whole countdown and nothing else starts, so after a
        // skip the countdown never opens the main screen a second time.
        assertEquals(null, shadowOf(welcome).getNextStartedActivity());
    }
}
