/*
 * Binds RecommendGoodsBean rows into item_recommend_goods: the cover loads through
 * GlideUtil.displayTop with argument 10 from the storage prefix plus the image path, the name
 * fills tv_content, and the synopsis fills tv_name.
 */
package com.lorlelin.publishing.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.lorlelin.publishing.R;
import com.lorlelin.publishing.bean.RecommendGoodsBean;
import com.galnovel.mylibrary.base.RecyclerViewAdapter;
import com.galnovel.mylibrary.base.ViewHolderHelper;
import com.galnovel.mylibrary.util.GlideUtil;

public class RecommendGoodsAdapter extends RecyclerViewAdapter<RecommendGoodsBean> {
    public RecommendGoodsAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_recommend_goods);
    }

    @Override
    protected void fillData(ViewHolderHelper holder, int position, RecommendGoodsBean model) {
        ImageView iv_goods=holder.getImageView(R.id.iv_goods);
        String url="https://file.storage.example/"+model.getImage();
        GlideUtil.displayTop(mContext,url,iv_goods,10);
        holder.setText(R.id.tv_content,model.getName());
        holder.setText(R.id.tv_name,model.getSynopsis());
    }
}
