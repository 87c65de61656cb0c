/*
 * Sorts each message's type code into one of three category labels (activity, interaction or
 * system), marks unread messages with a dot to the right of the time, and shows the creation time
 * as month, day, hour and minute.
 */
package com.lorlelin.publishing.adapter;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lorlelin.publishing.R;
import com.lorlelin.publishing.bean.MessageBean;
import com.galnovel.mylibrary.base.RecyclerViewAdapter;
import com.galnovel.mylibrary.base.ViewHolderHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 消息界面
 */

public class MessageAdapter extends RecyclerViewAdapter<MessageBean> {
    /**
     * Holds the category label chosen for the row bound most recently.
     */
    private String type;
    public MessageAdapter(RecyclerView view) {
        super(view, R.layout.item_message);
    }

    @Override
    protected void fillData(ViewHolderHelper helper, int position, MessageBean model) {
        TextView tvTime = helper.getTextView(R.id.tv_time);
        switch (model.getType()) {
            // The first five codes all fall into the activity category.
            case "ACTIVITY":
                type="活动消息";
                helper.setText(R.id.tv_message_type, "活动消息");
                break;
            case "COLLECTION_ACTIVITIES":
                type="活动消息";
                helper.setText(R.id.tv_message_type, "活动消息");
                break;
            case "ACTIVITY_DAY":
                helper.setText(R.id.tv_message_type, "活动消息");
                type="活动消息";
                break;
            case "AUTHOR_REPLY_TOPIC":
                helper.setText(R.id.tv_message_type, "活动消息");
                type="活动消息";
                break;
            case "NUMBER_OF_TOPIC_REPLIES":
                helper.setText(R.id.tv_message_type, "活动消息");
                type="活动消息";
                break;

            // These four codes fall into the interaction category.
            case "TOPIC":
                helper.setText(R.id.tv_message_type, "互动消息");
                type="互动消息";
                break;
            case "RESOURCES":
                helper.setText(R.id.tv_message_type, "互动消息");
                type="互动消息";
                break;
            case "TOPIC_LIKES":
                helper.setText(R.id.tv_message_type, "互动消息");
                type="互动消息";
                break;
            case "TOPIC_COMMENT":
                type="互动消息";
                helper.setText(R.id.tv_message_type, "互动消息");
                break;

            // Book-review invitations, income arrivals and an empty type code are all shown as
            // system messages.
            case "INVITATION_BOOK_REVIEW":
                helper.setText(R.id.tv_message_type, "系统消息");
                type="系统消息";
                break;
            case "DISTRIBUTION_INCOME_TO_ACCOUNT":
                helper.setText(R.id.tv_message_type, "系统消息");
                type="系统消息";
                break;
            case "":
                helper.setText(R.id.tv_message_type, "系统消息");
                type="系统消息";
                break;
        }
        //未读标记的圆点
        Drawable drawable = mContext.getResources().getDrawable(R.drawable.yuan);
        // setCompoundDrawables draws only within the drawable's bounds, so these are set to its
        // intrinsic minimum size before it is attached.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        //已读时清除右侧圆点,未读时在时间右侧显示圆点
        if (model.isRead()) {
            tvTime.setCompoundDrawables(null, null, null, null);
        } else {
            tvTime.setCompoundDrawables(null, null, drawable, null);
        }
        //将创建时间显示成 xx月xx日 时:分 样式
        Calendar calendar = Calendar.getInstance();
        // createDate is taken as epoch milliseconds; the pattern gives two-digit month and day,
        // then 24-hour time, in the device's time zone.
        calendar.setTimeInMillis(model.getCreateDate());
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 HH:mm");
        helper.setText(R.id.tv_content, model.getContent());
        helper.setText(R.id.tv_time,sdf.format(calendar.getTime()));
    }
}
