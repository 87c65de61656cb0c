/*
 * Binds GoodLessonBean items into item_distribution_chair rows and lets each row open a share
 * screen. The base RecyclerViewAdapter calls fillData for each bound row. fillData loads the cover
 * and writes the title, a sale/earnings line and the speaker. It then gives the share label a
 * click handler that passes the item's id, cover address and page path to PublicShareActivity.
 */
package com.lorlelin.publishing.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.ActivityUtils;
import com.lorlelin.publishing.R;
import com.lorlelin.publishing.activity.PublicShareActivity;
import com.lorlelin.publishing.bean.GoodLessonBean;
import com.galnovel.mylibrary.base.RecyclerViewAdapter;
import com.galnovel.mylibrary.base.ViewHolderHelper;
import com.galnovel.mylibrary.util.GlideUtil;

public class DistributionChairAdapter extends RecyclerViewAdapter<GoodLessonBean> {

    public DistributionChairAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_distribution_chair);
    }

    @Override
    protected void fillData(ViewHolderHelper holderHelper, int position, GoodLessonBean model) {
        // goodsPrice fills the sale figure and price fills the earnings figure. Going through
        // Double.valueOf, a value of 12 prints as "12.0", so the line reads like "售价￥12.0 |
        // 收益￥3.0".
        Double price2 = Double.valueOf(model.getGoodsPrice());
        Double price = Double.valueOf(model.getPrice());
        ImageView imageView=holderHelper.getImageView(R.id.iv_course);
        GlideUtil.displayGlideRound(mContext,"https://file.media-host.example/"+model.getImage(),imageView,5);
        holderHelper.setText(R.id.tv,model.getName());
        holderHelper.setText(R.id.tv_time,"售价￥"+price2+" | 收益￥"+price);
            holderHelper.setText(R.id.tv_name,"主讲人:"+model.getGreatUserName());
        holderHelper.setText(R.id.tv_hits,"分享");
        // The listener is replaced on every bind, so a recycled row always shares the item it
        // currently shows. The path's id query and typeID both carry that item's id.
        holderHelper.getView(R.id.tv_hits).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, PublicShareActivity.class);
                intent.putExtra("type","LISTEN_BOOK_RESOURCES");
                intent.putExtra("typeID",model.getId());
                intent.putExtra("imageurl","https://file.media-host.example/"+model.getImage());
                intent.putExtra("path","pages/pick-books/live-lecture/detail?id="+model.getId());
                ActivityUtils.startActivity(intent);
            }
        });
    }
}
