/*
 * Binds TopListenBean items into numbered rows from item_top_listen, showing a rounded cover, the
 * name, a price label, the lesson count and the total play time.
 */
package com.lorlelin.publishing.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.lorlelin.publishing.R;
import com.lorlelin.publishing.bean.TopListenBean;
import com.lorlelin.publishing.utils.TimeUtils;
import com.galnovel.mylibrary.base.RecyclerViewAdapter;
import com.galnovel.mylibrary.base.ViewHolderHelper;
import com.galnovel.mylibrary.util.GlideUtil;

public class TopListenAdapter extends RecyclerViewAdapter<TopListenBean> {

    public TopListenAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_top_listen);
    }

    @Override
    protected void fillData(ViewHolderHelper helper, int position, TopListenBean model) {
        ImageView imageView = helper.getImageView(R.id.iv_book);
        GlideUtil.displayGlideRound(mContext, "https://files.example/" + model.getImage(), imageView, 5);
        helper.setText(R.id.tv_posi, "" + (position + 1));
        helper.setText(R.id.tv_book_name, model.getName());
        // Free is checked before goods, so an item flagged as both shows the free label. An item
        // that is neither gets an empty string, which clears any price left on a recycled row.
        if(model.isFree()==true){
            helper.setText(R.id.tv_comment, "免费");
        }else if (model.isGoods()==true) {
            helper.setText(R.id.tv_comment, "¥" + model.getGoodsPrice());
        }else{
            helper.setText(R.id.tv_comment, "");
        }
        String time = "";
        String hours = TimeUtils.getHours(model.getTotalPlayTime());
        String mins = TimeUtils.getMins(model.getTotalPlayTime());
        // This uses the same unit fallback as the other ranking adapters, all taken from
        // getTotalPlayTime: hours unless TimeUtils gives "0.00", then minutes, then seconds.
        if(hours.equals("0.00")){
            if(mins.equals("0.00")){
                time = TimeUtils.getSeconds(model.getTotalPlayTime())+"秒";
            }else {
                time = TimeUtils.getMins(model.getTotalPlayTime())+"分钟";
            }
        }else {
            time = TimeUtils.getHours(model.getTotalPlayTime())+"小时";
        }
        helper.setText(R.id.tv_time, model.getProgramNum() + "课时 | 共计" + time);
    }
}
