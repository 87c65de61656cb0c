/*
 * Binds EbookMessageWebview's linWeb field to the LinearLayout with id lin_web and sets it to null
 * on unbind. With one argument, the view is searched for under the activity's decor view, and the
 * lookup throws if no view of that id and type is there.
 */
package com.lorlelin.publishing.webview;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlelin.publishing.R;

public class EbookMessageWebview_ViewBinding implements Unbinder {
  private EbookMessageWebview target;

  public EbookMessageWebview_ViewBinding(EbookMessageWebview target) {
    this(target, target.getWindow().getDecorView());
  }

  public EbookMessageWebview_ViewBinding(EbookMessageWebview target, View source) {
    this.target = target;

    target.linWeb = Utils.findRequiredViewAsType(source, R.id.lin_web, "field 'linWeb'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    EbookMessageWebview target = this.target;
    // The first unbind clears target, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linWeb = null;
  }
}
