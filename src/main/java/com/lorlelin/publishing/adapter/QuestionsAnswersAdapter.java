/*
 * Inflates the questions-and-answers row layout for each QuestionsAnswersBean and binds no data
 * into it.
 */
package com.lorlelin.publishing.adapter;

import android.support.v7.widget.RecyclerView;

import com.lorlelin.publishing.R;
import com.lorlelin.publishing.bean.QuestionsAnswersBean;
import com.galnovel.mylibrary.base.RecyclerViewAdapter;
import com.galnovel.mylibrary.base.ViewHolderHelper;

public class QuestionsAnswersAdapter extends RecyclerViewAdapter<QuestionsAnswersBean> {

    public QuestionsAnswersAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_questions_answers);
    }

    /**
     * Left empty, so each row shows the inflated layout unchanged, whatever the bean holds.
     */
    @Override
    protected void fillData(ViewHolderHelper viewHolderHelper, int i, QuestionsAnswersBean item) {

    }
}
