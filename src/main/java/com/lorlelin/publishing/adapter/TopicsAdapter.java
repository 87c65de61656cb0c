/*
 * Binds TopicsBean items into rows from item_topics, showing a title with a fire icon added at its
 * end, a book-style cover, the topic name tagged with "#" and a reply count.
 */
package com.lorlelin.publishing.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlelin.publishing.R;
import com.lorlelin.publishing.bean.TopicsBean;
import com.lorlelin.publishing.utils.TextViewUtils;
import com.galnovel.mylibrary.base.RecyclerViewAdapter;
import com.galnovel.mylibrary.base.ViewHolderHelper;
import com.galnovel.mylibrary.util.GlideUtil;

public class TopicsAdapter extends RecyclerViewAdapter<TopicsBean> {

    private StringBuilder stringBuilder;
    private String substring;

    public TopicsAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_topics);
    }

    @Override
    protected void fillData(ViewHolderHelper helper, int position, TopicsBean model) {
        TextView textView = helper.getTextView(R.id.tv_titler);
        // A title longer than 30 characters is cut to its first 20 plus "...". A 25-character
        // title shows whole, while a 31-character one becomes 23 characters. getTitle must not be
        // null.
        if(model.getTitle().length()>30){
            substring = model.getTitle().substring(0,20)+"...";
        }else{
            substring = model.getTitle();
        }
        textView.setText(substring);// 将要绘制的文字
        Drawable dra = mContext.getResources().getDrawable(R.mipmap.icon_fire);
        // The cast needs the adapter's context to be an Activity; otherwise a ClassCastException
        // is thrown.
        TextViewUtils.addDrawableInEnd(textView, (Activity) mContext, dra, substring);
        ImageView imageView = helper.getImageView(R.id.iv_book);
        GlideUtil.displayBook(mContext,"https://files.example/"+model.getImage(),imageView);
        helper.setText(R.id.tv_book_name,"#"+model.getName());
        helper.setText(R.id.tv_personNum,model.getCommentNumber()+"回复");
    }
}
