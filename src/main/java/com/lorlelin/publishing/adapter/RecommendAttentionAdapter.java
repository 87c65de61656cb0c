/*
 * A ListView adapter showing MaseterBean rows with a name, an avatar and a checkbox. The checkbox
 * is visible only while isShowCheckBox is true. Its checked state per position is read from the
 * SparseBooleanArray passed in by the caller, which this adapter never writes. getView reuses the
 * holder tagged on a recycled view, and showAndHideCheckBox works on the shared holder field, so
 * it must run after holder is set.
 */
package com.lorlelin.publishing.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlelin.publishing.R;
import com.lorlelin.publishing.bean.MaseterBean;
import com.galnovel.mylibrary.util.GlideUtil;

import java.util.List;

public class RecommendAttentionAdapter extends BaseAdapter {
    Context context;
    List<MaseterBean> list;
    /**
     * Holder for the row currently being bound, shared with showAndHideCheckBox.
     */
    ViewHolder holder;

    public boolean isShowCheckBox() {
        return isShowCheckBox;
    }

    /**
     * Visible rows pick up a change only when getView runs for them again, for example after
     * notifyDataSetChanged.
     */
    public void setShowCheckBox(boolean showCheckBox) {
        isShowCheckBox = showCheckBox;
    }

    private boolean isShowCheckBox =false;

    public RecommendAttentionAdapter(Context context, List<MaseterBean> list, SparseBooleanArray stateCheckedMap) {
        this.context=context;
        this.list=list;
        this.stateCheckedMap=stateCheckedMap;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    /**
     * Field initializers run before the constructor body, so this empty array is replaced by the
     * constructor's argument.
     */
    private SparseBooleanArray stateCheckedMap = new SparseBooleanArray();
    @Override
    public long getItemId(int i) {
        // The position doubles as the row id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view==null){
            holder=new ViewHolder();
            view=View.inflate(context, R.layout.item_recommend_attention,null);
            view.setTag(holder);
        }else{
            holder=(ViewHolder)view.getTag();
        }
        // The views are looked up on every call, recycled rows included, so the holder saves only
        // the tag, not the findViewById calls.
        holder.checkBox = view.findViewById(R.id.cb_select);
        showAndHideCheckBox();
        // SparseBooleanArray.get returns false for a position never stored, so unchecked is the
        // default.
        holder.checkBox.setChecked(stateCheckedMap.get(i));
        holder.tvMaseterName=view.findViewById(R.id.tv_maseter_name);
        holder.tvMaseterName.setText(list.get(i).getName());
        holder.ivPeople=view.findViewById(R.id.iv_people);
        String url="https://file.storage.example/"+list.get(i).getImage();
        GlideUtil.displayAvatar(context,url,holder.ivPeople);
        return view;
    }
    /**
     * 显示和隐藏checkbox
     */
    private void showAndHideCheckBox() {
        if (isShowCheckBox) {
            holder.checkBox.setVisibility(View.VISIBLE);
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }
    }
    public class ViewHolder{
        public TextView tvMaseterName,tvMaseterMessage;
        public AppCompatCheckBox checkBox;
        public ImageView ivPeople;
    }
}
