/*
 * Binds one row per discussion the user posted, showing the book name, the title, the posting
 * time, and counts of likes and replies.
 */
package com.lorlelin.publishing.adapter;

import android.support.v7.widget.RecyclerView;

import com.lorlelin.publishing.R;
import com.lorlelin.publishing.bean.MyIssueBean;
import com.galnovel.mylibrary.base.RecyclerViewAdapter;
import com.galnovel.mylibrary.base.ViewHolderHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/*
我的讨论 Adapter
 */
public class MyIssueAdapter extends RecyclerViewAdapter<MyIssueBean> {

    public MyIssueAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_my_issue);
    }

    @Override
    protected void fillData(ViewHolderHelper helper, int i, MyIssueBean model) {
        helper.setText(R.id.tv_book_name,model.getName());
        helper.setText(R.id.tv_book_message,model.getTitle());
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(model.getCreateData());
        // getCreateData is in epoch milliseconds and is shown in local time as month and day with
        // 月 and 日, then two spaces and a 24-hour time.
        helper.setText(R.id.tv_time,new SimpleDateFormat("MM月dd日  HH:mm").format(instance.getTime()));
        // The line reads, for example, "5人点赞 · 2条回复": likes first, then replies.
        helper.setText(R.id.tv_hui,model.getUpNum()+"人点赞 · "+model.getPersonNum()+"条回复");
    }
}
