/*
 * Binds one reading-activity entry per row: cover, title, author, group name, validity period, and
 * a status label computed against the current time. The status also sets the check-in button text.
 * Both buttons open web view screens, passing the entry's group id and book id as the extras id
 * and bookid.
 */
package com.lorlelin.publishing.adapter;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlelin.publishing.R;
import com.lorlelin.publishing.bean.MyBookBillBean;
import com.lorlelin.publishing.webview.BookBillMessageWebview;
import com.lorlelin.publishing.webview.PunchcardWebView;
import com.galnovel.mylibrary.base.RecyclerViewAdapter;
import com.galnovel.mylibrary.base.ViewHolderHelper;
import com.galnovel.mylibrary.util.GlideUtil;
import com.galnovel.mylibrary.util.TimeUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

//我的书账
public class MyBookBillAdapter extends RecyclerViewAdapter<MyBookBillBean> {


    public MyBookBillAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_my_book_bill);
    }

    @Override
    protected void fillData(ViewHolderHelper helper, int position, final MyBookBillBean model) {

        ImageView iv_book = helper.getImageView(R.id.iv_book);
        Button clock_in = (Button) helper.getView(R.id.bt_clock);
        Button bt_look = (Button) helper.getView(R.id.bt_look);
        TextView tv_type = helper.getTextView(R.id.tv_type);
        GlideUtil.display(mContext, "https://files.publisher.example/" + model.getImage(), iv_book);
        helper.setText(R.id.tv_name, model.getName());
        helper.setText(R.id.tv_author, model.getAuthor());
        helper.setText(R.id.tv_message, model.getBookGroupName());

        // Only month and day are shown. A period from 1 March to 31 March reads 有效期：03.01 - 03.31,
        // and the year is dropped.
        Calendar createTime = Calendar.getInstance();
        createTime.setTimeInMillis(model.getCreateDate());
        SimpleDateFormat mCreateFormat = new SimpleDateFormat("MM.dd");
        Date createDdate = createTime.getTime();

        Calendar endTime = Calendar.getInstance();
        endTime.setTimeInMillis(model.getEndDate());
        SimpleDateFormat mEndFormat = new SimpleDateFormat("MM.dd");
        Date endDdate = endTime.getTime();
        helper.setText(R.id.tv_time, "有效期：" + mCreateFormat.format(createDdate) + " - " + mEndFormat.format(endDdate));


        TimeUtil.getCurrent();
        long start = (System.currentTimeMillis());
        Long end = model.getEndDate();
        // The label's original colors are saved in a tag on the first bind. A recycled row that
        // was grayed as ended can then get them back when it is bound to a running entry.
        if (tv_type.getTag(R.id.tv_type) == null) {
            tv_type.setTag(R.id.tv_type, tv_type.getTextColors());
        }
        // An end time equal to now counts as ended. A running entry shows 打卡记录 when today is
        // already signed in, and 今日打卡 otherwise.
        if (end > start) {
            tv_type.setTextColor((ColorStateList) tv_type.getTag(R.id.tv_type));
            tv_type.setText("进行中");
            if (model.isTodayIsSignIn()) {
                clock_in.setText("打卡记录");
            } else {
                clock_in.setText("今日打卡");
            }
        } else if (end < start || end == start) {
            //已结束
            clock_in.setText("活动已结束");
            tv_type.setTextColor(mContext.getResources().getColor(R.color.gray_tv));
            tv_type.setText("已结束");
        }


        //我的书账
        bt_look.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, BookBillMessageWebview.class);
                intent.putExtra("id",model.getBookGroupId());
                intent.putExtra("bookid", model.getBookId());
                mContext.startActivity(intent);
            }
        });
        //我要打卡
        clock_in.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PunchcardWebView.class);
                intent.putExtra("id",model.getBookGroupId());
                intent.putExtra("bookid", model.getBookId());
                mContext.startActivity(intent);
            }
        });

    }

}
