package com.tencent.WBlog.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.WBlog.adapter.CornerListAdapter;

import java.util.List;

/**
 * One text row per entry, drawn with the rounded group backgrounds of CornerListAdapter.
 */
public class ConcernListAdapter extends CornerListAdapter {

  private List<String> mData;
  private LayoutInflater mInflater;

  public ConcernListAdapter(Context context, List<String> data) {
    super(context);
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
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    if (convertView == null) {
      convertView = mInflater.inflate(android.R.layout.simple_list_item_1, parent, false);
    }
    ((TextView) convertView).setText(getItem(position));
    // The filled row goes to CornerListAdapter.getView, which gives it its group background.
    return super.getView(position, convertView, parent);
  }
}
