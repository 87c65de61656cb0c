/*
 * Tests the lead-readings fragment on MainActivity's master tab with a signed-in backend. It
 * checks how the masters strip and the readings list route taps to web pages, the floating audio
 * service and the inline video player. The overlay permission is set through ShadowSettings before
 * the screen opens, since the audio button's path depends on it. Coin rewards are read back from
 * the server through Screens.coins after audio and video start.
 */
package com.lorlelin.publishing.fragment;

import static com.lorlelin.publishing.Screens.coins;
import static com.lorlelin.publishing.Screens.next;
import static com.lorlelin.publishing.Screens.row;
import static com.lorlelin.publishing.Screens.text;
import static com.lorlelin.publishing.Screens.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import cn.jzvd.JZVideoPlayerStandard;

import com.lorlelin.publishing.Backend;
import com.lorlelin.publishing.R;
import com.lorlelin.publishing.Screens;
import com.lorlelin.publishing.activity.AllMasterActivity;
import com.lorlelin.publishing.activity.MainActivity;
import com.lorlelin.publishing.adapter.PeopleMessageAdapter;
import com.lorlelin.publishing.view.flodwindow.FloatWindowService;
import com.lorlelin.publishing.webview.BookMessageWebView;
import com.lorlelin.publishing.webview.PeopleMessageWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import backend.BackendServer;

/** Job 31: the masters' lead-readings tab (导读): masters strip, sortable list, audio and video. */
@RunWith(RobolectricTestRunner.class)
public class ReadingAloudTest {
    private BackendServer server;

    @Before
    public void setUp() {
        server = Screens.signedIn();
    }

    @Test
    public void leadReadingsPlayAndOpenTheirPages() {
        // The fourth book resource gets greatUserId 1 before the screen loads; the video row's
        // master is later expected to open page id 1.
        server.data().getAsJsonArray("bookResources").get(3).getAsJsonObject().addProperty("greatUserId", 1);
        ShadowSettings.setCanDrawOverlays(true);
        MainActivity main = Screens.main(R.id.rb_master);
        View tab = view(main, ReadingAloudFragment.class);
        RecyclerView masters = tab.findViewById(R.id.rlv_read_people);
        RecyclerView list = tab.findViewById(R.id.can_content_view);
        PeopleMessageAdapter readings = (PeopleMessageAdapter) list.getAdapter();
        // Awaiting the second reading's video URL as well means the URL is in the adapter before
        // the player is inspected.
        Backend.await(() -> masters.getAdapter().getItemCount() == 2 && readings.getItemCount() == 2
                && readings.getItem(1).getVideoUrl() != null);
        row(masters, 1).performClick();
        assertEquals("2", next(main, PeopleMessageWebView.class).getStringExtra("id"));

        // The audio button must start FloatWindowService with the check-and-add action, the track
        // URL and its title. The server's coin count must then reach 32.
        row(list, 0).findViewById(R.id.iv_green).performClick();
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(FloatWindowService.class.getName(), play.getComponent().getClassName());
        assertEquals("action_check_permission_and_try_add", play.getAction());
        assertEquals("https://vod.media-host.example/vod/lead-23.mp3", play.getStringExtra("musicUrl"));
        assertEquals("山间小记", play.getStringExtra("name"));
        Backend.await(() -> coins(server) == 32);
        // Tapping the row itself opens book page 1, while ll_master1 inside the same row opens
        // master page 2.
        row(list, 0).performClick();
        assertEquals("1", next(main, BookMessageWebView.class).getStringExtra("id"));
        row(list, 0).findViewById(R.id.ll_master1).performClick();
        assertEquals("2", next(main, PeopleMessageWebView.class).getStringExtra("id"));

        JZVideoPlayerStandard video = row(list, 1).findViewById(R.id.playview);
        // the video row was drawn before its URL came: the adapter was told
        assertEquals("https://vod.media-host.example/vod/lead-24.mp4", ReflectionHelpers.getField(video, "url"));
        // A single ACTION_DOWN at (0, 0) on the start button is expected to raise the coins from
        // 32 to 34.
        long now = SystemClock.uptimeMillis();
        video.startButton.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        Backend.await(() -> coins(server) == 34);
        row(list, 1).findViewById(R.id.ll_master).performClick();
        assertEquals("1", next(main, PeopleMessageWebView.class).getStringExtra("id"));

        // Two seconds of looper time let delayed work finish before the pull-up asks for page 2,
        // which holds nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Screens.pull(tab.findViewById(R.id.refresh), -400); // page 2: empty
        // a new order starts from page 1
        tab.findViewById(R.id.rl_time).performClick();
        // After the time sort, reading 24 must be first.
        Backend.await(() -> "24".equals(readings.getItem(0).getId()));
        tab.findViewById(R.id.ll_all_master).performClick();
        next(main, AllMasterActivity.class);
    }

    @Test
    public void withoutTheOverlayPermissionAudioAsksForIt() {
        // With overlays refused, the audio button must show the permission dialog and start no
        // service. Confirming the dialog opens the overlay settings screen for this app's package.
        ShadowSettings.setCanDrawOverlays(false);
        RecyclerView list = view(Screens.main(R.id.rb_master), ReadingAloudFragment.class).findViewById(R.id.can_content_view);
        Backend.await(() -> list.getAdapter().getItemCount() == 1);
        row(list, 0).findViewById(R.id.iv_green).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("没有悬浮窗权限", text(dialog.getWindow().getDecorView(), R.id.tv_content));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        dialog.findViewById(R.id.bt_affirm).performClick();
        Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());
        assertEquals("package:com.lorlelin.publishing", settings.getDataString());
    }
}
