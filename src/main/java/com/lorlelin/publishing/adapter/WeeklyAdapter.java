/*
 * Binds WeellyBean items into rows from item_weekly, showing a cover loaded by GlideUtil, the
 * name, and the goods price after a fixed prefix in struck-through text.
 */
package com.lorlelin.publishing.adapter;

import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlelin.publishing.R;
import com.lorlelin.publishing.bean.WeellyBean;
import com.galnovel.mylibrary.base.RecyclerViewAdapter;
import com.galnovel.mylibrary.base.ViewHolderHelper;
import com.galnovel.mylibrary.util.GlideUtil;

public class WeeklyAdapter extends RecyclerViewAdapter<WeellyBean> {

    public WeeklyAdapter(RecyclerView recyclerView){
        super(recyclerView, R.layout.item_weekly);
    }

    @Override
    protected void fillData(ViewHolderHelper helper, int position, WeellyBean model) {
        ImageView imageView = helper.getImageView(R.id.iv_book);
        GlideUtil.display(mContext,"https://files.example/"+model.getImage(),imageView);
        helper.setText(R.id.tv_book_name,model.getName());
        TextView textView = helper.getTextView(R.id.tv_price);
        // Strike-through is added to the existing paint flags, and this runs on
        // every bind.
        textView.getPaint().setFlags(textView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // The price is shown after a fixed prefix. OR-ing STRIKE_THRU_TEXT_FLAG again changes
        // nothing, so repeated binds leave the text struck through just once.
        textView.setText("原价 "+model.getGoodsPrice());
    }
}
