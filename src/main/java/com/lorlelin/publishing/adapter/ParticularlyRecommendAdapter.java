/*
 * Fills recommended-book rows of item_particularly_recommend with name, cover image, author and
 * prices. For goods items whose goods price is below the list price, a second view shows the list
 * price struck through and the main price shows the goods price. Otherwise that second view is
 * hidden and a single two-decimal price is shown.
 */
package com.lorlelin.publishing.adapter;

import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlelin.publishing.R;
import com.lorlelin.publishing.bean.ParticularlyRecommendBean;
import com.galnovel.mylibrary.base.RecyclerViewAdapter;
import com.galnovel.mylibrary.base.ViewHolderHelper;
import com.galnovel.mylibrary.util.GlideUtil;

import java.text.DecimalFormat;

public class ParticularlyRecommendAdapter extends RecyclerViewAdapter<ParticularlyRecommendBean> {

    public ParticularlyRecommendAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_particularly_recommend);
    }

    @Override
    protected void fillData(ViewHolderHelper helper, int position, ParticularlyRecommendBean itemData) {

        ImageView book = helper.getImageView(R.id.iv_book);
        TextView money = helper.getTextView(R.id.tv_money2);

        helper.setText(R.id.tv_book,itemData.getName());
        GlideUtil.displayBook( mContext, "https://files.publisher.example/"+itemData.getImage(), book);
        // Every branch below overwrites this text, so what finally shows always comes from the
        // goods check.
        helper.setText(R.id.tv_money,"¥"+itemData.getGoodsProce());
        helper.setText(R.id.tv_name,itemData.getAuthor());
        // Goods items show getGoodsProce and other items show getPrice. String.format follows the
        // default locale, so the decimal separator can differ by device.
        if(itemData.isGoods()){
            String formatted = new DecimalFormat("0.00").format(itemData.getGoodsProce());
            Double price = Double.valueOf(itemData.getGoodsProce());
            money.setVisibility(View.GONE);
            // The comparison is strict. For example, goods price 19.9 against price 39.0 shows the
            // struck ¥39.00 and a main ¥19.90, while equal prices show only the main price.
            if(itemData.getGoodsProce()<itemData.getPrice()){
                money.setVisibility(View.VISIBLE);
                // Strike-through is added to the existing paint flags. Every other branch hides
                // this view, so the flag never appears on them.
                money.getPaint().setFlags(money.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                money.setText("¥"+String.format("%.2f", itemData.getPrice()));
                helper.setText(R.id.tv_money,"¥"+String.format("%.2f", itemData.getGoodsProce()));

            }else {
                money.setVisibility(View.GONE);
                helper.setText(R.id.tv_money,"¥"+String.format("%.2f", itemData.getGoodsProce()));
            }
        }else {
            money.setVisibility(View.GONE);
            helper.setText(R.id.tv_money,"¥"+String.format("%.2f", itemData.getPrice()));
        }
    }
}
