/*
 * Tests the floating audio player under Robolectric. A track is registered with ShadowMediaPlayer,
 * and screens or web pages ask for it to play. runService() replays each queued start of
 * FloatWindowService, which makes the service show its disc window. The tests reach that window
 * through the service's static mFloatPermissionDetectView and the player through
 * App.mediaPlayerHolder. They switch the overlay permission with ShadowSettings and advance the
 * main looper so posted work and timers run. One service controller is kept across runService
 * calls and destroyed in tearDown.
 */
package com.lorlelin.publishing.view.flodwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.galnovel.mylibrary.util.PreferencesHelper;
import com.lorlelin.publishing.Backend;
import com.lorlelin.publishing.R;
import com.lorlelin.publishing.activity.MainActivity;
import com.lorlelin.publishing.application.App;
import com.lorlelin.publishing.fragment.BookShopsFragment;
import com.lorlelin.publishing.webview.JavaScriptMethod;
import com.lorlelin.publishing.webview.ListrenMessageWebview;
import com.lorlelin.publishing.webview.VoiceMessageWebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;

/** Audio handed to the floating player: the overlay permission, the disc window, its controls and the sleep timer. */
@RunWith(RobolectricTestRunner.class)
public class FloatPlayerTest {
    /**
     * The track address; setUp registers it so the shadow player can prepare and play it.
     */
    private static final String AUDIO = "https://vod.media.example/vod/listen-43.mp3";
    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<FloatWindowService> service;

    @Before
    public void setUp() {
        // the media host: a 3-minute track at the address
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(AUDIO), new ShadowMediaPlayer.MediaInfo(180000, 0));
    }

    @After
    public void tearDown() {
        // The controller stays null when a test never started the service.
        if (service != null) {
            service.destroy();
        }
    }

    /** The service does what it is started for, as the system runs it. */
    private void runService() {
        // Takes the oldest queued service start, so an earlier start that was never run would be
        // picked before a newer one.
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(FloatWindowService.class.getName(), start.getComponent().getClassName());
        // The first call builds and creates the service; later calls hand the new intent to the
        // same instance, as repeat starts reach a running service.
        service = service == null ? Robolectric.buildService(FloatWindowService.class, start).create() : service.withIntent(start);
        service.startCommand(0, 1);
        // Runs work the service posted to the main looper, such as attaching the disc window.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static FloatPermissionDetectView disc() {
        return FloatWindowService.mFloatPermissionDetectView;
    }

    private static boolean shown() {
        // The disc counts as shown only when the window object exists and its view is attached to
        // a window.
        return disc() != null && disc().mInflate.isAttachedToWindow();
    }

    @Test
    public void dailyListenPlaysInTheDiscOnceTheOverlayIsAllowed() throws Exception {
        // Edits the fresh backend data before the screen loads, so the shop fragment receives the
        // third course with isFree set to true.
        Backend.fresh().data().getAsJsonArray("courses").get(2).getAsJsonObject().addProperty("isFree", true);
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        Fragment shop = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof BookShopsFragment).findFirst().get();
        // The fragment's private url field is read by reflection, and the test waits until the
        // fragment's load has set it.
        Field audio = BookShopsFragment.class.getDeclaredField("url");
        audio.setAccessible(true);
        Backend.await(() -> fieldOf(audio, shop) != null);
        assertEquals("试听", ((TextView) main.findViewById(R.id.tv_listen)).getText().toString());

        main.findViewById(R.id.ll_audition).performClick();
        // Confirming the dialog leads to the overlay settings screen; other activity starts may be
        // queued first, so the loop skips them.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_affirm).performClick();
        Intent settings = shadowOf(app).getNextStartedActivity();
        while (!Settings.ACTION_MANAGE_OVERLAY_PERMISSION.equals(settings.getAction())) {
            settings = shadowOf(app).getNextStartedActivity();
        }
        // The settings intent names this app's package.
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        assertFalse(shown());

        ShadowSettings.setCanDrawOverlays(true); // the user allows it in settings
        Thread.sleep(1000); // the button lets one tap a second through, by the wall clock
        main.findViewById(R.id.ll_audition).performClick();
        runService();
        assertTrue(shown());
        assertEquals("《星空的孩子》听书", ((TextView) disc().mInflate.findViewById(R.id.music_name)).getText().toString());
        assertTrue(App.mediaPlayerHolder.isPlaying());
        screen.pause().resume(); // back on the main screen, the disc shows the same audio again
        // Resuming starts the service again with the same address in musicUrl.
        assertEquals(AUDIO, shadowOf(app).getNextStartedService().getStringExtra("musicUrl"));

        // The disc's play checkbox pauses and resumes the shared player.
        CheckBox play = disc().mInflate.findViewById(R.id.music_play);
        play.performClick();
        assertFalse(App.mediaPlayerHolder.isPlaying());
        play.performClick();
        assertTrue(App.mediaPlayerHolder.isPlaying());

        // Tapping rll2 reopens the course page with id 43. The start happens outside an activity,
        // so the intent needs FLAG_ACTIVITY_NEW_TASK.
        disc().mInflate.findViewById(R.id.rll2).performClick();
        Intent back = shadowOf(app).getNextStartedActivity();
        assertEquals(ListrenMessageWebview.class.getName(), back.getComponent().getClassName());
        assertEquals("43", back.getStringExtra("id"));
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // the page's sleep timer: set, cancelled, then set and run out
        ListrenMessageWebview page = Robolectric.buildActivity(ListrenMessageWebview.class, back).setup().get();
        JavaScriptMethod js = (JavaScriptMethod) shadowOf(web(page)).getJavascriptInterface(JavaScriptMethod.JAVAINTERFACE);
        // Each timintClose call queues a service start, so runService must follow it before its
        // effect exists.
        js.timintClose(5);
        runService();
        js.timintClose(0);
        runService();
        // Idling 6 seconds, past the 5 that was set, shows that 0 cancelled the timer: playback
        // continues and the stored timing is "0".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(App.mediaPlayerHolder.isPlaying());
        assertEquals("0", new PreferencesHelper(app).getTimingtime());
        js.timintClose(2);
        runService();
        // With 2 set, idling 3 seconds lets the timer run out, which stops playback and unchecks
        // the disc's play box.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(App.mediaPlayerHolder.isPlaying());
        assertFalse(play.isChecked());
    }

    @Test
    public void pageHandsItsAudioToTheDiscThatClosesOnTap() {
        Backend.fresh();
        VoiceMessageWebView page = Robolectric.buildActivity(VoiceMessageWebView.class,
                new Intent().putExtra("id", "42").putExtra("muid", "m1")).setup().get();
        JavaScriptMethod js = (JavaScriptMethod) shadowOf(web(page)).getJavascriptInterface(JavaScriptMethod.JAVAINTERFACE);
        // Without overlay permission, playerAction only shows a dialog and starts no service.
        js.playerAction("course/42.jpg", "诗词朗读课", AUDIO, "42", "m1", "course", "app", 0, "false");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(null, shadowOf(app).getNextStartedService());

        ShadowSettings.setCanDrawOverlays(true);
        js.playerAction("course/42.jpg", "诗词朗读课", AUDIO, "42", "m1", "course", "app", 0, "false");
        runService();
        assertTrue(shown());
        // pauseAction toggles: the first call pauses and unchecks the disc's box, and the second
        // resumes.
        js.pauseAction();
        assertFalse(App.mediaPlayerHolder.isPlaying());
        assertFalse(((CheckBox) disc().mInflate.findViewById(R.id.music_play)).isChecked());
        js.pauseAction();
        assertTrue(App.mediaPlayerHolder.isPlaying());

        // The reopened page gets the id and muid that were passed to playerAction.
        disc().mInflate.findViewById(R.id.rll2).performClick();
        Intent back = shadowOf(app).getNextStartedActivity();
        assertEquals(VoiceMessageWebView.class.getName(), back.getComponent().getClassName());
        assertEquals("42", back.getStringExtra("id"));
        assertEquals("m1", back.getStringExtra("muid"));

        // After tapping the disc image and then close, idling the looper removes the window, and
        // playback has stopped.
        disc().mInflate.findViewById(R.id.img_rotate_circle).performClick();
        disc().mInflate.findViewById(R.id.music_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shown());
        assertFalse(App.mediaPlayerHolder.isPlaying());
    }

    /**
     * Turns the checked exception into an AssertionError so the reflective read can run inside the
     * await lambda.
     */
    private static Object fieldOf(Field f, Object o) {
        try {
            return f.get(o);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    private static WebView web(Activity a) {
        ViewGroup lin = a.findViewById(R.id.lin_web);
        // Relies on the WebView being the first child of lin_web's first child.
        return (WebView) ((ViewGroup) lin.getChildAt(0)).getChildAt(0);
    }
}
