/*
 * Binds ScanBookBean rows into item_scan_book: a cover loaded by GlideUtil.displayGlideRound with
 * argument 3 from the storage prefix plus the image path, along with the name, author and intro
 * texts.
 */
package com.lorlelin.publishing.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.lorlelin.publishing.R;
import com.lorlelin.publishing.bean.ScanBookBean;
import com.galnovel.mylibrary.base.RecyclerViewAdapter;
import com.galnovel.mylibrary.base.ViewHolderHelper;
import com.galnovel.mylibrary.util.GlideUtil;

public class ScanBookListAdapter  extends RecyclerViewAdapter<ScanBookBean> {

    public ScanBookListAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_scan_book);
    }

    @Override
    protected void fillData(ViewHolderHelper holder, int position, ScanBookBean model) {
        ImageView iv_book=holder.getImageView(R.id.iv_book);
        // String concatenation turns a null image path into the text "null", so the request still
        // goes to the prefix.
        String url="https://file.storage.example/"+model.getImage();
        GlideUtil.displayGlideRound(mContext,url,iv_book,3);
        holder.setText(R.id.tv_book,model.getName());
        holder.setText(R.id.tv_author,model.getAuthor());
        holder.setText(R.id.tv_intor,model.getIntro());
    }

}
