/*
 * Binds BrankBookBean items into item_brank_book2 rows, loading the cover through
 * GlideUtil.display without rounding. The price logic has three outcomes. Without the discount
 * flag, only the original price shows. A discount lower than the original shows the discount, plus
 * the original struck through in tv_money2. A discount not lower than the original shows the
 * discount price alone.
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
public class BrankBookAdapter2 extends RecyclerViewAdapter<BrankBookBean> {
    public BrankBookAdapter2(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_brank_book2);
    }

    @Override
    protected void fillData( ViewHolderHelper viewHolderHelper, int position, BrankBookBean model) {
        ImageView imageView = viewHolderHelper.getImageView(R.id.iv_book);
        TextView textView = viewHolderHelper.getTextView(R.id.tv_money2);
        GlideUtil.display(mContext, "https://cdn.publisher.example/" + model.getImage(), imageView);
        viewHolderHelper.setText(R.id.tv_name, model.getName());
        viewHolderHelper.setText(R.id.tv_message, model.getIntro());
        // Both values are parsed for every row, so both price strings must be numeric even when
        // there is no discount. For example, 15 against 20 shows ¥15 with ¥20 struck through,
        // while 20 against 20 shows only ¥20.
        Double aDouble = Double.valueOf(model.getGoodsPrice());
        Double price = Double.valueOf(model.getPrice());
        viewHolderHelper.setText(R.id.tv_hits, model.getHits() + "人浏览");
        //是否有优惠价
        if (!model.isGoods()) {
            //原价
            viewHolderHelper.setText(R.id.tv_money, "¥" + model.getPrice());
            // tv_money2 is set GONE in every branch except the cheaper-discount one, so recycled
            // rows drop the struck price.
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
