/*
 * Assigns BlanceActivity's recharge button, deposit button and balance text from the layout by id.
 * Each lookup fails, naming the field, if a view is missing or has the wrong type. The
 * one-argument constructor searches the window's decor view, and unbind clears the three fields.
 */
package com.lorlelin.publishing.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlelin.publishing.R;

public class BlanceActivity_ViewBinding implements Unbinder {
    private BlanceActivity target;

    public BlanceActivity_ViewBinding(BlanceActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BlanceActivity_ViewBinding(BlanceActivity target, View source) {
        this.target = target;

        target.btRecharge = Utils.findRequiredViewAsType(source, R.id.bt_recharge, "field 'btRecharge'", Button.class);
        target.btDeposit = Utils.findRequiredViewAsType(source, R.id.bt_deposit, "field 'btDeposit'", Button.class);
        target.tvBlance = Utils.findRequiredViewAsType(source, R.id.tv_blance, "field 'tvBlance'", TextView.class);
    }

    @Override
    public void unbind() {
        BlanceActivity target = this.target;
        // A second unbind throws, because the first one has already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btRecharge = null;
        target.btDeposit = null;
        target.tvBlance = null;
    }
}
