/*
 * Shows a list of head images with a checkbox each: the model's head value is applied as the
 * icon's background resource, and the checkbox mirrors the model's selection flag.
 */
package com.lorlelin.publishing.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.lorlelin.publishing.R;
import com.lorlelin.publishing.bean.HeadBean;
import com.galnovel.mylibrary.base.RecyclerViewAdapter;
import com.galnovel.mylibrary.base.ViewHolderHelper;

public class MyAdapter extends RecyclerViewAdapter<HeadBean> {
    public MyAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item);
    }

    @Override
    protected void fillData(ViewHolderHelper helper, int position, HeadBean model) {
        ImageView icon = helper.getImageView(R.id.icon);
        CheckBox cb = (CheckBox) helper.getView(R.id.cb_select);
            // getHead is used as a drawable resource id.
            icon.setBackgroundResource(model.getHead());

            // The checkbox is set both ways so a recycled row does not keep the previous item's
            // check state.
            if (model.isSelect()){
                cb.setChecked(true);
            }else {
                cb.setChecked(false);
            }

    }
}
