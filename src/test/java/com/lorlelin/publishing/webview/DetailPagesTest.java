/*
 * Opens each detail and list web screen with its extras and checks the URL it loads.
 * BookDetailTest's helpers are reused to read the last loaded URL and to find the web view. plays
 * also checks that media starts without a user gesture. Every screen gets that check except the
 * listen-book page, which is checked for its URL alone. setUp gives each test a fresh backend, and
 * no test here signs in.
 */
package com.lorlelin.publishing.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;

import com.lorlelin.publishing.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Video course, live lecture and goods pages, and the list pages they are chosen from. */
@RunWith(RobolectricTestRunner.class)
public class DetailPagesTest {

    @Before
    public void setUp() {
        Backend.fresh();
    }

    /**
     * Builds and sets up the screen with the given intent and returns the live activity.
     */
    private static Activity open(Class<? extends Activity> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Checks the loaded URL, then checks that the web view's settings let media play with no user
     * gesture.
     */
    private static void plays(Activity page, String url) {
        assertEquals(url, BookDetailTest.loaded(page));
        assertFalse(BookDetailTest.web(page.getWindow().getDecorView()).getSettings().getMediaPlaybackRequiresUserGesture());
    }

    @Test
    public void detailPagesLoadTheirItemAndPlayWithoutATap() {
        // Course pages put the id into the video detail route.
        plays(open(CourseMessageWebView.class, new Intent().putExtra("id", "41")),
                "https://m.reading-hub.example/index.html#/pages/study/course/detail/video?id=41");
        // Chair pages always add dataType=CHAIR and q=, with q filled from the code extra when it
        // is given; testBatchId is appended only when that extra is present.
        plays(open(ChairMessageWebView.class, new Intent().putExtra("id", "21")),
                "https://m.reading-hub.example/index.html#/pages/study/live/detail?id=21&dataType=CHAIR&q=");
        plays(open(ChairMessageWebView.class, new Intent().putExtra("id", "21").putExtra("code", "L21").putExtra("testBatchId", "T9")),
                "https://m.reading-hub.example/index.html#/pages/study/live/detail?id=21&dataType=CHAIR&q=L21&testBatchId=T9");
        // Goods pages add androidpath=1 and an empty q, and append testBatchId the same way.
        plays(open(GoodsMessageWebview.class, new Intent().putExtra("id", "31")),
                "https://m.publisher.example/index.html#/pages/study/wengen/detail?id=31&androidpath=1&q=");
        plays(open(GoodsMessageWebview.class, new Intent().putExtra("id", "31").putExtra("testBatchId", "T9")),
                "https://m.publisher.example/index.html#/pages/study/wengen/detail?id=31&androidpath=1&q=&testBatchId=T9");
        // The listen-book page adds type=LISTEN_BOOK; its playback setting is not checked.
        assertEquals("https://m.portal.example/index.html#/pages/study/course/detail/audio?id=43&type=LISTEN_BOOK&q=&testBatchId=T9",
                BookDetailTest.loaded(open(ListrenMessageWebview.class, new Intent().putExtra("id", "43").putExtra("testBatchId", "T9"))));
    }

    @Test
    public void listPagesLoadTheirList() {
        // List screens need no extras and each loads its list route on its own host.
        plays(open(CourseWebView.class, new Intent()), "https://m.reading-portal.example/index.html#/pages/study/course/list");
        plays(open(LiveChairWebView.class, new Intent()), "https://m.portal.example/index.html#/pages/study/live/list");
        plays(open(PublicClassWebView.class, new Intent()), "https://m.readerhub.example/index.html#/pages/study/public/list");
        plays(open(WritingSurroundingWebView.class, new Intent()), "https://m.publisher.example/index.html#/pages/study/wengen/list");
        plays(open(BookMallWebView.class, new Intent()), "https://m.publisher.example/index.html#/pages/book/classify/index");
    }
}
