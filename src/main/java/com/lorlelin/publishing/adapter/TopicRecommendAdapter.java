/*
 * Binds TopicRecommendBean posts into rows from item_recommend_topic, showing the creation time,
 * like and comment counts, topic tag, title, and the poster's avatar and name. The poster comes
 * from getGreatUser when isGreat is true and from getSysUser otherwise, and only the former shows
 * the iv_type badge. A click on the ll area opens PeopleMessageWebView or DomesticConsumerWebview,
 * passing the poster's id as the "id" extra.
 */
package com.lorlelin.publishing.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.lorlelin.publishing.R;
import com.lorlelin.publishing.bean.TopicRecommendBean;
import com.lorlelin.publishing.webview.DomesticConsumerWebview;
import com.lorlelin.publishing.webview.PeopleMessageWebView;
import com.galnovel.mylibrary.base.RecyclerViewAdapter;
import com.galnovel.mylibrary.base.ViewHolderHelper;
import com.galnovel.mylibrary.util.GlideUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class TopicRecommendAdapter extends RecyclerViewAdapter<TopicRecommendBean> {

    public TopicRecommendAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_recommend_topic);
    }

    @Override
    protected void fillData(ViewHolderHelper helper, int position, final TopicRecommendBean model) {
        // getCreateData is read as epoch milliseconds. It is printed as month-day, two spaces,
        // then hour:minute, in the device's default time zone and locale.
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(model.getCreateData());
        SimpleDateFormat format = new SimpleDateFormat("MM-dd  HH:mm");
        helper.setText(R.id.tv_createData, format.format(mCalendar.getTime()));
        helper.setText(R.id.tv_num, model.getUpNum() + "赞 · " + model.getCommentNumber() + "评论");
        helper.setText(R.id.tv_book, "#" + model.getName());

        ImageView imageView = helper.getImageView(R.id.iv_people);
        helper.getTextView(R.id.tv_type);
        ImageView iv5 =  helper.getImageView(R.id.iv_type);
        String name;
        // Within each outer branch, both isShareUser cases bind the same fields, so only isGreat
        // changes the output. When isGreat is true getGreatUser must be non-null, and when it is
        // false getSysUser must be non-null; otherwise binding throws.
        if(model.isGreat()){
            if(model.isShareUser()){
                // Visibility is set in both directions because a recycled row may still carry the
                // state of its previous item.
                iv5.setVisibility(View.VISIBLE);
                String image = model.getGreatUser().getImage();
                name = model.getGreatUser().getName();
                String intro=model.getGreatUser().getIntro();
                GlideUtil.displayAvatar(mContext,"https://files.example/"+image,imageView);
                helper.setText(R.id.tv_name,name);
                helper.setText(R.id.tv_title,model.getTitle());
            }else {
                iv5.setVisibility(View.VISIBLE);
                String image = model.getGreatUser().getImage();
                name = model.getGreatUser().getName();
                String intro=model.getGreatUser().getIntro();
                GlideUtil.displayAvatar(mContext,"https://files.example/"+image,imageView);
                helper.setText(R.id.tv_name,name);
                helper.setText(R.id.tv_title,model.getTitle());

            }
        }else {
            if(model.isShareUser()){
                iv5.setVisibility(View.GONE);
                String image = model.getSysUser().getImage();
                name = model.getSysUser().getName();
                String intro = model.getSysUser().getIntro();
                GlideUtil.displayAvatar(mContext,"https://files.example/"+image,imageView);
                helper.setText(R.id.tv_name,name);
                helper.setText(R.id.tv_title,model.getTitle());
            }else {
                iv5.setVisibility(View.GONE);
                String image = model.getSysUser().getImage();
                name = model.getSysUser().getName();
                String intro = model.getSysUser().getIntro();
                GlideUtil.displayAvatar(mContext,"https://files.example/"+image,imageView);
                helper.setText(R.id.tv_name,name);
                helper.setText(R.id.tv_title,model.getTitle());
            }
        }
        // A new listener replaces the old one on each bind, so a recycled row opens the profile of
        // the item it now shows.
        helper.getView(R.id.ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The target is chosen by whether getGreatUser is null, not by isGreat. An item
                // with a great user set opens PeopleMessageWebView even when isGreat is false.
                if(model.getGreatUser()!=null){
                    Intent intent = new Intent(mContext, PeopleMessageWebView.class);
                    intent.putExtra("id",model.getGreatUser().getId());
                    mContext.startActivity(intent);
                }else {
                    Intent intent = new Intent(mContext, DomesticConsumerWebview.class);
                    intent.putExtra("id",model.getSysUser().getId());
                    mContext.startActivity(intent);
                }
            }
        });
    }
}
