/*
 * Connects CourseWebView's linWeb field to the LinearLayout with id lin_web, and clears that field
 * again on unbind. unbind may be called only once per binding.
 */
package com.lorlelin.publishing.webview;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlelin.publishing.R;

public class CourseWebView_ViewBinding implements Unbinder {
  private CourseWebView target;

  @UiThread
  public CourseWebView_ViewBinding(CourseWebView target) {
    // Looks the view up in the activity's decor view, which holds the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseWebView_ViewBinding(CourseWebView target, View source) {
    this.target = target;

    // Throws if lin_web is missing or is not a LinearLayout, and names the field in the message.
    target.linWeb = Utils.findRequiredViewAsType(source, R.id.lin_web, "field 'linWeb'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CourseWebView target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linWeb = null;
  }
}
