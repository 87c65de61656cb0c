/*
 * Opens the daily sign-in page from its three entry points: the recommend tab, the my tab and the
 * coins screen. It then drives the page's ISBN scan. setUp signs in through Screens.signedIn.
 * Screens.next is given the screen expected to open, and the intent it returns from the coins
 * screen is used to build the sign-in page itself.
 */
package com.lorlelin.publishing.webview;

import static com.lorlelin.publishing.Screens.next;
import static com.lorlelin.publishing.Screens.view;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.lorlelin.publishing.Backend;
import com.lorlelin.publishing.R;
import com.lorlelin.publishing.Screens;
import com.lorlelin.publishing.activity.MainActivity;
import com.lorlelin.publishing.activity.MyCoinsActivity;
import com.lorlelin.publishing.fragment.MyFragment;
import com.lorlelin.publishing.fragment.RecommendFragment;
import com.lorlelin.publishing.zxing.CaptureActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 28: the daily sign-in page, reached from 推荐, 我的 and my coins, and its ISBN scan. */
@RunWith(RobolectricTestRunner.class)
public class DailyAttendanceTest {

    @Before
    public void setUp() {
        Screens.signedIn();
    }

    @Test
    public void signInOpensFromEachEntryAndScansABook() {
        MainActivity main = Screens.main(R.id.rb_recommend);
        view(main, RecommendFragment.class).findViewById(R.id.tv_sign_in).performClick();
        next(main, DailyAttendanceWebView.class);
        view(Screens.tab(main, R.id.rb_my), MyFragment.class).findViewById(R.id.rll_qian).performClick();
        next(main, DailyAttendanceWebView.class);
        MyCoinsActivity coins = Robolectric.buildActivity(MyCoinsActivity.class).setup().get();
        coins.findViewById(R.id.bt_go).performClick();
        Intent page = next(coins, DailyAttendanceWebView.class);

        DailyAttendanceWebView signIn = Robolectric.buildActivity(DailyAttendanceWebView.class, page).setup().get();
        assertEquals("https://m.reading-portal.example/index.html#/pages/my/signIn/index",
                shadowOf(Screens.web(signIn.getWindow().getDecorView())).getLastLoadedUrl());
        // The scan bridge call is expected to start CaptureActivity, with the camera permission
        // granted here beforehand.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Screens.js(signIn).addBookRack();
        Intent scan = next(signIn, CaptureActivity.class);

        // The scan result is fed back as the capture screen's reply. This ISBN leads to book 2 on
        // the test backend, and the book page gets isScan as the ready-made fragment "&isScan=1".
        shadowOf(signIn).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("codedContent", "9787500000028"));
        // The ISBN lookup is asynchronous, so the book page starts only after it answers.
        Backend.await(() -> shadowOf(signIn).peekNextStartedActivity() != null);
        Intent book = next(signIn, BookMessageWebView.class);
        assertEquals("2", book.getStringExtra("id"));
        assertEquals("&isScan=1", book.getStringExtra("isScan"));

        // An ISBN that leads to no book ends in the error toast.
        shadowOf(signIn).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("codedContent", "9780000000000"));
        Backend.await(() -> "isbn码错误".equals(ShadowToast.getTextOfLatestToast()));
    }
}
