/*
 * Fills each row of item_my_participation from one participation record: participant count with a
 * suffix, the name, a relative time, and a user's avatar, name and the record's title. The base
 * RecyclerViewAdapter inflates the layout, supplies mContext and calls fillData once for each
 * bound position with that position's bean. Which user supplies the avatar and name depends only
 * on isGreat: the great user when it is true, the system user otherwise. All four branches set the
 * same avatar and text views, so a recycled row never keeps those values from an earlier item.
 */
package com.lorlelin.publishing.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.lorlelin.publishing.R;
import com.lorlelin.publishing.bean.MyParticipationBean;
import com.galnovel.mylibrary.base.RecyclerViewAdapter;
import com.galnovel.mylibrary.base.ViewHolderHelper;
import com.galnovel.mylibrary.util.GlideUtil;
import com.galnovel.mylibrary.util.TimeUtil;

public class MyParticipationAdapter extends RecyclerViewAdapter<MyParticipationBean> {
    public MyParticipationAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_my_participation);
    }

    /**
     * Runs on every bind, including rebinds of recycled views, so each view it touches is set on
     * every path.
     */
    @Override
    protected void fillData(ViewHolderHelper helper, int position, MyParticipationBean itemData) {
        ImageView peopleImg = helper.getImageView(R.id.iv_people);
        helper.setText(R.id.tv_number,itemData.getPersonNum()+"人参与");
        helper.setText(R.id.tv_book_name,itemData.getName());
        long create = itemData.getCreateData();
        // The create value goes straight to TimeUtil.timeAgo, so its unit has to match what that
        // helper expects.
        String time = TimeUtil.timeAgo(create);
        helper.setText(R.id.tv_time, time);
        // The inner isShareUser test picks between two branches that do the same work. The chosen
        // user object must be non-null, or getImage throws a NullPointerException.
        if (itemData.isGreat()){
            if (itemData.isShareUser()){
                String url = itemData.getGreatUser().getImage();
                String people = itemData.getGreatUser().getName();
                String intro = itemData.getGreatUser().getIntro();
                // The image value is appended to a fixed host prefix with no separator, so it has
                // to be a path relative to that host. A null image becomes the text "null" in the
                // URL.
                GlideUtil.displayAvatar( mContext, "https://files.publisher.example/"+url, peopleImg);
                helper.setText(R.id.tv_people_name,people);
                helper.setText(R.id.tv_message,itemData.getTitle());
            }else {
                String url = itemData.getGreatUser().getImage();
                String people = itemData.getGreatUser().getName();
                String intro = itemData.getGreatUser().getIntro();
                GlideUtil.displayAvatar( mContext, "https://files.publisher.example/"+url, peopleImg);
                helper.setText(R.id.tv_people_name,people);
                helper.setText(R.id.tv_message,itemData.getTitle());
            }
        }else {
            if (itemData.isShareUser()){
                String url = itemData.getSysUser().getImage();
                String people = itemData.getSysUser().getName();
                String intro = itemData.getSysUser().getIntro();
                GlideUtil.displayAvatar( mContext, "https://files.publisher.example/"+url, peopleImg);
                helper.setText(R.id.tv_people_name,people);
                helper.setText(R.id.tv_message,itemData.getTitle());
            }else {
                String url = itemData.getSysUser().getImage();
                String people = itemData.getSysUser().getName();
                String intro = itemData.getSysUser().getIntro();
                GlideUtil.displayAvatar( mContext, "https://files.publisher.example/"+url, peopleImg);
                helper.setText(R.id.tv_people_name,people);
                helper.setText(R.id.tv_message,itemData.getTitle());
            }
        }
    }
}
