/*
 * Shows a plain list of IdNamePair entries, one TextView per row filled with the pair's name. The
 * caller's list is held directly. getItem and getModel both return the entry at the position, and
 * the position itself is the item id.
 */
package com.tencent.WBlog.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.model.IdNamePair;

import java.util.List;

public class HMTSelectListAdapter extends BaseAdapter {

    public Object getItem(int position) {
        return getModel(position);
    }

    public HMTSelectListAdapter(Context context, List<IdNamePair> list)  {
        this.items = list;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        // The list passed to the constructor must be non-null, because the count and every lookup
        // read it directly.
        return items.size();
    }

    public IdNamePair getModel(int position) {
        return this.items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        SingleTitleHolder holder = null;
        // A holder is created and stored in the tag only for newly inflated rows; reused rows get
        // it back from the tag.
        if(convertView == null) {
            holder = new SingleTitleHolder();
            convertView = inflater.inflate(R.layout.hmt_selector_item, null);
            holder.title = (TextView) convertView.findViewById(R.id.hmt_name);
            convertView.setTag(holder);
        } else {
            holder = (SingleTitleHolder) convertView.getTag();
        }

        IdNamePair hmt = items.get(position);
        bindView(holder, hmt);
        return convertView;
    }

    private void bindView(SingleTitleHolder holder, IdNamePair model) {
        holder.title.setText(model.name);
    }
    
    List<IdNamePair> items;
    LayoutInflater inflater;
}
