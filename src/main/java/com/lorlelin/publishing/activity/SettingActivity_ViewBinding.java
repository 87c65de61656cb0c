/*
 * Ties thirteen SettingActivity fields to views in its layout. Nine RelativeLayout rows, one
 * Button and three TextViews are looked up by id and assigned, and unbind sets each back to null.
 * Each field and its view id share a stem, such as tvCache and tv_cache.
 */
package com.lorlelin.publishing.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlelin.publishing.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  public SettingActivity_ViewBinding(SettingActivity target) {
    // Makes the decor view, which covers the whole window content, the lookup root, so
    // setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another class throws at once with the
    // quoted field name in the message, before the activity can use any field.
    target.llBank = Utils.findRequiredViewAsType(source, R.id.ll_bank, "field 'llBank'", RelativeLayout.class);
    target.llAddress = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'llAddress'", RelativeLayout.class);
    target.llClean = Utils.findRequiredViewAsType(source, R.id.ll_clean, "field 'llClean'", RelativeLayout.class);
    target.llAbout = Utils.findRequiredViewAsType(source, R.id.ll_about, "field 'llAbout'", RelativeLayout.class);
    target.llOpinion = Utils.findRequiredViewAsType(source, R.id.ll_opinion, "field 'llOpinion'", RelativeLayout.class);
    target.btQuitLogin = Utils.findRequiredViewAsType(source, R.id.bt_quit_login, "field 'btQuitLogin'", Button.class);
    target.llChangePwd = Utils.findRequiredViewAsType(source, R.id.ll_change_pwd, "field 'llChangePwd'", RelativeLayout.class);
    target.llRealname = Utils.findRequiredViewAsType(source, R.id.ll_realname, "field 'llRealname'", RelativeLayout.class);
    target.tvCache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'tvCache'", TextView.class);
    target.tv_authentication = Utils.findRequiredViewAsType(source, R.id.tv_authentication, "field 'tv_authentication'", TextView.class);
    target.llKefu = Utils.findRequiredViewAsType(source, R.id.ll_kefu, "field 'llKefu'", RelativeLayout.class);
    target.tvLogout = Utils.findRequiredViewAsType(source, R.id.tv_logout, "field 'tvLogout'", TextView.class);
    target.ll_userinfo = Utils.findRequiredViewAsType(source, R.id.ll_userinfo, "field 'll_userinfo'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind throws, because the first call cleared target and the null check then fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The activity reference is dropped before its fields are cleared, so this binder no longer
    // holds the activity afterwards.
    this.target = null;

    target.llBank = null;
    target.llAddress = null;
    target.llClean = null;
    target.llAbout = null;
    target.llOpinion = null;
    target.btQuitLogin = null;
    target.llChangePwd = null;
    target.llRealname = null;
    target.tvCache = null;
    target.tv_authentication = null;
    target.llKefu = null;
    target.tvLogout = null;
    target.ll_userinfo = null;
  }
}
