/*
 * Each row shows a book section's name and, inside it, a nested list of that section's saved
 * quotes. The bean's ebookMarkList is copied field by field into QutoesCollectionMessageBean2
 * objects, which are handed to a fresh QutoesCollectionChildAdapter on every bind. Tapping a quote
 * opens ReadBookWebView at that quote if the section's book is still in use; otherwise a toast is
 * shown. The inner list is barred from vertical scrolling, so scroll gestures go to the outer
 * list.
 */
package com.lorlelin.publishing.adapter;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lorlelin.publishing.R;
import com.lorlelin.publishing.bean.QutoesCollectionMessageBean;
import com.lorlelin.publishing.bean.QutoesCollectionMessageBean2;
import com.lorlelin.publishing.webview.ReadBookWebView;
import com.galnovel.mylibrary.base.OnRVItemClickListener;
import com.galnovel.mylibrary.base.RecyclerViewAdapter;
import com.galnovel.mylibrary.base.ViewHolderHelper;
import com.galnovel.mylibrary.util.PreferencesHelper;
import com.galnovel.mylibrary.util.ToastUtil;

import java.util.ArrayList;

public class QutoesCollectionMessageAdapter extends RecyclerViewAdapter<QutoesCollectionMessageBean> {
    private final PreferencesHelper helper = new PreferencesHelper(mContext);

    public QutoesCollectionMessageAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_qutoes_collection_message);
    }

    @Override
    protected void fillData(ViewHolderHelper viewHolderHelper, int i, QutoesCollectionMessageBean item) {
        viewHolderHelper.setText(R.id.tv_section, item.getName());
        RecyclerView rlvCollectMessage = (RecyclerView) viewHolderHelper.getView(R.id.rlv_collect_message);
        // A new child adapter is created per bind, so a recycled row never keeps the previous
        // section's quotes or click listener.
        QutoesCollectionChildAdapter qutoesCollectionChildAdapter = new QutoesCollectionChildAdapter(rlvCollectMessage);
        //解决滑动嵌套Recyclerview滚动不流畅的问题
        rlvCollectMessage.setLayoutManager(new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                //禁止RecycleView 嵌套 RecycleView 引起的卡顿问题
                return false;
            }
        });
        rlvCollectMessage.setAdapter(qutoesCollectionChildAdapter);
        // Nine fields are copied from each mark, and any others stay at their defaults in the
        // child beans; an empty mark list gives an empty inner list.
        ArrayList<QutoesCollectionMessageBean2> list = new ArrayList<>();
        for (int j = 0; j < item.getEbookMarkList().size(); j++) {
            QutoesCollectionMessageBean2 qutoesCollectionMessageBean2 = new QutoesCollectionMessageBean2();
            qutoesCollectionMessageBean2.setUpNum(item.getEbookMarkList().get(j).getUpNum());
            qutoesCollectionMessageBean2.setFavorNum(item.getEbookMarkList().get(j).getFavorNum());
            qutoesCollectionMessageBean2.setMarkText(item.getEbookMarkList().get(j).getMarkText());
            qutoesCollectionMessageBean2.setCommentNum(item.getEbookMarkList().get(j).getCommentNum());
            qutoesCollectionMessageBean2.setMiniAnchor(item.getEbookMarkList().get(j).getMiniAnchor());
            qutoesCollectionMessageBean2.setBookId(item.getEbookMarkList().get(j).getBookId());
            qutoesCollectionMessageBean2.setEbookId(item.getEbookMarkList().get(j).getEbookId());
            qutoesCollectionMessageBean2.setChapterId(item.getEbookMarkList().get(j).getChapterId());
            qutoesCollectionMessageBean2.setCreateDate(item.getEbookMarkList().get(j).getCreateDate());
            list.add(qutoesCollectionMessageBean2);
        }
        qutoesCollectionChildAdapter.setData(list);
        qutoesCollectionChildAdapter.setOnRVItemClickListener(new OnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View itemView, int position) {
                // The availability flag comes from the section bound here, not from the tapped
                // quote, so one flag covers every quote in the row.
                if (item.iseBookIsUse()) {
                    Intent intent = new Intent(mContext, ReadBookWebView.class);
                    // position indexes the child adapter's data, which is the list built above.
                    // The ids are turned into strings by concatenating with "", while miniAnchor
                    // is passed unchanged.
                    intent.putExtra("type", "1");
                    intent.putExtra("bookid", "" + qutoesCollectionChildAdapter.getItem(position).getBookId());
                    intent.putExtra("ebookid", "" + qutoesCollectionChildAdapter.getItem(position).getEbookId());
                    intent.putExtra("miniAnchor", qutoesCollectionChildAdapter.getItem(position).getMiniAnchor());
                    intent.putExtra("chapterId", "" + qutoesCollectionChildAdapter.getItem(position).getChapterId());
                    mContext.startActivity(intent);
                }else {
                    ToastUtil.showToast(mContext,"该书已下架");
                }
            }
        });
    }
}
