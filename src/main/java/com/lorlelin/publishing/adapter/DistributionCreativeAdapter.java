/*
 * Binds GoodsBean items into item_distrinbutioncreative rows and starts a share screen from each
 * row. For every bound row, fillData loads the cover, writes the name and a sale/earnings line,
 * and labels tv_hits "分享". That label's click handler sends the item to PublicShareActivity as
 * type "RIM" with a goods-detail page path.
 */
package com.lorlelin.publishing.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.ActivityUtils;
import com.lorlelin.publishing.R;
import com.lorlelin.publishing.activity.PublicShareActivity;
import com.lorlelin.publishing.bean.GoodsBean;
import com.galnovel.mylibrary.base.RecyclerViewAdapter;
import com.galnovel.mylibrary.base.ViewHolderHelper;
import com.galnovel.mylibrary.util.GlideUtil;
import com.galnovel.mylibrary.util.PreferencesHelper;

public class DistributionCreativeAdapter extends RecyclerViewAdapter<GoodsBean> {
    private final PreferencesHelper helper;

    public DistributionCreativeAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_distrinbutioncreative);
        helper = new PreferencesHelper(mContext);
    }

    @Override
    protected void fillData(ViewHolderHelper holderHelper, int position, GoodsBean model) {
        // Sale shows goodsPrice and earnings shows linePrice, not a separate earnings field. Both
        // pass through Double.valueOf, so 8 prints as "8.0" and 8.5 as "8.5".
        Double price = Double.valueOf(model.getGoodsPrice());
        Double price2 = Double.valueOf(model.getLinePrice());
        ImageView imageView=holderHelper.getImageView(R.id.iv_course);
        GlideUtil.displayGlideRound(mContext,"https://file.media-host.example/"+model.getImage(),imageView,5);
        holderHelper.setText(R.id.tv,model.getName());
        holderHelper.setText(R.id.tv_time,"售价￥"+price+" | 收益￥"+price2);
                    holderHelper.setText(R.id.tv_hits,"分享");
                    // Setting the listener on each bind keeps the click tied to the row's current
                    // model. The image address sent is the same prefixed address the cover was
                    // loaded from, and the path repeats the id given as typeID.
                    holderHelper. getView(R.id.tv_hits).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent=new Intent(mContext, PublicShareActivity.class);
                            intent.putExtra("type","RIM");
                            intent.putExtra("typeID",model.getId());
                            intent.putExtra("imageurl","https://file.media-host.example/"+model.getImage());
                            intent.putExtra("path","pages/pick-books/book/goods-detail?id="+model.getId());
                            ActivityUtils.startActivity(intent);
                        }
                    });

    }
}
