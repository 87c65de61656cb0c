/*
 * Binds BrankBookBean items into item_distribution_ebook rows with a share action on each.
 * fillData fills the cover, name, intro, a sale/earnings line and the author. It then wires the
 * tv_hit label to open PublicShareActivity. That call passes type "E_BOOK", the item id, the cover
 * address and a book detail page path built from the same id.
 */
package com.lorlelin.publishing.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.lorlelin.publishing.R;
import com.lorlelin.publishing.activity.PublicShareActivity;
import com.lorlelin.publishing.bean.BrankBookBean;
import com.galnovel.mylibrary.base.RecyclerViewAdapter;
import com.galnovel.mylibrary.base.ViewHolderHelper;
import com.galnovel.mylibrary.util.GlideUtil;

public class DistributionEbookAdapter extends RecyclerViewAdapter<BrankBookBean> {

    public DistributionEbookAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_distribution_ebook);
    }

    @Override
    protected void fillData(ViewHolderHelper holderHelper, int position, BrankBookBean model) {
        ImageView imageView=holderHelper.getImageView(R.id.iv_book);
        TextView tv_money=holderHelper.getTextView(R.id.tv_money);
        TextView tv_money2=holderHelper.getTextView(R.id.tv_money2);
        GlideUtil.displayGlideRound(mContext,"https://file.media-host.example/"+model.getImage(),imageView,5);
        holderHelper.setText(R.id.tv_name,model.getName());
        holderHelper.setText(R.id.tv_message,model.getIntro());
        // goodsPrice becomes the sale figure and price the earnings figure. For example, 20 and 3
        // give "售价￥20.0 | 收益￥3.0" in tv_money.
        Double price = Double.valueOf(model.getGoodsPrice());
        Double price2 = Double.valueOf(model.getPrice());
        holderHelper.setText(R.id.tv_money,"售价￥"+price+" | 收益￥"+price2);
        holderHelper.setText(R.id.tv_autor,model.getAuthor());
        holderHelper.setText(R.id.tv_hit,"分享");
        // The handler is set again on each bind, so after recycling it shares the book now shown.
        // Its image address matches the one the cover was loaded from.
        holderHelper. getView(R.id.tv_hit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(mContext, PublicShareActivity.class);
                intent.putExtra("type","E_BOOK");
                intent.putExtra("typeID",model.getId());
                intent.putExtra("imageurl","https://file.media-host.example/"+model.getImage());
                intent.putExtra("path","pages/pick-books/book/detail?id="+model.getId());
                ActivityUtils.startActivity(intent);
            }
        });

    }
}
