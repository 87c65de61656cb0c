/*
 * Binds BrankBookBean items into item_distriburion_listen rows for an audio-book list with
 * sharing. fillData loads the cover and writes the name, a sale/earnings line and the reader's
 * name. It then gives tv_hits a handler that starts PublicShareActivity with type
 * "LISTEN_BOOK_RESOURCES", the id, the cover address and a detail path.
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

public class DistributionLitenBookAdapter extends RecyclerViewAdapter<BrankBookBean> {

    public DistributionLitenBookAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_distriburion_listen);
    }

    @Override
    protected void fillData(ViewHolderHelper holderHelper, int position, BrankBookBean model) {
        ImageView imageView=holderHelper.getImageView(R.id.iv_course);
        GlideUtil.displayGlideRound(mContext,"https://file.media-host.example/"+model.getImage(),imageView,5);
        holderHelper.setText(R.id.tv,model.getName());
        // goodsPrice is the sale figure and price the earnings figure, each shown in Double form,
        // e.g. 5 becomes "5.0".
        Double price = Double.valueOf(model.getGoodsPrice());
        Double price2 = Double.valueOf(model.getPrice());
        holderHelper.setText(R.id.tv_time,"售价￥"+price+" | 收益￥"+price2);
        // A null or empty author falls back to "未知". That way the label reads "朗读人:未知" rather than
        // "朗读人:null" or a bare prefix.
        if (model.getAuthor()!=null&&!model.getAuthor().equals("")){
            holderHelper.setText(R.id.tv_name,"朗读人:"+model.getAuthor());
        }else {
            holderHelper.setText(R.id.tv_name,"朗读人:未知");
        }
        holderHelper.setText(R.id.tv_hits,"分享");
        // The handler is replaced on each bind, so a recycled row shares its current item, with
        // the id in both typeID and the path query.
        holderHelper. getView(R.id.tv_hits).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(mContext, PublicShareActivity.class);
                intent.putExtra("type","LISTEN_BOOK_RESOURCES");
                intent.putExtra("typeID",model.getId());
                intent.putExtra("imageurl","https://file.media-host.example/"+model.getImage());
                intent.putExtra("path","pages/pick-books/course/detail?id="+model.getId());
                ActivityUtils.startActivity(intent);
            }
        });

    }
}
