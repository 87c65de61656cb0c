/*
 * Binds TopBean items into cards from item_top. The model's type, 1 to 4, picks the card
 * background and which of two image views gets the picture. The name goes into the title, and the
 * values of getTop1 to getTop3 go into numbered lines. The row at position 0 gets a left margin so
 * the first card is inset from the list edge, and every other row has that margin cleared.
 */
package com.lorlelin.publishing.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lorlelin.publishing.R;
import com.lorlelin.publishing.bean.TopBean;
import com.galnovel.mylibrary.base.RecyclerViewAdapter;
import com.galnovel.mylibrary.base.ViewHolderHelper;
import com.galnovel.mylibrary.util.GlideUtil;

public class TopAdapter extends RecyclerViewAdapter<TopBean> {

    public TopAdapter(RecyclerView recyclerView){
        super(recyclerView, R.layout.item_top);
    }

    @Override
    protected void fillData(ViewHolderHelper helper, int position, TopBean model) {
        LinearLayout linearLayout = (LinearLayout) helper.getView(R.id.ll);
        RelativeLayout relativeLayout = (RelativeLayout) helper.getView(R.id.ll_all);

        ImageView ivOne = helper.getImageView(R.id.iv_top_one);
        ImageView ivTwo = helper.getImageView(R.id.iv_top_two);
        helper.getTextView(R.id.tv_top);

        // Types 1 and 4 load into iv_top_one, and types 2 and 3 load into iv_top_two. A type
        // outside 1 to 4 matches no case, so the background, title and image keep whatever the
        // recycled row last showed.
        switch (model.getType()) {
            case 1:
                linearLayout.setBackgroundResource(R.mipmap.bg4);
                helper.setText(R.id.tv_top_type, model.getName());
                GlideUtil.display(mContext,"https://files.example/"+model.getImage(),ivOne);
                break;
            case 2:
                linearLayout.setBackgroundResource(R.mipmap.bg3);
                helper.setText(R.id.tv_top_type, model.getName());
                GlideUtil.display(mContext,"https://files.example/"+model.getImage(),ivTwo);
                break;
            case 3:
                linearLayout.setBackgroundResource(R.mipmap.bg6);
                helper.setText(R.id.tv_top_type, model.getName());
                GlideUtil.display(mContext,"https://files.example/"+model.getImage(),ivTwo);
                break;
            case 4:

                linearLayout.setBackgroundResource(R.mipmap.bg5);
                helper.setText(R.id.tv_top_type, model.getName());
                GlideUtil.display(mContext,"https://files.example/"+model.getImage(),ivOne);
                break;
        }

        // Rows are recycled, so a view laid out as the first card can come back at another
        // position. The else branch sets the left margin to zero to undo the 40 px inset given
        // here.
        if (helper.getPosition() == 0) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            params.setMargins(40, 0, 0, 0);
            linearLayout.setLayoutParams(params);
        } else {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) linearLayout.getLayoutParams();
            params.leftMargin = 0;
            linearLayout.setLayoutParams(params);
        }

        // Each line is the rank number, a space, then the entry; for example, the first line is "1
        // " followed by getTop1().
        helper.setText(R.id.tv_one, 1 + " " + model.getTop1());
        helper.setText(R.id.tv_two, 2 + " " + model.getTop2());
        helper.setText(R.id.tv_three, 3 + " " + model.getTop3());
    }
}
