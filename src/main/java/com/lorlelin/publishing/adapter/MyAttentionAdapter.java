/*
 * Fills followed-account rows from one of two nested users: a great user shows the master badge,
 * and a system user hides it. Both supply the avatar, name and intro the same way. The label shows
 * mutual or one-way following, and either way a child click is registered on R.id.ll for the host
 * screen to handle.
 */
package com.lorlelin.publishing.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlelin.publishing.R;
import com.lorlelin.publishing.bean.MyAttentionBean;
import com.galnovel.mylibrary.base.RecyclerViewAdapter;
import com.galnovel.mylibrary.base.ViewHolderHelper;
import com.galnovel.mylibrary.util.GlideUtil;

/**
 * 消息-我的关注适配器
 */

public class MyAttentionAdapter extends RecyclerViewAdapter<MyAttentionBean> {

    public MyAttentionAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_my_attention);
    }

    @Override
    protected void fillData(ViewHolderHelper helper, int position, MyAttentionBean model) {
        ImageView icon = helper.getImageView(R.id.iv_people);
        TextView type = helper.getTextView(R.id.tv_type);
        ImageView iv_master = helper.getImageView(R.id.iv_master);
        // isGreat picks which nested user supplies the row's data; the other object is not read,
        // so only the chosen one needs to be present.
        if(model.isGreat()){
            iv_master.setVisibility(View.VISIBLE);
            String image = model.getGreatUser().getImage();
            String name = model.getGreatUser().getName();
            String intro = model.getGreatUser().getIntro();
            // The avatar URL is the user's image value appended to a fixed file-host prefix, the
            // same as in MasterPeopleAdapter.
            GlideUtil.displayAvatar(mContext, "https://files.publisher.example/"+image,icon);
            helper.setText(R.id.tv_name,name);
            helper.setText(R.id.tv_message,intro);
        }else {
            // GONE rather than INVISIBLE, so the badge takes no space for ordinary users.
            iv_master.setVisibility(View.GONE);
            String image = model.getSysUser().getImage();
            String name = model.getSysUser().getName();
            String intro = model.getSysUser().getIntro();
            GlideUtil.displayAvatar(mContext, "https://files.publisher.example/"+image,icon);
            helper.setText(R.id.tv_name,name);
            helper.setText(R.id.tv_message,intro);
        }
        // Both branches register the same child-click target; only the label differs between
        // mutual and one-way follows.
        if (model.isEach()){
           type.setText("互相关注");
            helper.setItemChildClickListener(R.id.ll);
        }else {
            type.setText("已关注");
            helper.setItemChildClickListener(R.id.ll);

        }
    }
}
