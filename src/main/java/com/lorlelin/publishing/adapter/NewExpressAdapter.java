/*
 * Fills course rows of item_new_express with a duration and lesson count, a rounded cover image,
 * the name, a price label and a follower count. The duration uses the largest unit that TimeUtils
 * reports as nonzero. The price view's text size changes per item, so its original size is saved
 * on the view itself and restored when needed.
 */
package com.lorlelin.publishing.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlelin.publishing.R;
import com.lorlelin.publishing.bean.NewExpressBean;
import com.lorlelin.publishing.utils.TimeUtils;
import com.galnovel.mylibrary.base.RecyclerViewAdapter;
import com.galnovel.mylibrary.base.ViewHolderHelper;
import com.galnovel.mylibrary.util.GlideUtil;

public class NewExpressAdapter extends RecyclerViewAdapter<NewExpressBean> {


    public NewExpressAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_new_express);
    }

    @Override
    protected void fillData(ViewHolderHelper helper, int position, NewExpressBean itemData) {
        String course1 = TimeUtils.getHours(itemData.getTotalPlayTime());
        String course2 = TimeUtils.getMins(itemData.getTotalPlayTime());
        TextView money = helper.getTextView(R.id.tv_money);
        // On the first bind of this TextView, its layout text size in pixels is stored as a tag
        // keyed by its own id. The goods branch below reads it back to undo the fixed size that
        // the other branches set on the same recycled view.
        if (money.getTag(R.id.tv_money) == null) {
            money.setTag(R.id.tv_money, money.getTextSize());
        }
        // Picks the unit by string comparison: hours unless getHours returns exactly "0.00", then
        // minutes unless getMins also returns "0.00", then seconds. For example, hours "0.00" and
        // minutes "12.50" produce the minutes text with the minutes suffix.
        String course = course1.equals("0.00") ?
                (course2.equals("0.00") ? TimeUtils.getSeconds(itemData.getTotalPlayTime()) + "秒" :
                        TimeUtils.getMins(itemData.getTotalPlayTime())
                                + "分钟") :
                TimeUtils.getHours(itemData.getTotalPlayTime())
                        + "小时";

        helper.setText(R.id.tv_time,   course +" | "+itemData.getProgramNum()+"讲" );
        ImageView book = helper.getImageView(R.id.iv_course);
        GlideUtil.displayGlideRound( mContext, "https://files.publisher.example/" + itemData.getImage(), book, 5);
        helper.setText(R.id.tv_course_name,itemData.getName());
        // isFree is checked first, so an item that is both free and goods shows the free label.
        // setTextSize(15) is in sp. The goods branch restores the saved size in px, because
        // getTextSize returns pixels.
        if (itemData.isFree()) {
            helper.setText(R.id.tv_money,"免费");
            money.setTextSize(15);
            helper.setText(R.id.tv_hits,itemData.getHits()+"人关注");
        }else if (itemData.isGoods()){
            helper.setText(R.id.tv_money,"¥"+itemData.getGoodsPrice());
            money.setTextSize(TypedValue.COMPLEX_UNIT_PX, (Float) money.getTag(R.id.tv_money));
            helper.setText(R.id.tv_hits,itemData.getHits()+"人关注");

        }else {
            helper.setText(R.id.tv_money,"敬请期待");
            money.setTextSize(15);
            helper.setText(R.id.tv_hits,itemData.getHits()+"人关注");

        }
    }
}
