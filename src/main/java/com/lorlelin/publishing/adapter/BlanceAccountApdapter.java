/*
 * Binds each balance ledger entry to a row with its icon, change time, signed amount, description
 * and, for withdrawals, an audit status tag. The entry's type string picks the sign, the text
 * source and, for top-ups only, a green amount colour. Because rows are recycled, the amount
 * colour and the status tag are reset at the start of every bind, before the type switch writes
 * them.
 */
package com.lorlelin.publishing.adapter;

import android.content.res.ColorStateList;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlelin.publishing.R;
import com.lorlelin.publishing.bean.BlanceAccountBean;
import com.galnovel.mylibrary.base.RecyclerViewAdapter;
import com.galnovel.mylibrary.base.ViewHolderHelper;
import com.galnovel.mylibrary.util.GlideUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 余额账单
 */

public class BlanceAccountApdapter extends RecyclerViewAdapter<BlanceAccountBean> {
    public BlanceAccountApdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_blance_account);
    }

    @Override
    protected void fillData(ViewHolderHelper helper, int position, BlanceAccountBean model) {

        ImageView iv_earnings;
        iv_earnings = helper.getImageView(R.id.iv_earnings);
        // The icon path is appended to the file host prefix before loading.
        String url = "https://file.example/" + model.getIcon();
        GlideUtil.display(mContext, url, iv_earnings);

        Calendar cal = Calendar.getInstance();
        // changeDate is epoch milliseconds, shown as month and day with the 月 and 日 characters,
        // followed by 24-hour time.
        cal.setTimeInMillis(model.getChangeDate());
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 HH:mm");
        helper.setText(R.id.tv_earnings_time, sdf.format(cal.getTime()));

        TextView tv_amount = helper.getTextView(R.id.tv_money);
        // The first bind of a view stores its layout-defined text colours under the tv_money tag
        // key; later binds restore them, so the green set for a recharge row does not carry over
        // into a recycled view.
        if (tv_amount.getTag(R.id.tv_money) == null) {
            tv_amount.setTag(R.id.tv_money, tv_amount.getTextColors());
        }
        tv_amount.setTextColor((ColorStateList) tv_amount.getTag(R.id.tv_money));
        helper.setText(R.id.tv_earnings_stars, "");

        // Credits (recharge, refund, withdraw_refund, income, agent) get a + prefix and debits
        // (withdraw, consume) get a -, so a changeBalance of 20 on a withdraw row shows -20. A
        // type outside these seven leaves the amount and message text from the previous bind.
        switch (model.getType()) {
            case "recharge":

                /**
                 * 充值
                 */
                String reason = model.getReason();
                helper.setText(R.id.tv_money, "+" + model.getChangeBalance());
                TextView tv_money = helper.getTextView(R.id.tv_money);
                // Only recharge rows turn the amount green; the colour restore above undoes this
                // when the view is reused.
                tv_money.setTextColor(mContext.getResources().getColor(R.color.green_tv));
                helper.setText(R.id.tv_earnings_message, reason);


                break;
            case "refund":

                /**
                 * 退款
                 */
                String orders = model.getReason();
                // Refunds keep the restored default colour rather than green.
                helper.setText(R.id.tv_money, "+" + model.getChangeBalance());
                helper.setText(R.id.tv_earnings_message, orders);

                break;
            case "withdraw":
                /**
                 * 提现
                 */
                helper.setText(R.id.tv_money, "-" + model.getChangeBalance());
                helper.setText(R.id.tv_earnings_message, model.getReason());


                // tv_earnings_stars is written only for withdraw rows with one of the three known
                // statuses. Every other row shows it empty.
                if (model.getAuditStatus() != null) {
                    switch (model.getAuditStatus()) {
                        case "INITIAL":
                            //待审核
                            helper.setText(R.id.tv_earnings_stars, "[待审核]");
                            break;
                        case "APPROVED":
                            //审核通过
                            helper.setText(R.id.tv_earnings_stars, "[审核通过]");
                            break;
                        case "REJECTED":
                            //审核拒绝
                            helper.setText(R.id.tv_earnings_stars, "[审核拒绝]");
                            break;

                    }
                }
                helper.setText(R.id.tv_earnings_message, model.getReason());

                break;
            case "consume":

                /**
                 * 消费
                 */
                helper.setText(R.id.tv_money, "-" + model.getChangeBalance());
                helper.setText(R.id.tv_earnings_message, model.getReason());

                break;
            case "withdraw_refund":

                /**
                 * 提现 退款
                 */
                helper.setText(R.id.tv_earnings_message, model.getDescription());
                helper.setText(R.id.tv_money, "+" + model.getChangeBalance());


                break;
            case "income":

                /**
                 * 收入
                 */
                String soure = model.getReason();
                helper.setText(R.id.tv_money, "+" + model.getChangeBalance());
                helper.setText(R.id.tv_earnings_message, soure);

                break;
            case "agent":
                /**
                 * 代理商分成
                 */
                String rea = model.getReason();
                helper.setText(R.id.tv_money, "+" + model.getChangeBalance());
                helper.setText(R.id.tv_earnings_message, rea);

                break;
        }


    }
}
