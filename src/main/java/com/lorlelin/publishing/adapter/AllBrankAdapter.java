/*
 * Binds each series entry to a card with a cover drawn with rounded top corners, the series name,
 * its intro, a 系列丛书 caption, and up to three book thumbnails from the entry's list. The number of
 * thumbnails decides which of the four image slots are shown and which slot gets a pin decoration.
 * Remote images are loaded through GlideUtil by appending stored paths to a fixed file host
 * prefix.
 */
package com.lorlelin.publishing.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlelin.publishing.R;
import com.lorlelin.publishing.bean.BannerBean;
import com.galnovel.mylibrary.base.RecyclerViewAdapter;
import com.galnovel.mylibrary.base.ViewHolderHelper;
import com.galnovel.mylibrary.util.GlideUtil;

public class AllBrankAdapter extends RecyclerViewAdapter<BannerBean> {


    public AllBrankAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_all_brank);
    }

    @Override
    protected void fillData(ViewHolderHelper helper, final int position, final BannerBean model) {

        ImageView iv_brank1=helper.getImageView(R.id.iv_brank1);
        ImageView iv_brank2=helper.getImageView(R.id.iv_brank2);
        ImageView iv_brank3=helper.getImageView(R.id.iv_brank3);
        ImageView iv_brank4=helper.getImageView(R.id.iv_brank4);
        TextView tv_brank_type=helper.getTextView(R.id.tv_brank_type);
        TextView tv_brank_message=helper.getTextView(R.id.tv_brank_message);
        ImageView iv_rll=helper.getImageView(R.id.iv_rll);
        TextView tv_type=helper.getTextView(R.id.tv_type);




        // The cover path is joined to the host prefix and drawn with a corner radius of 8 passed
        // to GlideUtil.displayTop, which rounds only the top of the image.
        String url = "https://file.example/" + model.getLittleBackground();
        GlideUtil.displayTop(mContext,url,iv_rll,8);
        helper.setText(R.id.tv_brank_message,model.getIntro());
        helper.setText(R.id.tv_brank_type,model.getName());
        // A name of 文学 gives the caption 文学系列丛书.
        helper.setText(R.id.tv_type,model.getName()+"系列丛书");




        // An empty list changes none of the four book slots, and sizes above three match no branch
        // either, so in those cases the slots keep whatever the recycled row last showed.
        if(model.getList().size()!=0){


            // With one book, slot 1 gets the book, slots 2 and 3 are hidden, and slot 4 shows the
            // pin_two image.
            if(model.getList().size()==1){
                String url1 = "https://file.example/" + model.getList().get(0);
                GlideUtil.display(mContext,url1,iv_brank1);
                iv_brank2.setVisibility(View.GONE);
                iv_brank3.setVisibility(View.GONE);
                iv_brank4.setVisibility(View.VISIBLE);
                GlideUtil.display(mContext,R.mipmap.pin_two,iv_brank4);
            }else if(model.getList().size()==2){
                iv_brank2.setVisibility(View.VISIBLE);
                iv_brank3.setVisibility(View.VISIBLE);
                iv_brank4.setVisibility(View.GONE);
                String url1 = "https://file.example/" + model.getList().get(0);
                GlideUtil.display(mContext,url1,iv_brank1);
                String url2 = "https://file.example/" + model.getList().get(1);
                GlideUtil.display(mContext,url2,iv_brank2);
                GlideUtil.display(mContext,R.mipmap.pin_one,iv_brank3);
            }else if(model.getList().size()==3){
                iv_brank2.setVisibility(View.VISIBLE);
                iv_brank3.setVisibility(View.VISIBLE);
                iv_brank4.setVisibility(View.GONE);
                String url1 = "https://file.example/" + model.getList().get(0);
                GlideUtil.display(mContext,url1,iv_brank1);
                String url2 = "https://file.example/" + model.getList().get(1);
                GlideUtil.display(mContext,url2,iv_brank2);
                String url3 = "https://file.example/" + model.getList().get(2);
                GlideUtil.display(mContext,url3,iv_brank3);
            }else if(model.getList().size()==0){
                GlideUtil.display(mContext,R.mipmap.moren,iv_brank1);
                iv_brank2.setVisibility(View.GONE);
                iv_brank2.setVisibility(View.GONE);
                iv_brank4.setVisibility(View.VISIBLE);
                GlideUtil.display(mContext,R.mipmap.pin_two,iv_brank4);
            }





        }


    }
}
