package com.tencent.WBlog.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.tencent.WBlog.R;
import com.tencent.WBlog.model.MsgItem;

/**
 * Reuses the full message binding, then hides location, summary, counts and pictures.
 */
public class LeaveMsgMessageListAdapter extends MessageListAdapter
{
  public LeaveMsgMessageListAdapter(Context context, View itemTipView)
  {
    super(context, itemTipView);
  }

  @Override
  protected void bindItem(MessageViewHolder viewHolder, MsgItem msgItem)
  {
    // The parent bind runs first so the hides below override what it set.
    super.bindItem(viewHolder, msgItem);

    viewHolder.lbsIcon.setVisibility(8);
    viewHolder.lbsArrow.setVisibility(8);
    viewHolder.lbsText.setVisibility(8);

    viewHolder.rootLbsIcon.setVisibility(8);

    viewHolder.fromText.setVisibility(8);

    viewHolder.forwardCountText.setVisibility(8);
    viewHolder.forwardImg.setVisibility(8);

    viewHolder.picGroup.setVisibility(8);
    viewHolder.rootPicGroup.setVisibility(8);

    viewHolder.mediaArea.setVisibility(8);

    // A "from" line appears only for share tag 5 (travel) with a location. The name is preferred over the
    // address. With neither, only the from_micro_thoungh label shows.
    if (msgItem.shareTagNo == 5)
      if (msgItem.gps != null) {
        viewHolder.fromLabel.setVisibility(0);
        viewHolder.fromThrough.setVisibility(0);
        viewHolder.microThroughText.setVisibility(0);
        viewHolder.fromLabel.setText(R.string.from_txt);
        if (!TextUtils.isEmpty(msgItem.gps.MchtName))
          viewHolder.fromThrough.setText(msgItem.gps.MchtName);
        else if (!TextUtils.isEmpty(msgItem.gps.Address))
          viewHolder.fromThrough.setText(msgItem.gps.Address);
        else {
          viewHolder.fromLabel.setVisibility(0);
          viewHolder.fromThrough.setVisibility(8);
          viewHolder.microThroughText.setVisibility(8);
          viewHolder.fromLabel.setText(R.string.from_micro_thoungh);
        }
      }
      else {
        viewHolder.fromLabel.setVisibility(8);
        viewHolder.fromThrough.setVisibility(8);
        viewHolder.microThroughText.setVisibility(8);
      }
    else {
      viewHolder.fromLabel.setVisibility(8);
      viewHolder.fromThrough.setVisibility(8);
      viewHolder.microThroughText.setVisibility(8);
    }
  }

  @Override
  public MsgItem getItem(int i)
  {
    // The last position is not a message and returns null. Positions below it index messages
    // directly.
    if (i >= getCount() - 1)
      return null;
    return (MsgItem)this.items.get(i);
  }

  @Override
  public boolean isEnabled()
  {
    // Rows in this list cannot be selected.
    return false;
  }
}
