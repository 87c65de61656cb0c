/*
 * Binds one note row inside a chapter's nested list, showing the user's text and the day the note
 * was created.
 */
package com.lorlelin.publishing.adapter;

import android.support.v7.widget.RecyclerView;

import com.lorlelin.publishing.R;
import com.lorlelin.publishing.bean.MyEssayistMessageBean2;
import com.galnovel.mylibrary.base.RecyclerViewAdapter;
import com.galnovel.mylibrary.base.ViewHolderHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/*
我的评论 内部Adapter
 */
public class MyEssayistChildAdapter extends RecyclerViewAdapter<MyEssayistMessageBean2> {

    public MyEssayistChildAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_my_essayist_child);
    }
    @Override
    protected void fillData(ViewHolderHelper helper, int i, MyEssayistMessageBean2 model) {
        Calendar instance = Calendar.getInstance();
        // createDate is in epoch milliseconds and is read in the device time zone. The pattern
        // gives year-month-day followed by a trailing space, and the result is written into
        // tv_num.
        instance.setTimeInMillis(model.getCreateDate());
        //设置日期格式
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd ");

        helper.setText(R.id.tv_mark_text, model.getUserText());
        helper.setText(R.id.tv_num, simpleDateFormat.format(instance.getTime()));

    }
}
