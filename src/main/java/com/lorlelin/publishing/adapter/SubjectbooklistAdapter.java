/*
 * Binds each SubjectbooklistBean into a row inflated from item_subjectbooklist, showing a cover
 * image loaded through GlideUtil, the name and a book count. The base RecyclerViewAdapter calls
 * fillData for each row it binds.
 */
package com.lorlelin.publishing.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.lorlelin.publishing.R;
import com.lorlelin.publishing.bean.SubjectbooklistBean;
import com.galnovel.mylibrary.base.RecyclerViewAdapter;
import com.galnovel.mylibrary.base.ViewHolderHelper;
import com.galnovel.mylibrary.util.GlideUtil;

public class SubjectbooklistAdapter extends RecyclerViewAdapter<SubjectbooklistBean> {

    public SubjectbooklistAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_subjectbooklist);
    }

    @Override
    protected void fillData(ViewHolderHelper helper, int position, SubjectbooklistBean model) {
        ImageView imageView = helper.getImageView(R.id.iv_dan);
        // The model's image path is appended to the fixed file host to form the URL that GlideUtil
        // loads.
        GlideUtil.displayTop(mContext,"https://files.example/"+model.getImage(),imageView, 5);
        helper.setText(R.id.tv_dan_name,model.getName());
        helper.setText(R.id.tv_book_num,"共"+model.getBookNum()+"册图书");
    }
}
