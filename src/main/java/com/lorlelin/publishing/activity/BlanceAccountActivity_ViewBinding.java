/*
 * Links BlanceAccountActivity's view fields to views in its layout by id, and unlinks them again.
 * The one-argument constructor searches the activity window's decor view, while the two-argument
 * one searches any root it is given. Each lookup fails, naming the field, if the id is missing or
 * the view has a different type. unbind clears all eight fields and may be called only once.
 */
package com.lorlelin.publishing.activity;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlelin.publishing.R;

public class BlanceAccountActivity_ViewBinding implements Unbinder {
    private BlanceAccountActivity target;

    public BlanceAccountActivity_ViewBinding(BlanceAccountActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BlanceAccountActivity_ViewBinding(BlanceAccountActivity target, View source) {
        this.target = target;

        // The list field is bound to the id can_content_view, whose name does not match the
        // field's name.
        target.rlvIncomeExpenses = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'rlvIncomeExpenses'", RecyclerView.class);
        target.llAllBill = Utils.findRequiredViewAsType(source, R.id.ll_all_bill, "field 'llAllBill'", RelativeLayout.class);
        target.llBlance = Utils.findRequiredViewAsType(source, R.id.ll_blance, "field 'llBlance'", RelativeLayout.class);
        target.llBank = Utils.findRequiredViewAsType(source, R.id.ll_bank, "field 'llBank'", RelativeLayout.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
        target.tvBrankNum = Utils.findRequiredViewAsType(source, R.id.tv_brank_num, "field 'tvBrankNum'", TextView.class);
        target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
        target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    }

    @Override
    public void unbind() {
        BlanceAccountActivity target = this.target;
        // A second unbind throws, because the first one has already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlvIncomeExpenses = null;
        target.llAllBill = null;
        target.llBlance = null;
        target.llBank = null;
        target.tvMoney = null;
        target.tvBrankNum = null;
        target.ll = null;
        target.appbar = null;
    }
}
