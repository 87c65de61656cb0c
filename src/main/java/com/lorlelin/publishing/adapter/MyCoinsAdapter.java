/*
 * Binds one book-coin transaction per row. It shows a text for the transaction type, the time as
 * MM.dd HH:mm, the change amount with a sign, and the balance after the change.
 */
package com.lorlelin.publishing.adapter;

import android.support.v7.widget.RecyclerView;

import com.lorlelin.publishing.R;
import com.lorlelin.publishing.bean.MyCoinsBean;
import com.galnovel.mylibrary.base.RecyclerViewAdapter;
import com.galnovel.mylibrary.base.ViewHolderHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

//书币明细
public class MyCoinsAdapter extends RecyclerViewAdapter<MyCoinsBean> {


    public MyCoinsAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_my_coins);
    }

    @Override
    protected void fillData(ViewHolderHelper helper, int position, MyCoinsBean model) {
        String Type = null;

        // A type not listed leaves Type null; the message text is then null and the coin fields
        // show the values without a sign.
        switch (model.getType()) {
            case "scan_book":
                Type = "扫书";
                break;
            case "sign":
                Type = "签到";
                break;
            case "sub_wx":
                Type = "关注公众号";
                break;
            case "download_app":
                Type = "下载app";
                break;
            case "_info":
                Type = "完善个人信息";
                break;
            case "share":
                Type = "分享";
                break;
            case "intro":
                Type = "邀请好友注册";
                break;
            case "read":
                Type = "阅读电子书";
                break;
            case "listen":
                Type = "每日听书";
                break;
            case "video":
                Type = "观看视频";
                break;
            case "note":
                Type = "写随笔";
                break;
            case "favorite":
                Type = "收藏金句";
                break;
            case "comment":
                Type = "评论";
                break;
            case "consume":
                Type = "消费";
                break;
            case "refund":
                Type = "退款";
                break;
        }
        helper.setText(R.id.tv_message, Type);
        Calendar lastTime = Calendar.getInstance();
        lastTime.setTimeInMillis(model.getCreateDate());
        // The time is formatted in the device's default time zone without the year, so entries
        // from different years on the same day and time look alike.
        SimpleDateFormat mLastFormat = new SimpleDateFormat("MM.dd HH:mm");
        Date latstDdate = lastTime.getTime();

        helper.setText(R.id.tv_time, mLastFormat.format(latstDdate));
        // Only 消费 gets a minus; every other listed type, 退款 included, gets a plus. For example, a
        // consume entry with a change of 30 and a balance of 120 shows -30 and 当前书币 120.
        if (Type != null) {
            if (Type.equals("消费")) {
                helper.setText(R.id.tv_coins, "-" + model.getChangeNum());
                helper.setText(R.id.tv_present_coins, "当前书币 " + model.getAfterNum());

            } else {
                helper.setText(R.id.tv_coins, "+" + model.getChangeNum());
                helper.setText(R.id.tv_present_coins, "当前书币 " + model.getAfterNum());
            }
        } else {
            helper.setText(R.id.tv_coins, "" + model.getChangeNum());
            helper.setText(R.id.tv_present_coins, "当前书币 " + model.getAfterNum());
        }

    }

}
