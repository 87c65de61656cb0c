/*
 * Binds TopicMessageWebView's linWeb. By default the search root is the window's decor view, and a
 * LinearLayout with id lin_web has to be present or binding throws. unbind nulls the field and
 * target, so calling it twice throws IllegalStateException.
 */
package com.lorlelin.publishing.webview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlelin.publishing.R;

public class TopicMessageWebView_ViewBinding implements Unbinder {
  private TopicMessageWebView target;

  @UiThread
  public TopicMessageWebView_ViewBinding(TopicMessageWebView target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TopicMessageWebView_ViewBinding(TopicMessageWebView target, View source) {
    this.target = target;

    target.linWeb = Utils.findRequiredViewAsType(source, R.id.lin_web, "field 'linWeb'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicMessageWebView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linWeb = null;
  }
}
