/*
 * Shows one saved quote's text and the day it was created.
 */
package com.lorlelin.publishing.adapter;

import android.support.v7.widget.RecyclerView;

import com.lorlelin.publishing.R;
import com.lorlelin.publishing.bean.QutoesCollectionMessageBean2;
import com.galnovel.mylibrary.base.RecyclerViewAdapter;
import com.galnovel.mylibrary.base.ViewHolderHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class QutoesCollectionChildAdapter extends RecyclerViewAdapter<QutoesCollectionMessageBean2> {

    public QutoesCollectionChildAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_qutoes_collection_child);
    }

    @Override
    protected void fillData(ViewHolderHelper viewHolderHelper, int i, QutoesCollectionMessageBean2 item) {
        viewHolderHelper.setText(R.id.tv_mark_text,item.getMarkText());
        // createDate is read as milliseconds since the epoch and converted in the device's default
        // time zone. In a zone 8 hours ahead of UTC, 0 becomes 1970-01-01 08:00 and shows as that
        // date.
        Calendar createTime = Calendar.getInstance();
        createTime.setTimeInMillis(item.getCreateDate());
        // The pattern ends with a space, so the displayed date always carries a trailing blank.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd ");//设置时间格式
        String createtime = simpleDateFormat.format(createTime.getTime());
        viewHolderHelper.setText(R.id.tv_num,createtime);
    }
}
