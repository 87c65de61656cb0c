/*
 * Binds BrankBookBean e-book rows in item_brank_ebook with a rounded cover, name, intro, author
 * and view count. The price area is checked in order. A free item shows 免费. A non-free item
 * without the discount flag shows 敬请期待. A discount below the original shows the discount, with the
 * original struck through in tv_money2. Any other discount shows the discount price alone.
 * tv_money2 is visible only in the struck-through case.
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
 * 描述：电子书适配器
 */
public class BrankEbookAdapter extends RecyclerViewAdapter<BrankBookBean> {
    public BrankEbookAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_brank_ebook);
    }

    @Override
    protected void fillData( ViewHolderHelper viewHolderHelper, int position, BrankBookBean model) {
        ImageView imageView = viewHolderHelper.getImageView(R.id.iv_book);
        viewHolderHelper.getTextView(R.id.tv_money);
        TextView textView2 = viewHolderHelper.getTextView(R.id.tv_money2);
        GlideUtil.displayGlideRound(mContext, "https://cdn.publisher.example/" + model.getImage(), imageView,5);
        viewHolderHelper.setText(R.id.tv_name, model.getName());
        viewHolderHelper.setText(R.id.tv_message, model.getIntro());
        // Both strings are parsed before the free check, so even free rows need numeric price
        // text. For example, goods price 9.9 with price 19.9 on a non-free discounted item shows
        // ¥9.9 next to a struck ¥19.9.
        Double aDouble = Double.valueOf(model.getGoodsPrice());
        Double price = Double.valueOf(model.getPrice());
        //是否免费
        if (model.isFree()) {       //免费
            textView2.setVisibility(View.GONE);
            viewHolderHelper.setText(R.id.tv_money, "免费");
        } else {
            //是否有优惠价
            if (!model.isGoods()) { //无优惠价
                textView2.setVisibility(View.GONE);
                viewHolderHelper.setText(R.id.tv_money, "敬请期待");
            } else {        //有优惠价
                if (aDouble < price) {
                    textView2.setVisibility(View.VISIBLE);
                    // The strike-through bit is OR-ed into the current paint flags, so the other
                    // flags are kept.
                    textView2.getPaint().setFlags(textView2.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    viewHolderHelper.setText(R.id.tv_money, "¥" + model.getGoodsPrice());
                    viewHolderHelper.setText(R.id.tv_money2, "¥" + model.getPrice());
                } else {
                    viewHolderHelper.setText(R.id.tv_money, "¥" + model.getGoodsPrice());
                    textView2.setVisibility(View.GONE);
                }
            }
        }
        viewHolderHelper.setText(R.id.tv_autor, model.getAuthor());
        viewHolderHelper.setText(R.id.tv_hit, model.getHits() + "人浏览");
    }
}
