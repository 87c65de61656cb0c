/*
 * Fills a reading-note row with its chapter name, the user's text and the day the note was
 * created.
 */
package com.lorlelin.publishing.adapter;

import android.support.v7.widget.RecyclerView;

import com.lorlelin.publishing.R;
import com.lorlelin.publishing.bean.ReadEssayistBean;
import com.galnovel.mylibrary.base.RecyclerViewAdapter;
import com.galnovel.mylibrary.base.ViewHolderHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class ReadEssayistAdapter extends RecyclerViewAdapter<ReadEssayistBean> {

    public ReadEssayistAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_read_essayist);
    }

    @Override
    protected void fillData(ViewHolderHelper viewHolderHelper, int i, ReadEssayistBean item) {
        // createDate is treated as epoch milliseconds in the device's default time zone. With a
        // zone 8 hours ahead of UTC, 0 shows as "1970-01-01 ", including the trailing space from
        // the pattern.
        Calendar createTime = Calendar.getInstance();
        createTime.setTimeInMillis(item.getCreateDate());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd ");//设置时间格式
        String createtime = simpleDateFormat.format(createTime.getTime());
        viewHolderHelper.setText(R.id.tv_time,createtime);
        viewHolderHelper.setText(R.id.tv_section,item.getChapterName());
        viewHolderHelper.setText(R.id.tv_message,item.getUserText());
    }
}
