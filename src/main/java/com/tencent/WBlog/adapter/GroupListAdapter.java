/*
 * Lists groups with an extra leading row for all groups. Position 0 maps to no group and shows the
 * "all" string, and every later position maps to groups at index position − 1. Rows reuse a
 * TextViewHolder kept in the view tag.
 */
package com.tencent.WBlog.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.WBlog.R;
import com.tencent.weibo.cannon.GroupInf;

import java.util.List;

public class GroupListAdapter extends BaseAdapter{

    public Object getItem(int position) {

        return getGroup(position);
    }

    public int getCount() {

        // One more than the group count, to make room for the leading row; a null list gives no
        // rows at all. For example, three groups give a count of 4.
        return groups == null ? 0 : groups.size() + 1;
    }
    
    public GroupInf getGroup(int index){
        // Returns null for the leading row, so callers must read null as "all"; position 2 returns
        // groups.get(1).
        return index==0?null:groups.get(index-1);
    }

    public long getItemId(int position) {

        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        TextViewHolder holder = null;
        if(convertView == null){
            convertView = inflater.inflate(getLayoutId(), null);
            holder = createHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder  = (TextViewHolder) convertView.getTag();
        }
        
        // Position 0 never reaches bindView, because getGroup returns null there.
        if(position==0){
            bindAllView(holder);
        }else{
            bindView(holder, getGroup(position));
        }
        
        return convertView;
        
    }
    
    private TextViewHolder createHolder(View view){
        TextViewHolder holder = new TextViewHolder();
        holder.text = (TextView) view.findViewById(R.id.groupName);
        return holder;
    }
    
    private void bindView(TextViewHolder holder, GroupInf model){
        holder.text.setText(model.GroupName);
    }
    
    private void bindAllView(TextViewHolder holder){
        holder.text.setText(R.string.all);
    }
    
    private int getLayoutId(){
        return R.layout.grouplist;
    }
    
    List<GroupInf> groups;
    protected LayoutInflater inflater;
}
