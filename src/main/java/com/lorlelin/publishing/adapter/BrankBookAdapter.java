/*
 * Binds BrankBookBean items into item_brank_book rows with a rounded cover, name, intro, view
 * count, author and price. The price area takes one of three looks. Without the discount flag, the
 * original price shows alone. A discount below the original shows the discount in tv_money, with
 * the original struck through in tv_money2. Otherwise the discount price shows alone.
 */
package com.lorlelin.publishing.adapter;

import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlelin.publishing.R;
import com.lorlelin.publishing.bean.BrankBookBean;
import com.galnovel.mylibrary.base.RecyclerViewAdapter;
import com.galnovel.mylibrary.base.ViewHolderHelper;
import com.galnovel.mylibrary.util.GlideUtil;

/**
 * 描述：图书
 */
public class BrankBookAdapter extends RecyclerViewAdapter<BrankBookBean> {
    public BrankBookAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_brank_book);
    }

    @Override
    protected void fillData(ViewHolderHelper viewHolderHelper, int position, BrankBookBean model) {
        ImageView imageView = viewHolderHelper.getImageView(R.id.iv_book);
        TextView textView = viewHolderHelper.getTextView(R.id.tv_money2);
        GlideUtil.displayGlideRound(mContext, "https://cdn.publisher.example/" + model.getImage(), imageView,5);
        viewHolderHelper.setText(R.id.tv_name, model.getName());
        viewHolderHelper.setText(R.id.tv_message, model.getIntro());
        // Both prices are parsed before the branch, so getGoodsPrice and getPrice must hold
        // numeric text even when isGoods is false. For example, goods price 19.9 with price 29.9
        // takes the struck-through branch, while 29.9 with 29.9 shows 29.9 alone.
        Double aDouble = Double.valueOf(model.getGoodsPrice());
        Double price = Double.valueOf(model.getPrice());
        viewHolderHelper.setText(R.id.tv_hits, model.getHits() + "人浏览");
        //是否有优惠价
        if (!model.isGoods()) {
            //原价
            viewHolderHelper.setText(R.id.tv_money, "¥" + model.getPrice());
            // tv_money2 is hidden in both non-discount branches, because a recycled row may still
            // show it from an earlier discounted item.
            textView.setVisibility(View.GONE);
        } else {
            if (aDouble < price) {      //优惠价小于原价
                textView.setVisibility(View.VISIBLE);
                // Strike-through is added to the existing paint flags.
                textView.getPaint().setFlags(textView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                viewHolderHelper.setText(R.id.tv_money, "¥" + model.getGoodsPrice());
                textView.setText("¥" + model.getPrice());
            } else {                   //优惠价不小于原价
                textView.setVisibility(View.GONE);
                viewHolderHelper.setText(R.id.tv_money, "¥" + model.getGoodsPrice());
            }
        }
        viewHolderHelper.setText(R.id.tv_autor, model.getAuthor());

    }
}
