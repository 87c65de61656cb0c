/*
 * Attaches TopicBean items to rows inflated from item_topic; fillData leaves every view untouched,
 * so each row shows the layout as inflated regardless of the model.
 */
package com.lorlelin.publishing.adapter;

import android.support.v7.widget.RecyclerView;

import com.lorlelin.publishing.R;
import com.lorlelin.publishing.bean.TopicBean;
import com.galnovel.mylibrary.base.RecyclerViewAdapter;
import com.galnovel.mylibrary.base.ViewHolderHelper;

public class TopicAdapter extends RecyclerViewAdapter<TopicBean> {

    public TopicAdapter(RecyclerView recyclerView){
        super(recyclerView, R.layout.item_topic);
    }

    @Override
    protected void fillData(ViewHolderHelper helper, int position, TopicBean model) {

    }

}
