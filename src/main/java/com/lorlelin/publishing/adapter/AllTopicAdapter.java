/*
 * Binds each recommended topic post to a row showing its creation time, like and comment counts,
 * book tag, title, and the poster's avatar and name. The great-user flag decides whether the
 * poster comes from the great user or the system user, and whether the iv_type badge is shown.
 * Tapping the row opens a web page for that poster, choosing the page by which user object is
 * present and passing its id as the "id" extra.
 */
package com.lorlelin.publishing.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlelin.publishing.R;
import com.lorlelin.publishing.bean.TopicRecommendBean;
import com.lorlelin.publishing.webview.DomesticConsumerWebview;
import com.lorlelin.publishing.webview.PeopleMessageWebView;
import com.galnovel.mylibrary.base.RecyclerViewAdapter;
import com.galnovel.mylibrary.base.ViewHolderHelper;
import com.galnovel.mylibrary.util.GlideUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 全部专题推荐
 */

public class AllTopicAdapter extends RecyclerViewAdapter<TopicRecommendBean> {
    public AllTopicAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_recommend_topic);
    }

    @Override
    protected void fillData(ViewHolderHelper helper, final int position, final TopicRecommendBean model) {

        // createData is epoch milliseconds; it is shown as two-digit month and day, two spaces,
        // then 24-hour time, using the device's default time zone.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(model.getCreateData());
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd  HH:mm");

        helper.setText(R.id.tv_createData,sdf.format(cal.getTime()));
        // An upNum of 12 and a commentNumber of 3 give 12赞 · 3评论; the book tag is the topic name
        // prefixed with #.
        helper.setText(R.id.tv_num,model.getUpNum()+"赞 · "+model.getCommentNumber()+"评论");
        helper.setText(R.id.tv_book,"#"+model.getName());



        ImageView iv_people;
        TextView  tv_type;
        ImageView iv_type;
        iv_people=helper.getImageView(R.id.iv_people);
        tv_type=helper.getTextView(R.id.tv_type);
        iv_type=helper.getImageView(R.id.iv_type);

        // Great users supply the avatar and name from getGreatUser and show iv_type; both
        // share-user cases bind the same views in the same way.
        if(model.isGreat()){                                       //大神
            if(model.isShareUser()){
                iv_type.setVisibility(View.VISIBLE);
                String image=model.getGreatUser().getImage();
                String name=model.getGreatUser().getName();
                String intro=model.getGreatUser().getIntro();
                GlideUtil.displayAvatar(mContext,"https://file.example/"+image,iv_people);
                helper.setText(R.id.tv_name,name);
                helper.setText(R.id.tv_title,model.getTitle());

            }else {
                iv_type.setVisibility(View.VISIBLE);
                String image=model.getGreatUser().getImage();
                String name=model.getGreatUser().getName();
                String intro=model.getGreatUser().getIntro();
                GlideUtil.displayAvatar(mContext,"https://file.example/"+image,iv_people);
                helper.setText(R.id.tv_name,name);
                helper.setText(R.id.tv_title,model.getTitle());
            }
        }else {                                                     //国内用户
            if(model.isShareUser()){
                iv_type.setVisibility(View.GONE);
                String image=model.getSysUser().getImage();
                String name=model.getSysUser().getName();
                String intro=model.getSysUser().getIntro();

                GlideUtil.displayAvatar(mContext,"https://file.example/"+image,iv_people);

                helper.setText(R.id.tv_name,name);
                helper.setText(R.id.tv_title,model.getTitle());
            }else {
                iv_type.setVisibility(View.GONE);
                String image=model.getSysUser().getImage();
                String name=model.getSysUser().getName();
                String intro=model.getSysUser().getIntro();
                GlideUtil.displayAvatar(mContext,"https://file.example/"+image,iv_people);
                helper.setText(R.id.tv_name,name);
                helper.setText(R.id.tv_title,model.getTitle());
            }

        }




        helper.getView(R.id.ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The target page is chosen by whether getGreatUser is non-null rather than by
                // isGreat, so it follows the user object actually present.
                if(model.getGreatUser() != null){
                    Intent intent = new Intent(mContext, PeopleMessageWebView.class);
                    intent.putExtra("id", model.getGreatUser().getId());
                    mContext.startActivity(intent);
                }else {
                  Intent intent = new Intent(mContext, DomesticConsumerWebview.class);
                    intent.putExtra("id", model.getSysUser().getId());
                    mContext.startActivity(intent);
                }


            }
        });
    }
}
