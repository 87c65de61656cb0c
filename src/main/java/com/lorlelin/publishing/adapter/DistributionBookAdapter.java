/*
 * Binds book rows for sharing. Each row shows a cover with rounded corners (radius 5) loaded from
 * the fixed file host plus the image path, the title, intro and author, a sale-price and earnings
 * line, and a share button that opens PublicShareActivity for that book.
 */
package com.lorlelin.publishing.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.ActivityUtils;
import com.lorlelin.publishing.R;
import com.lorlelin.publishing.activity.PublicShareActivity;
import com.lorlelin.publishing.bean.BrankBookBean;
import com.galnovel.mylibrary.base.RecyclerViewAdapter;
import com.galnovel.mylibrary.base.ViewHolderHelper;
import com.galnovel.mylibrary.util.GlideUtil;

public class DistributionBookAdapter extends RecyclerViewAdapter<BrankBookBean> {
    public DistributionBookAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_distribution_book);
    }

    @Override
    protected void fillData(ViewHolderHelper helper, int position, final BrankBookBean model) {
      ImageView iv_book = helper.getImageView(R.id.iv_book);
        helper.getTextView(R.id.tv_money2);
        GlideUtil.displayGlideRound(mContext,"https://files.example/"+model.getImage(),iv_book,5);
        helper.setText(R.id.tv_name,model.getName());
        helper.setText(R.id.tv_message,model.getIntro());
        helper.setText(R.id.tv_autor,model.getAuthor());
        // Both prices pass through Double, so the text uses Double.toString: "30" shows as 30.0. A
        // non-numeric value throws NumberFormatException.
        Double goodsPrice = Double.valueOf(model.getGoodsPrice());
        Double price = Double.valueOf(model.getPrice());
        helper.setText(R.id.tv_money,"售价￥"+goodsPrice +" | 收益￥"+price  );
        helper.setText(R.id.tv_hits,"分享");
        // The extras give PublicShareActivity the share kind BOOK, the book id, the full cover URL
        // and an in-app detail path carrying the same id.
        helper.getView(R.id.tv_hits).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PublicShareActivity.class);
                intent.putExtra("type","BOOK");
                intent.putExtra("typeID",model.getId());
                intent.putExtra("imageurl", "https://files.example/"+model.getImage());
                intent.putExtra("path", "pages/pick-books/book/detail?id="+model.getId());
                ActivityUtils.startActivity(intent);
            }
        });
    }
}
