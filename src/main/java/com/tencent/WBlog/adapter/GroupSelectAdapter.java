/*
 * Shows a list of names, each with an optional icon resource and a highlighted background for the
 * name passed to setSelected. The icons list matches the names by position and may be null or
 * shorter, in which case those rows have no icon. getView builds a fresh GroupSelectState for each
 * row, and bindView applies it to the recycled RowHolder.
 */
package com.tencent.WBlog.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.WBlog.R;

import java.util.List;

/**
 * 用于选择组别的列表
 * 
 *
 */
public class GroupSelectAdapter extends BaseAdapter {

    public GroupSelectAdapter(Context context, List<String> items, List<Integer> icons) {

        this.names = items;
        this.icons = icons;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public Object getItem(int position) {

        return getName(position);
    }

    public int getCount() {

        // The row count follows names only; icons need not have the same length.
        return names.size();
    }

    public String getName(int position) {

        return this.names.get(position);
    }

    public long getItemId(int position) {

        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        RowHolder holder = null;
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.grouplist, null);
            holder = createHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (RowHolder) convertView.getTag();
        }
        
        GroupSelectState state = new GroupSelectState(this);
        state.groupId = getName(position);
        // -1 marks a row with no icon, both when icons is null and when the position lies past its
        // end. For example, 5 names and 3 icons leave rows 3 and 4 without one.
        if(icons == null || position >= icons.size()) {
            state.selectedIndex = -1;   
        } else {
            // The stored Integer is later used by bindView as a background resource id.
            state.selectedIndex = icons.get(position);
        }
        bindView(holder, state);
        
        return convertView;
    }
    
	private RowHolder createHolder(View view) {
		RowHolder holder = new RowHolder();
		holder.container = view.findViewById(R.id.root);
		holder.title = (TextView)view.findViewById(R.id.groupName);
		holder.icon = (ImageView)view.findViewById(R.id.groupIcon);
		return holder;
	}
	
	private void bindView(RowHolder holder, GroupSelectState state) {
		holder.title.setText(state.groupId);
		if(state.selectedIndex != -1) {
			holder.icon.setVisibility(View.VISIBLE);
			holder.icon.setBackgroundResource(state.selectedIndex);
		} else {
			holder.icon.setVisibility(View.GONE);
		}
		// Matching uses string equality on the name. An empty or null selection highlights
		// nothing, and resource 0 removes the highlight from a recycled row.
		if(!TextUtils.isEmpty(selected) && selected.equals(state.groupId)) {
		    holder.container.setBackgroundResource(R.drawable.wb_bg_cfloat_press);
		}else{
		    holder.container.setBackgroundResource(0);
		}
	}
    
    List<String> names;
    List<Integer> icons;
    protected LayoutInflater inflater;
    private String selected;
    
    /**
     * 设置当前选中的项
     * @param groupId 选中的项
     */
    public void setSelected(String groupId){
        // Only stores the value; rows show the change the next time they are bound.
        selected = groupId;
    }
}
