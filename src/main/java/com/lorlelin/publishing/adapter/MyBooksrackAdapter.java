/*
 * ListView adapter for the bookshelf: each book row shows either a check box or a progress bar,
 * and one extra row after the books shows the LL2 layout instead. Check states come from a
 * SparseBooleanArray owned by the caller and keyed by position. The caller switches check-box mode
 * with setShowCheckBox.
 */
package com.lorlelin.publishing.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlelin.publishing.R;
import com.lorlelin.publishing.bean.BookrackBean;

import java.util.ArrayList;

//我的书架adapter
public class MyBooksrackAdapter extends BaseAdapter {
    Context context;
    /**
     * Replaced in the constructor by the caller's list, which the adapter then reads directly.
     */
    ArrayList<BookrackBean> list = new ArrayList<BookrackBean>();
    /**
     * Holder of the row being bound. showAndHideCheckBox reads it, so getView must set it first.
     */
    ViewHolder holder;
    private boolean isShowCheckBox = false;             //是否显示check框
    /**
     * The caller's own array; changes made there appear on the next getView.
     */
    private SparseBooleanArray stateCheckedMap = new SparseBooleanArray();

    public MyBooksrackAdapter(Context context, ArrayList<BookrackBean> list, SparseBooleanArray stateCheckedMap) {
        this.context = context;
        this.list = list;
        this.stateCheckedMap = stateCheckedMap;

    }

    @Override
    public int getCount() {
        //末尾多出一项
        return list.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Valid only for positions below list.size(); the extra last row has no item.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_my_books, null);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        RelativeLayout ll1 = (RelativeLayout) convertView.findViewById(R.id.ll1);

        LinearLayout LL2 = (LinearLayout) convertView.findViewById(R.id.LL2);
        // Views are looked up on every call, recycled rows included; the holder only carries them
        // to showAndHideCheckBox.
        holder.checkBox = (AppCompatCheckBox) convertView.findViewById(R.id.chb_select_way_point);
        holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progress_bar_h);
        showAndHideCheckBox();

        // Positions missing from the array read as false, so the extra row and any position never
        // set show unchecked.
        holder.checkBox.setChecked(stateCheckedMap.get(position));
        if (position < list.size()) {
            ll1.setVisibility(View.VISIBLE);
            LL2.setVisibility(View.GONE);
        } else {
            ll1.setVisibility(View.GONE);
            LL2.setVisibility(View.VISIBLE);
        }


        return convertView;
    }


    //=====================获取，设置check 显示隐藏=====================
    private void showAndHideCheckBox() {
        if (isShowCheckBox) {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.progressBar.setVisibility(View.GONE);
        } else {
            holder.checkBox.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.VISIBLE);
        }
    }

    public boolean isShowCheckBox() {
        return isShowCheckBox;
    }

    /**
     * Only stores the flag. Rows already shown change only when getView runs for them again.
     */
    public void setShowCheckBox(boolean showCheckBox) {
        isShowCheckBox = showCheckBox;
    }


    public class ViewHolder {
        public AppCompatCheckBox checkBox;
        public LinearLayout LL2;
        public ImageView ivBook;
        public TextView tvBook;
        public TextView mTvData;
        public ProgressBar progressBar;
        public RelativeLayout ll1;
    }
}
