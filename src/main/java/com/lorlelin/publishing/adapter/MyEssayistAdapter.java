/*
 * Binds one row per book in the user's notes list, showing the cover image, title, author and a
 * count of notes.
 */
package com.lorlelin.publishing.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.lorlelin.publishing.R;
import com.lorlelin.publishing.bean.MyEssayistBean;
import com.galnovel.mylibrary.base.RecyclerViewAdapter;
import com.galnovel.mylibrary.base.ViewHolderHelper;
import com.galnovel.mylibrary.util.GlideUtil;

/*
我的评论 Adapter
 */
public class MyEssayistAdapter extends RecyclerViewAdapter<MyEssayistBean> {

    public MyEssayistAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_my_essayist);
    }


    @Override
    protected void fillData(ViewHolderHelper helper, int i, MyEssayistBean model) {
        ImageView imageView=helper.getImageView(R.id.iv_book);
        // The cover URL is a fixed static host followed by the image path from the bean, loaded
        // through GlideUtil into iv_book.
        GlideUtil.display(mContext,"https://static.publisher.example/"+model.getImage(),imageView);
        helper.setText(R.id.tv_book_name,model.getName());
        helper.setText(R.id.tv_book_autor,model.getAuthor());
        // The count gets the suffix "条随笔", so 3 shows as "3条随笔".
        helper.setText(R.id.tv_num,model.getNum()+"条随笔");
    }
}
