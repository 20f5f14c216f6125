/*
 * Shows settings rows from a list of SettingItem, binding each one into a MicroBlogSettingItem
 * view and then passing it through the CornerListAdapter base view. The checked-change listener is
 * read when a row is bound, so one set after rows are drawn reaches them only when they are bound
 * again.
 */
package com.tencent.WBlog.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.tencent.WBlog.R;
import com.tencent.WBlog.adapter.CornerListAdapter;
import com.tencent.WBlog.component.MicroBlogSettingItem;

import java.util.List;

public class SettingListAdapter extends CornerListAdapter {

  private List<SettingItem> mData;
  private LayoutInflater mInflater;
  private CompoundButton.OnCheckedChangeListener mListener;

  public SettingListAdapter(Context context, List<SettingItem> data) {
    super(context);
    mData = data;
    mInflater = LayoutInflater.from(context);
  }

  @Override
  public int getCount() {
    return mData.size();
  }

  @Override
  public SettingItem getItem(int position) {
    return mData.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {

    if (convertView == null) {
      // The cast requires the root of the settingsitem layout to be a MicroBlogSettingItem.
      convertView = (MicroBlogSettingItem)mInflater.inflate(R.layout.settingsitem, null);
    }

    SettingItem item = getItem(position);
    MicroBlogSettingItem mbv = (MicroBlogSettingItem)convertView;
    mbv.setTitle(item.title);
    // mode 1 is the checkbox mode
    if (item.mode == 1) {
      // Mode and listener are set for checkbox rows; other rows reset them below so a recycled
      // row does not keep its previous mode.
      mbv.setType(1);
      mbv.setChecked(item.isCheck);
      mbv.setOnCheckedListener(mListener);
    } else {
      mbv.setOnCheckedListener(null);
      mbv.setType(item.mode);
    }
    // The checked state is applied to every row, whatever its mode.
    mbv.setChecked(item.isCheck);

    // The base class gets the filled row and returns the view that is actually shown.
    return super.getView(position, mbv, parent);
  }

  public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
    mListener = listener;
  }

  /**
   * If built without a mode, an item gets mode 0. isCheck starts as false until it is set
   * directly.
   */
  public static class SettingItem {
    public String title;
    public int mode;
    public boolean isCheck;

    public SettingItem(String title) {
      this(title, 0);
    }

    public SettingItem(String title, int mode) {
      this.title = title;
      this.mode = mode;
    }
  }
}
