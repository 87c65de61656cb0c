/*
 * Binds cart rows for e-books with cover, name and author, plus the same two-price display as the
 * book rows. A non-goods item shows the list price alone. A goods item shows the goods price, with
 * the list price struck through only when the goods price is lower.
 */
package com.lorlelin.publishing.adapter;

import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlelin.publishing.R;
import com.lorlelin.publishing.bean.ShopCartEbookBean;
import com.galnovel.mylibrary.base.RecyclerViewAdapter;
import com.galnovel.mylibrary.base.ViewHolderHelper;
import com.galnovel.mylibrary.util.GlideUtil;

public class ShopCartEbookAdapter extends RecyclerViewAdapter<ShopCartEbookBean> {
    public ShopCartEbookAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_shopcart_ebook);
    }

    @Override
    protected void fillData(final ViewHolderHelper helper, final int position, final ShopCartEbookBean model) {
        ImageView iv_book = helper.getImageView(R.id.iv_book);
        TextView tv_money2 = helper.getTextView(R.id.tv_money2);
        GlideUtil.display(mContext, "https://files.publisher.example/" + model.getImage(), iv_book);
        helper.setText(R.id.tv_name, model.getName());
        if (!model.isGoods()){
            helper.setText(R.id.tv_money, "¥"+String.format("%.2f", model.getPrice()));
            tv_money2.setVisibility(View.GONE);
        }else {
            // An equal or higher goods price takes the else branch. For example, price 20 and
            // goods price 20 shows only ¥20.00.
            if (model.getGoodsPrice()<model.getPrice()){
                tv_money2.setVisibility(View.VISIBLE);
                // The flag is added here but never cleared. The branches that don't want it hide
                // tv_money2, which keeps reused holders from showing an old strike-through.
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
