/*
 * Drives the share screen against a freshly reset backend with a signed-in user, building the
 * activity from an intent whose extras pick the poster type. The poster helper returns only once
 * the poster image view holds a drawable, so every later click acts on a loaded poster. The coin
 * test checks the backend's balance and its newest coin log after each share button, then hands
 * the screen to savesAs, which other tests in the package can also call. The failure test instead
 * holds the backend's lock so the poster never arrives.
 */
package com.lorlelin.publishing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;

import com.galnovel.mylibrary.widget.TitleBar;
import com.google.gson.JsonArray;
import com.lorlelin.publishing.Backend;
import com.lorlelin.publishing.R;
import com.lorlelin.publishing.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import backend.BackendServer;

/** The share screen: each type's poster, shared (mini-program card, poster platforms) for coins and saved. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = EverydayOneWordTest.Gallery.class)
public class PublicShareTest {
    private BackendServer server;

    @Before
    public void setUp() {
        // Each test starts from a reset backend, and the returned server is kept for reading coins
        // and coin logs.
        server = Backend.fresh();
        Backend.signIn();
    }

    /** The screen of that type, once its poster is shown. */
    private static PublicShareActivity poster(Intent intent) {
        PublicShareActivity share = Robolectric.buildActivity(PublicShareActivity.class, intent).setup().get();
        Backend.await(() -> ((ImageView) share.findViewById(R.id.iv_poster)).getDrawable() != null);
        return share;
    }

    @Test
    public void posterIsSharedForCoinsAndSaved() {
        PublicShareActivity share = poster(new Intent().putExtra("type", "BOOK").putExtra("typeID", "1")
                .putExtra("imageurl", "").putExtra("path", "pages/pick-books/book/detail?id=1"));
        share.findViewById(R.id.tv_wx_people).performClick();
        // Reaching 35 is awaited rather than asserted, because the backend records the share
        // reward asynchronously.
        Backend.await(() -> Screens.coins(server) == 35);
        assertEquals("成功了", ShadowToast.getTextOfLatestToast());
        JsonArray logs = server.data().getAsJsonArray("coinLogs");
        // The newest coin log, the last array element, must be of type share, which ties the
        // balance change to this action.
        assertEquals("share", logs.get(logs.size() - 1).getAsJsonObject().get("type").getAsString());
        share.findViewById(R.id.tv_qq).performClick();
        // The second share button raises the balance by 5 more, from 35 to 40.
        Backend.await(() -> Screens.coins(server) == 40);
        savesAs(share, "publicShare.jpg");
    }

    /** The title bar's 保存 writes the poster into the gallery's folder under that name. */
    static void savesAs(Activity screen, String name) {
        // The DCIM folder is made first so the save has a parent directory for its Camera
        // subfolder.
        new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM).mkdirs();
        ((TitleBar) screen.findViewById(R.id.base_title)).getTvRight().performClick();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // A non-zero length shows that image bytes were written, not just an empty file.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/" + name).length() > 0);
    }

    @Test
    public void theOtherTypesShowTheirPosters() {
        // Each call passes only when that type's poster drawable appears, so reaching the end is
        // the whole assertion.
        poster(new Intent().putExtra("type", "daySign").putExtra("bookGroupId", "91").putExtra("bookId", "1"));
        poster(new Intent().putExtra("type", "certificate").putExtra("bookGroupId", "91"));
        poster(new Intent().putExtra("type", "MEMORYACTIVITY").putExtra("typeID", "7"));
    }

    @Test
    public void aPosterThatDoesNotComeIsToldOf() throws InterruptedException {
        // the poster's answer is held past the download's 10 s read timeout
        synchronized (server) {
            Robolectric.buildActivity(PublicShareActivity.class, new Intent().putExtra("type", "BOOK").putExtra("typeID", "1")
                    .putExtra("imageurl", "").putExtra("path", "pages/pick-books/book/detail?id=1")).setup();
            // The loop runs up to 200 rounds of 100 ms, about 20 s, which outlasts the timeout;
            // idling the main looper each round lets the failure toast posted there be shown.
            for (int i = 0; i < 200 && !ShadowToast.showedToast("加载失败"); i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        // This is checked after the lock is released, so a missed toast fails here instead of
        // hanging.
        assertTrue(ShadowToast.showedToast("加载失败"));
    }
}
