/*
 * Binds MainActivity's five radio buttons rb_recommend to rb_my, the tabs_rg radio group and the
 * main_content frame by id, and sets those seven fields back to null on unbind. The one-argument
 * constructor searches the activity window's decor view. A lookup throws, naming the field, when
 * its id is missing or the view has another type.
 */
package com.lorlelin.publishing.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlelin.publishing.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.rbRecommend = Utils.findRequiredViewAsType(source, R.id.rb_recommend, "field 'rbRecommend'", RadioButton.class);
    target.rbMaster = Utils.findRequiredViewAsType(source, R.id.rb_master, "field 'rbMaster'", RadioButton.class);
    target.rbBookshops = Utils.findRequiredViewAsType(source, R.id.rb_bookshops, "field 'rbBookshops'", RadioButton.class);
    target.rbDiscover = Utils.findRequiredViewAsType(source, R.id.rb_discover, "field 'rbDiscover'", RadioButton.class);
    target.rbMy = Utils.findRequiredViewAsType(source, R.id.rb_my, "field 'rbMy'", RadioButton.class);
    target.tabsRg = Utils.findRequiredViewAsType(source, R.id.tabs_rg, "field 'tabsRg'", RadioGroup.class);
    target.mainContent = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'mainContent'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind finds target already null and throws instead of touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbRecommend = null;
    target.rbMaster = null;
    target.rbBookshops = null;
    target.rbDiscover = null;
    target.rbMy = null;
    target.tabsRg = null;
    target.mainContent = null;
  }
}
