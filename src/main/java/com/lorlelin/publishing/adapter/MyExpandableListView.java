/*
 * Backs an ExpandableListView with a list of group labels and a parallel list of child lists;
 * childs must hold one inner list for every group index. Counts and items come straight from those
 * lists, and the ids are the positions themselves. Group rows inflate item_record_list1 and switch
 * an arrow icon by expansion state; child rows inflate item_record_list2.
 */
package com.lorlelin.publishing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlelin.publishing.R;

import java.util.ArrayList;

public class MyExpandableListView extends BaseExpandableListAdapter {
    /**
     * The constructor stores the caller's lists by reference, not as copies.
     */
    private ArrayList<String> groups;
    private ArrayList<ArrayList<String>> childs;
    private Context mContext;
    private LayoutInflater mInflater;


    public MyExpandableListView(Context context, ArrayList<String> groups, ArrayList<ArrayList<String>> childs) {
        mContext = context;
        this.groups = groups;
        this.childs = childs;
        this.mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group index with no matching inner list in childs throws from get.
        return childs.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childs.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // A child id is the child index alone, so the first child of every group has id 0.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        //组元素的布局转换
        if (convertView == null) {
            // A view is inflated only when no recycled view is given. Passing null as the parent
            // means the root layout params of item_record_list1 are not resolved against the list.
            convertView = mInflater.inflate(R.layout.item_record_list1, null);
        }
        TextView tv_record_time = (TextView) convertView.findViewById(R.id.tv_record_time);
        TextView tv_record_expend = (TextView) convertView.findViewById(R.id.tv_record_expend);
        TextView tv_tv_record_earning = (TextView) convertView.findViewById(R.id.tv_tv_record_earning);
        ImageView iv_group = (ImageView) convertView.findViewById(R.id.iv_group);


        if (isExpanded) {//true is Expanded or false is not isExpanded
            // The arrow points up for an expanded group and down for a collapsed one. It is set on
            // every call because convertView may come from a group in the other state.
            iv_group.setImageResource(R.mipmap.icon_up);
        } else {
            iv_group.setImageResource(R.mipmap.icon_down);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child rows receive click events.
        return true;
    }


    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        //子元素的布局转换
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_record_list2, null);
        }
        ImageView iv_earnings = (ImageView) convertView.findViewById(R.id.iv_earnings);
        TextView tv_earnings_message = (TextView) convertView.findViewById(R.id.tv_earnings_message);
        TextView tv_earnings_time = (TextView) convertView.findViewById(R.id.tv_earnings_time);
        TextView tv_earnings_money = (TextView) convertView.findViewById(R.id.tv_earnings_money);


        return convertView;
    }

}
