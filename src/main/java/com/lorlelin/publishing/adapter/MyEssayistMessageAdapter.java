/*
 * Binds one chapter per row of a book's notes and nests a non-scrolling list of that chapter's
 * notes inside each row. fillData builds a fresh MyEssayistChildAdapter for the row's inner
 * RecyclerView, copies every entry of the chapter's ebookMarkList into new MyEssayistMessageBean2
 * objects, and hands that list to the child adapter. Tapping a note opens the reader at that note
 * when the book is still in use; otherwise a toast says the book has been taken off the shelf.
 */
package com.lorlelin.publishing.adapter;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lorlelin.publishing.R;
import com.lorlelin.publishing.bean.MyEssayistMessageBean;
import com.lorlelin.publishing.bean.MyEssayistMessageBean2;
import com.lorlelin.publishing.webview.ReadBookWebView;
import com.galnovel.mylibrary.base.OnRVItemClickListener;
import com.galnovel.mylibrary.base.RecyclerViewAdapter;
import com.galnovel.mylibrary.base.ViewHolderHelper;
import com.galnovel.mylibrary.util.PreferencesHelper;
import com.galnovel.mylibrary.util.ToastUtil;

import java.util.ArrayList;

/*
我的评论 章节Adapter
 */
public class MyEssayistMessageAdapter extends RecyclerViewAdapter<MyEssayistMessageBean> {

    private AlertDialog dialog;
    /**
     * Inside fillData, the ViewHolderHelper parameter of the same name hides this field.
     */
    private final PreferencesHelper helper;

    public MyEssayistMessageAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_myessayist_message);
        helper = new PreferencesHelper(mContext);
    }


    @Override
    protected void fillData(final ViewHolderHelper helper, final int i, final MyEssayistMessageBean model) {

        final RecyclerView rlv_my_essayist_message = helper.getView(R.id.rlv_my_essayist_message);
        // A new child adapter and layout manager are made on every bind, so nothing from a
        // recycled row's inner list carries over.
        final MyEssayistChildAdapter qutoesCollectionChildAdapter = new MyEssayistChildAdapter(rlv_my_essayist_message);
        // Vertical scrolling is turned off for the inner list so it does not scroll on its own
        // inside the outer list.
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        helper.setText(R.id.tv_section, model.getName());
        ArrayList<MyEssayistMessageBean2> myEssayistMessageBean2s = new ArrayList<>();
        // Each mark is copied field by field into a new MyEssayistMessageBean2, the type the child
        // adapter takes. getEbookMarkList must be non-null, and an empty list leaves the inner
        // list empty.
        for (int j = 0; j < model.getEbookMarkList().size(); j++) {
            MyEssayistMessageBean2 myEssayistMessageBean2 = new MyEssayistMessageBean2();
            myEssayistMessageBean2.setUpNum(model.getEbookMarkList().get(j).getUpNum());
            myEssayistMessageBean2.setFavorNum(model.getEbookMarkList().get(j).getFavorNum());
            myEssayistMessageBean2.setMarkText(model.getEbookMarkList().get(j).getMarkText());
            myEssayistMessageBean2.setCommentNum(model.getEbookMarkList().get(j).getCommentNum());
            myEssayistMessageBean2.setUserText(model.getEbookMarkList().get(j).getUserText());
            myEssayistMessageBean2.setMiniAnchor(model.getEbookMarkList().get(j).getMiniAnchor());
            myEssayistMessageBean2.setBookId(model.getEbookMarkList().get(j).getBookId());
            myEssayistMessageBean2.setEbookId(model.getEbookMarkList().get(j).getEbookId());
            myEssayistMessageBean2.setChapterId(model.getEbookMarkList().get(j).getChapterId());
            myEssayistMessageBean2.setCreateDate(model.getEbookMarkList().get(j).getCreateDate());
            myEssayistMessageBean2s.add(myEssayistMessageBean2);
        }
        qutoesCollectionChildAdapter.setData(myEssayistMessageBean2s);
        rlv_my_essayist_message.setLayoutManager(linearLayoutManager2);
        rlv_my_essayist_message.setAdapter(qutoesCollectionChildAdapter);
        qutoesCollectionChildAdapter.setOnRVItemClickListener(new OnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View itemView, int position) {
                // model is the chapter bound to this row and is captured by the listener. position
                // indexes the child adapter, so getItem returns the tapped note.
                if (model.iseBookIsUse()==true) {
                    Intent intent = new Intent(mContext, ReadBookWebView.class);
                    // The reader receives type "1", plus the book, ebook and chapter ids converted
                    // to Strings, and the note's miniAnchor unchanged.
                    intent.putExtra("type", "1");
                    intent.putExtra("bookid", qutoesCollectionChildAdapter.getItem(position).getBookId() + "");
                    intent.putExtra("ebookid", qutoesCollectionChildAdapter.getItem(position).getEbookId() + "");
                    intent.putExtra("miniAnchor", qutoesCollectionChildAdapter.getItem(position).getMiniAnchor());
                    intent.putExtra("chapterId", qutoesCollectionChildAdapter.getItem(position).getChapterId() + "");
                    mContext.startActivity(intent);
                }else {
                    ToastUtil.showToast(mContext,"该书已下架");
                }
            }
        });

    }

}
