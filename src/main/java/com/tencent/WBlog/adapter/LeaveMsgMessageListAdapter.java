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
  protected void bindView(MessageViewHolder viewHolder, MsgItem msgItem)
  {
    // The parent bind runs first so the hides below override what it set.
    super.bindView(viewHolder, msgItem);

    viewHolder.locationIcon.setVisibility(8);
    viewHolder.locationDivider.setVisibility(8);
    viewHolder.locationText.setVisibility(8);

    viewHolder.rootLocationIcon.setVisibility(8);

    viewHolder.summaryText.setVisibility(8);

    viewHolder.countText.setVisibility(8);
    viewHolder.countIcon.setVisibility(8);

    viewHolder.picture.setVisibility(8);
    viewHolder.rootPicture.setVisibility(8);

    viewHolder.pictureFrame.setVisibility(8);

    // A "from" line appears only for msgType 5 with a location. The name is preferred over the
    // address. With neither, only the from_micro_thoungh label shows.
    if (msgItem.msgType == 5)
      if (msgItem.location != null) {
        viewHolder.fromLabel.setVisibility(0);
        viewHolder.fromName.setVisibility(0);
        viewHolder.fromSuffix.setVisibility(0);
        viewHolder.fromLabel.setText(R.string.from_txt);
        if (!TextUtils.isEmpty(msgItem.location.name))
          viewHolder.fromName.setText(msgItem.location.name);
        else if (!TextUtils.isEmpty(msgItem.location.address))
          viewHolder.fromName.setText(msgItem.location.address);
        else {
          viewHolder.fromLabel.setVisibility(0);
          viewHolder.fromName.setVisibility(8);
          viewHolder.fromSuffix.setVisibility(8);
          viewHolder.fromLabel.setText(R.string.from_micro_thoungh);
        }
      }
      else {
        viewHolder.fromLabel.setVisibility(8);
        viewHolder.fromName.setVisibility(8);
        viewHolder.fromSuffix.setVisibility(8);
      }
    else {
      viewHolder.fromLabel.setVisibility(8);
      viewHolder.fromName.setVisibility(8);
      viewHolder.fromSuffix.setVisibility(8);
    }
  }

  @Override
  public MsgItem getItem(int i)
  {
    // The last position is not a message and returns null. Positions below it index messages
    // directly.
    if (i >= getCount() - 1)
      return null;
    return (MsgItem)this.messages.get(i);
  }

  @Override
  public boolean isSelectable()
  {
    // Rows in this list cannot be selected.
    return false;
  }
}
