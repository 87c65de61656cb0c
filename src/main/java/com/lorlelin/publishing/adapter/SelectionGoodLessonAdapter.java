/*
 * Binds GoodLessonBean rows: a rounded cover, the name, a lecturer line of "主讲人:" plus the
 * great-user name, and a line giving class count and total time.
 */
package com.lorlelin.publishing.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.lorlelin.publishing.R;
import com.lorlelin.publishing.bean.GoodLessonBean;
import com.lorlelin.publishing.utils.TimeUtils;
import com.galnovel.mylibrary.base.RecyclerViewAdapter;
import com.galnovel.mylibrary.base.ViewHolderHelper;
import com.galnovel.mylibrary.util.GlideUtil;

public class SelectionGoodLessonAdapter  extends RecyclerViewAdapter<GoodLessonBean> {

    public SelectionGoodLessonAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_selection_goodlesson);
    }

    @Override
    protected void fillData(ViewHolderHelper holder, int position, GoodLessonBean model) {
        ImageView iv_course=holder.getImageView(R.id.iv_course);
        String url="https://file.storage.example/"+model.getImage();
        GlideUtil.displayGlideRound(mContext,url,iv_course,5);
        holder.setText(R.id.tv,model.getName());

        //总时间转换为xx小时
        String hours= TimeUtils.getHours(model.getTotalPlayTime());
        holder.setText(R.id.tv_name,"主讲人:"+model.getGreatUserName());
        String min= TimeUtils.getMins(model.getTotalPlayTime());
        // Uses the same unit choice as the other rows: hours, else minutes, else seconds, by the
        // "0.00" test. Example: programNum 8, with hours "0.00" and minutes not, gives "8课时 ·
        // 共计<minutes>分钟".
        String times= hours.equals("0.00")?(min.equals("0.00")?TimeUtils.getSeconds(model.getTotalPlayTime())+"秒" :TimeUtils.getMins(model.getTotalPlayTime())+"分钟"):TimeUtils.getHours(model.getTotalPlayTime())+"小时";
        holder.setText(R.id.tv_time,model.getProgramNum()+"课时 · 共计"+times);

    }

}
