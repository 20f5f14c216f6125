/*
 * Shows leave-message items by running the parent binding and then hiding location, source,
 * forward count, picture and media views. A "from" line is rebuilt only for items with share tag 5
 * and gps data. getItem returns null for the last position, and isEnabled returns false for the
 * whole adapter.
 */
package com.tencent.WBlog.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.tencent.WBlog.R;
import com.tencent.WBlog.model.MsgItem;

public class LeaveMsgMessageListAdapter extends MessageListAdapter
{
  public LeaveMsgMessageListAdapter(Context context, View itemTipView)
  {
    super(context, itemTipView);
  }

  @Override
  protected void bindItem(MessageViewHolder viewHolder, MsgItem msgItem)
  {
    // The parent binds first. Every line below hides or overrides views it set, so this call must
    // stay at the top.
    super.bindItem(viewHolder, msgItem);

    viewHolder.lbsIcon.setVisibility(View.GONE);
    viewHolder.lbsArrow.setVisibility(View.GONE);
    viewHolder.lbsText.setVisibility(View.GONE);

    viewHolder.rootLbsIcon.setVisibility(View.GONE);

    viewHolder.fromText.setVisibility(View.GONE);

    viewHolder.forwardCountText.setVisibility(View.GONE);
    viewHolder.forwardImg.setVisibility(View.GONE);

    viewHolder.picGroup.setVisibility(View.GONE);
    viewHolder.rootPicGroup.setVisibility(View.GONE);

    viewHolder.mediaArea.setVisibility(View.GONE);

    // A "from" line appears only for share tag 5 (travel) with a location. The name is preferred over the
    // address. With neither, only the from_micro_thoungh label shows.
    if (msgItem.shareTagNo == 5)
      if (msgItem.gps != null) {
        viewHolder.fromLabel.setVisibility(View.VISIBLE);
        viewHolder.fromThrough.setVisibility(View.VISIBLE);
        viewHolder.microThroughText.setVisibility(View.VISIBLE);
        viewHolder.fromLabel.setText(R.string.from_txt);
        if (!TextUtils.isEmpty(msgItem.gps.MchtName))
          viewHolder.fromThrough.setText(msgItem.gps.MchtName);
        else if (!TextUtils.isEmpty(msgItem.gps.Address))
          viewHolder.fromThrough.setText(msgItem.gps.Address);
        else {
          viewHolder.fromLabel.setVisibility(View.VISIBLE);
          viewHolder.fromThrough.setVisibility(View.GONE);
          viewHolder.microThroughText.setVisibility(View.GONE);
          viewHolder.fromLabel.setText(R.string.from_micro_thoungh);
        }
      }
      else {
        viewHolder.fromLabel.setVisibility(View.GONE);
        viewHolder.fromThrough.setVisibility(View.GONE);
        viewHolder.microThroughText.setVisibility(View.GONE);
      }
    else {
      viewHolder.fromLabel.setVisibility(View.GONE);
      viewHolder.fromThrough.setVisibility(View.GONE);
      viewHolder.microThroughText.setVisibility(View.GONE);
    }
  }

  @Override
  public MsgItem getItem(int i)
  {
    // The last position has no item. With 5 rows, positions 0 to 3 return items and position 4
    // returns null.
    if (i >= getCount() - 1)
      return null;
    return (MsgItem)this.items.get(i);
  }

  @Override
  public boolean isEnabled()
  {
    return false;
  }
}
