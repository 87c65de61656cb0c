/*
 * Fills past-course rows of item_recommend_old with author, a rounded cover image, the name, and a
 * line combining the lesson count and total duration. As in the other course rows, the duration
 * uses the largest unit that TimeUtils reports as nonzero.
 */
package com.lorlelin.publishing.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.lorlelin.publishing.R;
import com.lorlelin.publishing.bean.OldPublicCourseBean;
import com.lorlelin.publishing.utils.TimeUtils;
import com.galnovel.mylibrary.base.RecyclerViewAdapter;
import com.galnovel.mylibrary.base.ViewHolderHelper;
import com.galnovel.mylibrary.util.GlideUtil;

public class OldPublicCourseAdapter extends RecyclerViewAdapter<OldPublicCourseBean>{


    public OldPublicCourseAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_recommend_old);
    }

    @Override
    protected void fillData(ViewHolderHelper helper, int position, OldPublicCourseBean itemData) {
        String course1 = TimeUtils.getHours(itemData.getTotalPlayTime());
        String course2 = TimeUtils.getMins(itemData.getTotalPlayTime());
        // Hours are used unless getHours returns exactly "0.00". Otherwise minutes are used unless
        // getMins also returns "0.00", and in that case seconds are used. The matching unit suffix
        // is appended to the chosen value.
        String course = course1.equals("0.00") ?
                (course2.equals("0.00") ? TimeUtils.getSeconds(itemData.getTotalPlayTime()) + "秒" :
                        TimeUtils.getMins(itemData.getTotalPlayTime())
                                + "分钟") :
                TimeUtils.getHours(itemData.getTotalPlayTime())
                        + "小时";
        helper.setText(R.id.tv_name,itemData.getAuthor());
        ImageView book = helper.getImageView(R.id.iv_course);
        GlideUtil.displayGlideRound( mContext, "https://files.publisher.example/" + itemData.getImage(), book, 5);

        helper.setText(R.id.tv,itemData.getName());
        // Lesson count and total duration share one line, for example a count of 8 followed by the
        // lesson suffix, a separator, and the total duration text.
        helper.setText(R.id.tv_time,itemData.getProgramNum() + "课时 | " +
                        "共计" + course);

    }
}
