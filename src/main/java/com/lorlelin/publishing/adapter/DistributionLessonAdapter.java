/*
 * Binds GoodLessonBean items into item_distribution_goodlesson rows for a course list with
 * sharing. fillData loads the cover and writes the name, "主讲人:" plus the speaker, and a
 * sale/earnings line. It then gives tv_hits a handler that starts PublicShareActivity with type
 * "COURSE", the course id, its cover address and a course detail path.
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
import com.lorlelin.publishing.utils.TimeUtils;
import com.galnovel.mylibrary.base.RecyclerViewAdapter;
import com.galnovel.mylibrary.base.ViewHolderHelper;
import com.galnovel.mylibrary.util.GlideUtil;

public class DistributionLessonAdapter extends RecyclerViewAdapter<GoodLessonBean> {

    public DistributionLessonAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_distribution_goodlesson);
    }

    @Override
    protected void fillData(ViewHolderHelper holderHelper, int position, GoodLessonBean model) {
        ImageView imageView=holderHelper.getImageView(R.id.iv_course);
        GlideUtil.displayGlideRound(mContext,"https://file.media-host.example/"+model.getImage(),imageView,5);
        holderHelper.setText(R.id.tv,model.getName());
        String hours = TimeUtils.getHours(model.getTotalPlayTime());
            holderHelper.setText(R.id.tv_name,"主讲人:"+model.getGreatUserName());
        // Sale comes from goodsPrice and earnings from price. Double.valueOf makes 99 print as
        // "99.0", giving "售价￥99.0 | 收益￥10.0".
        Double price = Double.valueOf(model.getGoodsPrice());
        Double price2 = Double.valueOf(model.getPrice());
        holderHelper.setText(R.id.tv_time,"售价￥"+price+" | 收益￥"+price2);
        holderHelper.setText(R.id.tv_hits,"分享");
        // Rebinding replaces this listener, so the shared id is always the model currently in the
        // row. The same id goes into typeID and the path's id query.
        holderHelper. getView(R.id.tv_hits).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(mContext, PublicShareActivity.class);
                intent.putExtra("type","COURSE");
                intent.putExtra("typeID",model.getId());
                intent.putExtra("imageurl","https://file.media-host.example/"+model.getImage());
                intent.putExtra("path","pages/pick-books/course/detail?id="+model.getId());
                ActivityUtils.startActivity(intent);
            }
        });


    }
}
