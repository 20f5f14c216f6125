/*
 * Shows the given string list as it is kept, not copied, so later changes to it appear after
 * notifyDataSetChanged; each row is a simple_list_item_1 TextView.
 */
package com.tencent.WBlog.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * One text row per category or topic name; getItem returns the name.
 */
public class CategoryListAdapter extends BaseAdapter {

  private List<String> mData;
  private LayoutInflater mInflater;

  public CategoryListAdapter(Context context, List<String> data) {
    mData = data;
    mInflater = LayoutInflater.from(context);
  }

  @Override
  public int getCount() {
    return mData.size();
  }

  @Override
  public String getItem(int position) {
    return mData.get(position);
  }

  @Override
  public long getItemId(int position) {
    // The position serves as the id, so ids do not follow items when the list changes.
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    // Recycled rows are reused; only new rows are inflated, and the cast holds because that
    // layout's root is a TextView.
    if (convertView == null) {
      convertView = mInflater.inflate(android.R.layout.simple_list_item_1, parent, false);
    }
    ((TextView) convertView).setText(getItem(position));
    return convertView;
  }
}
