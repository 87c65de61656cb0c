/*
 * Binds cart rows for books: cover image, name, intro, author and a price block whose layout
 * depends on whether the book is sold as goods and at a lower price.
 */
package com.lorlelin.publishing.adapter;

import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlelin.publishing.R;
import com.lorlelin.publishing.bean.ShopCartBookBean;
import com.galnovel.mylibrary.base.RecyclerViewAdapter;
import com.galnovel.mylibrary.base.ViewHolderHelper;
import com.galnovel.mylibrary.util.GlideUtil;

public class ShopCartBookAdapter extends RecyclerViewAdapter<ShopCartBookBean> {
    public ShopCartBookAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_shopcart_book);
    }

    @Override
    protected void fillData(final ViewHolderHelper helper, final int position, final ShopCartBookBean model) {
        ImageView iv_book = helper.getImageView(R.id.iv_book);
        TextView tv_money2 = helper.getTextView(R.id.tv_money2);
        GlideUtil.display(mContext, "https://files.publisher.example/" + model.getImage(), iv_book);
        helper.setText(R.id.tv_name, model.getName());
        helper.setText(R.id.tv_message, model.getIntro());
        // A non-goods row shows the list price alone and hides the second price view.
        if (!model.isGoods()){
            helper.setText(R.id.tv_money, "¥"+String.format("%.2f", model.getPrice()));
            tv_money2.setVisibility(View.GONE);
        }else {
            // A lower goods price is shown as the main price, with the list price struck through
            // beside it. For example, price 50 and goods price 39.9 give ¥39.90 and a
            // struck-through ¥50.00.
            if (model.getGoodsPrice()<model.getPrice()){
                tv_money2.setVisibility(View.VISIBLE);
                // In this adapter the strike flag is only ever added. The other branches hide
                // tv_money2, so a reused holder doesn't show an old struck-through price.
                tv_money2.getPaint().setFlags(tv_money2.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
                helper.setText(R.id.tv_money, "¥"+String.format("%.2f", model.getGoodsPrice()));
                tv_money2.setText("¥"+String.format("%.2f", model.getPrice()));
            }else {
                tv_money2.setVisibility(View.GONE);
                helper.setText(R.id.tv_money, "¥"+String.format("%.2f", model.getGoodsPrice()));
            }
        }
        helper.setText(R.id.tv_autor, model.getAuthor());
    }
}
