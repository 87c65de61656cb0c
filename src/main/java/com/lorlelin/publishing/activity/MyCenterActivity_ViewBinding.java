/*
 * Copies twelve views from MyCenterActivity's layout into the activity's fields: two
 * RecyclerViews, a RadioGroup with its two RadioButtons, an ImageView, a Button, three TextViews
 * and two LinearLayouts. The one-argument constructor searches the window's decor view, so the
 * activity's content view must already be set. The two-argument constructor searches any given
 * root. unbind sets each of the twelve fields to null and can be called only once.
 */
package com.lorlelin.publishing.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlelin.publishing.R;

public class MyCenterActivity_ViewBinding implements Unbinder {
  private MyCenterActivity target;

  public MyCenterActivity_ViewBinding(MyCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required, so the first id missing from the layout, or a view of the wrong
   * class, throws and stops the binding. No later field is assigned after that.
   */
  public MyCenterActivity_ViewBinding(MyCenterActivity target, View source) {
    this.target = target;

    target.rlvList = Utils.findRequiredViewAsType(source, R.id.rlv_list, "field 'rlvList'", RecyclerView.class);
    target.llMy = Utils.findRequiredViewAsType(source, R.id.ll_my, "field 'llMy'", LinearLayout.class);
    target.ivPeople = Utils.findRequiredViewAsType(source, R.id.iv_people, "field 'ivPeople'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    // The two RadioButtons are bound as separate fields from their RadioGroup, so the activity can
    // read or change each one directly.
    target.rbLately = Utils.findRequiredViewAsType(source, R.id.rb_lately, "field 'rbLately'", RadioButton.class);
    target.rbReadOver = Utils.findRequiredViewAsType(source, R.id.rb_read_over, "field 'rbReadOver'", RadioButton.class);
    target.group = Utils.findRequiredViewAsType(source, R.id.group, "field 'group'", RadioGroup.class);
    target.btGoBookrack = Utils.findRequiredViewAsType(source, R.id.bt_go_bookrack, "field 'btGoBookrack'", Button.class);
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tvDay'", TextView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", LinearLayout.class);
    target.rlvListOver = Utils.findRequiredViewAsType(source, R.id.rlv_list_over, "field 'rlvListOver'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyCenterActivity target = this.target;
    // Throws on a second call, because target is set to null just below on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field lets the activity's view objects be released. Any use of these fields
    // after unbind finds null.
    target.rlvList = null;
    target.llMy = null;
    target.ivPeople = null;
    target.tvName = null;
    target.tvMessage = null;
    target.rbLately = null;
    target.rbReadOver = null;
    target.group = null;
    target.btGoBookrack = null;
    target.tvDay = null;
    target.empty = null;
    target.rlvListOver = null;
  }
}
