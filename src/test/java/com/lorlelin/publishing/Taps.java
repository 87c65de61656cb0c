package com.lorlelin.publishing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.lorlelin.publishing.webview.JavaScriptMethod;

/** What a user's finger and an H5 page do on the screens of the 发现 and 我的 tabs. */
public final class Taps {

    private Taps() {
    }

    /** Lays the list out as the screen would draw it and taps its row. */
    public static void row(RecyclerView list, int position) {
        rowView(list, position).performClick();
    }

    /** The row's view, laid out. */
    public static View rowView(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The activity's web view. */
    public static WebView web(Activity activity) {
        return find(activity.getWindow().getDecorView());
    }

    private static WebView find(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = find(((ViewGroup) v).getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }

    /** The bridge the screen gave its page, called as the page would call it. */
    public static JavaScriptMethod js(Activity activity) {
        return (JavaScriptMethod) shadowOf(web(activity)).getJavascriptInterface(JavaScriptMethod.JAVAINTERFACE);
    }

    /** The class name of the next screen the activity started (null if none). */
    public static String next(Activity activity) {
        Intent i = shadowOf(activity).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }
}
