/*
 * Fills activity rows from OfflinActiviteBean items: signed-up count over the limit, a shortened
 * name with an optional fire icon, a rounded image, the month.day apply window, a status label
 * with colour, and a type label prefixed by offline or online. Server codes for status and type
 * are mapped to fixed display text with switch statements. The two fields are scratch values that
 * are recomputed before each use in a bind, so they carry nothing from one row to the next.
 */
package com.lorlelin.publishing.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlelin.publishing.R;
import com.lorlelin.publishing.bean.OfflinActiviteBean;
import com.lorlelin.publishing.utils.TextViewUtils;
import com.galnovel.mylibrary.base.RecyclerViewAdapter;
import com.galnovel.mylibrary.base.ViewHolderHelper;
import com.galnovel.mylibrary.util.GlideUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class OfflineActiviteAdapter extends RecyclerViewAdapter<OfflinActiviteBean> {

    private String type;
    private String substring;

    public OfflineActiviteAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_offline_acitvite);
    }

    @Override
    protected void fillData(ViewHolderHelper helper, int position, OfflinActiviteBean itemData) {
        TextView usually = (TextView) helper.getView(R.id.tv_activite_name);
        TextView type1 = helper.getTextView(R.id.ll_type);
        // A limit of -1 means unlimited. For example, 12 signed with limit -1 shows 12 over the
        // unlimited text, while 12 signed with limit 50 shows "12/50".
        if (itemData.getLimitNum() == -1) {
            helper.setText(R.id.tv_apply, itemData.getSignNum() + "/" + "不限");
        } else {
            helper.setText(R.id.tv_apply, itemData.getSignNum() + "/" + itemData.getLimitNum());
        }
        // Names longer than 30 characters are cut to their first 30 and get three dots, so a
        // 45-character name shows 33 characters. A null name throws here.
        if (itemData.getName().length() > 30) {
            substring = itemData.getName().substring(0, 30) + "...";
        } else {
            substring = itemData.getName();
        }

        usually.setText(substring);
        // Hot rows pass the shortened name and the fire icon to TextViewUtils.addDrawableInEnd.
        // The cast requires mContext to be an Activity, or a ClassCastException is thrown.
        if (itemData.isHot()) {

            Drawable test = mContext.getResources().getDrawable(R.mipmap.icon_fire);
            TextViewUtils.addDrawableInEnd(usually, (Activity) mContext, test,substring);
        } else {
            usually.setText(substring);
        }

        ImageView book = helper.getImageView(R.id.iv_activite);
        GlideUtil.displayGlideRound(mContext, "https://files.publisher.example/" + itemData.getImage(), book, 5);
        // Both ends of the apply window are formatted as month.day in the default time zone, for
        // example "03.05 - 03.20", with the year dropped.
        long startTime = itemData.getApplyStartDate();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(startTime);
        SimpleDateFormat startFormat = new SimpleDateFormat("MM.dd");
        long endTime = itemData.getApplyEndDate();
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTimeInMillis(endTime);
        SimpleDateFormat endFormat = new SimpleDateFormat("MM.dd");
        helper.setText(R.id.tv_activity_time, startFormat.format(calendar.getTime()) + " - " + endFormat.format(calendar1.getTime()));
        TextView residue_number = (TextView) helper.getTextView(R.id.tv_residus_number);

        // Remaining places, shown only in the APPLY_RESIDUE case. For example, limit 50 with 12
        // signed gives 38.
        int number = itemData.getLimitNum() - itemData.getSignNum();
        // The two end states use the gray colour and the other listed codes use orange. An
        // unlisted code sets neither text nor colour, so the view keeps what a recycled row left.
        // A null status throws, because a switch on a String calls hashCode.
        switch (itemData.getShowStatus()) {
            case "APPLY_NOT_START":
                residue_number.setTextColor(mContext.getResources().getColor(R.color.orange_one));
                residue_number.setText("报名未开始");
                break;

            case "ACTIVITY_UNDERWAY":
                residue_number.setTextColor(mContext.getResources().getColor(R.color.orange_one));
                residue_number.setText("活动进行中");
                break;

            case "APPLY_FULL":
                residue_number.setTextColor(mContext.getResources().getColor(R.color.orange_one));

                residue_number.setText("已满额");

                break;
            case "APPLY_RESIDUE":
                residue_number.setTextColor(mContext.getResources().getColor(R.color.orange_one));

                residue_number.setText("仅剩" + String.valueOf(number) + "个名额");
                break;
            case "APPLY":
                residue_number.setTextColor(mContext.getResources().getColor(R.color.orange_one));

                residue_number.setText("报名中");
                break;

            case "APPLY_END":
                residue_number.setText("报名已结束");
                residue_number.setTextColor(mContext.getResources().getColor(R.color.gray_tv));
                break;

            case "ACTIVITY_END":
                residue_number.setText("活动已结束");
                residue_number.setTextColor(mContext.getResources().getColor(R.color.gray_tv));
                break;
            case "SIGN_IN":
                residue_number.setTextColor(mContext.getResources().getColor(R.color.orange_one));

                residue_number.setText("入场签到");
                break;
            case "ALREADY_SIGN":
                residue_number.setTextColor(mContext.getResources().getColor(R.color.orange_one));

                residue_number.setText("已报名");
                break;
            case "ACTIVITY_RECORD":
                residue_number.setTextColor(mContext.getResources().getColor(R.color.orange_one));

                residue_number.setText("上传活动风采");
                break;
        }

        // This literal matches no case above, so the switch left the view unchanged, and the
        // status text is shown as-is in gray.
        if (itemData.getShowStatus().equals("已结束")) {
            residue_number.setText(itemData.getShowStatus());
            residue_number.setTextColor(mContext.getResources().getColor(R.color.gray_tv));
        }

        // A null, empty or unmapped type skips the mapping, and type stays empty for this row.
        type = "";
        if (itemData.getType() == null || itemData.getType().equals("")) {
        } else {

            switch (itemData.getType()) {
                case "THEME_SALON":
                    type = "主题沙龙";
                    break;
                case "NEW_BOOK_SHARING":
                    type = "新书分享会";
                    break;
                case "CO_READING_ACTIVITIES":
                    type = "共读活动";
                    break;
                case "EVENT_RECRUITMENT":
                    type = "招募活动";
                    break;
                case "COMMEMORATE":
                    type = "纪念活动 ";
                    break;
                case "OTHER":
                    type = "其他";
                    break;
                default:
                    break;
            }
        }


        LinearLayout usually1 = (LinearLayout) helper.getView(R.id.ll);
        // Only the exact value "offline" gets the outlined background and the offline prefix. Any
        // other value gets the filled background and the online prefix. A null property throws.
        if (itemData.getProperty().equals("offline")) {
            usually1.setVisibility(View.VISIBLE);
            usually1.setBackgroundResource(R.drawable.shape_offline_line);
            type1.setText("线下·" + type);

        } else {
            usually1.setBackgroundResource(R.drawable.shape_offline_all);
            usually1.setVisibility(View.VISIBLE);
            type1.setText("线上·" + type);
        }
    }
}
