/*
 * Feeds an expandable list with one group per string in the first list and, for group i, children
 * from the i-th inner list of the second list. Both lists are kept by reference, so counts and
 * texts follow whatever they hold when the widget asks. Group and child rows are inflated fresh on
 * every call, ignoring convertView, and every child can be selected.
 */
package com.elrezo.qianfan.pkg.adapters.service;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrezo.qianfan.pkg.R;

import java.util.ArrayList;

public class MyBaseExpandableAdapter extends BaseExpandableListAdapter {
    private Context context;
    private ArrayList<String> musicdirList;
    private ArrayList<ArrayList<String>> musicNameList;

    public MyBaseExpandableAdapter(Context context, ArrayList<String> musicdirList, ArrayList<ArrayList<String>> musicNameList){
        this.context=context;
        this.musicdirList = musicdirList;
        this.musicNameList=musicNameList;
    }

    @Override
    public int getGroupCount() {
        return musicdirList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // When the outer list is empty, every group reports zero children; otherwise it must
        // contain an inner list for each group index.
        if (musicNameList.size() > 0){
            return musicNameList.get(groupPosition).size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        return musicdirList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return musicNameList.get(groupPosition).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are only the child position, so children in different groups share ids such as
        // 0 and 1.
        return childPosition;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A new group row is inflated each time, and the arrow image follows the expanded flag.
        RelativeLayout gLayout=  (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.group_item, null);
        ImageView img= (ImageView) gLayout.findViewById(R.id.item_group_img);
        if(isExpanded==true){
            img.setImageResource(R.mipmap.icon_onarrow);
        }else{
            img.setImageResource(R.mipmap.icon_underarrow);
        }

        TextView tv= (TextView) gLayout.findViewById(R.id.item_group_name);
        tv.setText(musicdirList.get(groupPosition).toString());
        return gLayout;
    }
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // The root of the child_item layout must be a TextView for this cast to hold.
        TextView tv= (TextView) LayoutInflater.from(context).inflate(R.layout.child_item, null);
        tv.setText(musicNameList.get(groupPosition).get(childPosition).toString());
        return tv;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
