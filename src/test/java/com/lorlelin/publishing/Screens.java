package com.lorlelin.publishing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lorlelin.publishing.activity.MainActivity;
import com.lorlelin.publishing.utils.ButtonUtils;
import com.lorlelin.publishing.webview.JavaScriptMethod;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

import backend.BackendServer;
import io.dcloud.feature.sdk.DCUniMPSDK;

/** What a user does on the screens of the 推荐 and 大师 tabs, for their tests. */
public final class Screens {

    private Screens() {
    }

    /**
     * The stand-in at its seed, the seed reader signed in, and storage granted (else the main
     * screen asks for it, and the ask lands among the started screens). The double-tap guard's
     * last tap, a static that outlives a test while each test's clock starts again, is cleared.
     */
    public static BackendServer signedIn() {
        BackendServer server = Backend.fresh();
        Backend.signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ReflectionHelpers.setStaticField(ButtonUtils.class, "lastClickTime", 0L);
        return server;
    }

    /** The main screen on the tab of that radio button. */
    public static MainActivity main(int tab) {
        return tab(Robolectric.buildActivity(MainActivity.class).setup().get(), tab);
    }

    public static MainActivity tab(MainActivity main, int tab) {
        ((RadioButton) main.findViewById(tab)).performClick();
        Backend.await(() -> true);
        return main;
    }

    /** The view of the activity's fragment of that class, at any depth. */
    public static View view(FragmentActivity activity, Class<? extends Fragment> type) {
        Fragment f = find(activity.getSupportFragmentManager(), type);
        return f == null ? null : f.getView();
    }

    private static Fragment find(FragmentManager fm, Class<? extends Fragment> type) {
        for (Fragment f : fm.getFragments()) {
            Fragment found = type.isInstance(f) ? f : f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The row's view, scrolled to and laid out as the screen draws it. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 10000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * A finger pulls the refresh layout down (dy > 0, refresh) or up (dy < 0, load more); then the
     * wait until the layout puts its header or footer away, which it does once the screen ends it.
     */
    public static void pull(View layout, int dy) {
        long t = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 0, action == MotionEvent.ACTION_DOWN ? 500 : 500 + dy, 0));
        }
        View end = layout.findViewById(dy > 0 ? R.id.can_refresh_header : R.id.can_refresh_footer);
        Backend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return end.getVisibility() == View.GONE;
        });
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The next screen started (from any activity), checked to be of that class. */
    public static Intent next(Activity from, Class<?> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The bridge that the screen gave its page, to be called as the page would. */
    public static JavaScriptMethod js(Activity activity) {
        return (JavaScriptMethod) shadowOf(web(activity.getWindow().getDecorView()))
                .getJavascriptInterface(JavaScriptMethod.JAVAINTERFACE);
    }

    /** The class name of the next screen the activity started (null if none). */
    public static String nextName(Activity activity) {
        Intent i = shadowOf(activity).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    public static WebView web(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WebView w = web(((ViewGroup) v).getChildAt(i));
            if (w != null) {
                return w;
            }
        }
        return null;
    }

    /** The path of the last mini-program page opened ("" if none). */
    public static String lastPage() {
        List<String> pages = DCUniMPSDK.getInstance().getOpenedPages();
        return pages.isEmpty() ? "" : pages.get(pages.size() - 1).split(":", 2)[1];
    }

    /** The seed reader's coins, read under the stand-in's lock (it answers on its own threads). */
    public static int coins(BackendServer server) {
        synchronized (server) {
            return server.data().getAsJsonArray("sysUsers").get(0).getAsJsonObject().get("coinNum").getAsInt();
        }
    }
}
