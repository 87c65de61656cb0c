/*
 * Ties GuessLoveBean items to the item_guess_you_love layout. fillData sets nothing, so each row
 * shows the layout exactly as inflated.
 */
package com.lorlelin.publishing.adapter;

import android.support.v7.widget.RecyclerView;

import com.lorlelin.publishing.R;
import com.lorlelin.publishing.bean.GuessLoveBean;
import com.galnovel.mylibrary.base.RecyclerViewAdapter;
import com.galnovel.mylibrary.base.ViewHolderHelper;

public class GuessLoveAdapter extends RecyclerViewAdapter<GuessLoveBean>{

    public GuessLoveAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_guess_you_love);
    }

    @Override
    protected void fillData(ViewHolderHelper holderHelper, int position, GuessLoveBean model) {

    }
}
