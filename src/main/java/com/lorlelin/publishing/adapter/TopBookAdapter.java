/*
 * Binds TopListenBean items into numbered book rows from item_top_book, showing the cover, rank,
 * name, author, intro, view count and price. When the item is a goods item and its goods price is
 * below its price, the price appears struck through beside the goods price. Otherwise one price
 * shows and the second text view is hidden.
 */
package com.lorlelin.publishing.adapter;

import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlelin.publishing.R;
import com.lorlelin.publishing.bean.TopListenBean;
import com.galnovel.mylibrary.base.RecyclerViewAdapter;
import com.galnovel.mylibrary.base.ViewHolderHelper;
import com.galnovel.mylibrary.util.GlideUtil;

public class TopBookAdapter extends RecyclerViewAdapter<TopListenBean> {

    public TopBookAdapter(RecyclerView recyclerView){
        super(recyclerView, R.layout.item_top_book);
    }

    @Override
    protected void fillData(ViewHolderHelper helper, int position, TopListenBean model) {
        ImageView imageView = helper.getImageView(R.id.iv_book);
        TextView textView = helper.getTextView(R.id.tv_comment2);
        GlideUtil.display(mContext,"https://files.example/"+model.getImage(),imageView);
        // The rank is the zero-based position plus one, so the first row shows "1".
        helper.setText(R.id.tv_posi,""+(position+1));
        helper.setText(R.id.tv_book_name,model.getName());
        helper.setText(R.id.tv_autor,model.getAuthor());
        helper.setText(R.id.tv_intor,model.getIntro());
        // Both prices are turned into Double so that the check below compares numbers rather than
        // text.
        Double goodsPrice = Double.valueOf(model.getGoodsPrice());
        Double price = Double.valueOf(model.getPrice());
        if(model.isGoods()==true){
            if(goodsPrice<price){
                textView.setVisibility(View.VISIBLE);
                textView.setText("¥"+model.getPrice());
                // OR keeps the paint flags already set. The other branches hide this view rather
                // than clear the flag.
                textView.getPaint().setFlags(textView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                helper.setText(R.id.tv_comment,"¥"+model.getGoodsPrice());
            }else{
                helper.setText(R.id.tv_comment,"¥"+model.getGoodsPrice());
                textView.setVisibility(View.GONE);
            }
        }else {
            helper.setText(R.id.tv_comment, "¥" + model.getPrice());
            textView.setVisibility(View.GONE);
        }
        helper.setText(R.id.tv_num,model.getHits()+"人浏览");
    }
}
