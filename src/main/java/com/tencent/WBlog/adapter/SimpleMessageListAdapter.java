/*
 * Binds messages into a reduced row showing only the name, the body text or a status notice, the
 * time and the VIP badge. The avatar, source, forward count, root message, pictures and action
 * buttons are all hidden, and the feed-type label appears only for comments. getCount reports one
 * row more than there are messages, and reports one row even when there are none.
 */
package com.tencent.WBlog.adapter;

import com.tencent.WBlog.MicroblogAppInterface;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.tencent.WBlog.R;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.utils.TimeUtils;

import java.util.List;

public class SimpleMessageListAdapter extends MessageListAdapter
{
  public SimpleMessageListAdapter(Context context, List list, View itemTipView)
  {
    super(context, itemTipView);
  }

  @Override
  protected void bindItem(MessageViewHolder viewHolder, MsgItem msgItem)
  {
    // super.bindItem is not called. Every view this list uses is set or hidden here.
    viewHolder.headImg.setVisibility(View.GONE);
    viewHolder.fromLabel.setVisibility(View.GONE);
    viewHolder.fromThrough.setVisibility(View.GONE);
    viewHolder.microThroughText.setVisibility(View.GONE);

    // Only comment items with a non-empty feedType show the label. Every other item hides it.
    if ((msgItem.type == MsgItem.FeedType.COMMENT.value()) && (!TextUtils.isEmpty(msgItem.feedType))) {
      viewHolder.feedTypeText.setVisibility(View.VISIBLE);
      viewHolder.feedTypeText.setText(msgItem.feedType);
    } else {
      viewHolder.feedTypeText.setVisibility(View.GONE);
    }
    viewHolder.nameText.setText(msgItem.nickName);

    // Names are capped at 14 ems with ellipsizing turned off.
    viewHolder.nameText.setMaxEms(14);
    viewHolder.nameText.setEllipsize(null);

    if ((msgItem.textCellList != null) && (msgItem.textCellList.size() != 0)) {
      viewHolder.contentText.setVisibility(View.VISIBLE);
      viewHolder.contentText.setTextColor(getContext().getResources().getColor(R.color.listitem_text_selector));
      viewHolder.contentText.setTextSize(this.displayManager.getTextSize());

      viewHolder.contentText.setCells(msgItem.textCellList);
    }
    else {
      viewHolder.contentText.setVisibility(View.VISIBLE);
      // Without cells, status 1 or 3 shows the deleted notice and status 2 the review notice, both
      // in the time colour. Any other status hides the body.
      if ((msgItem.status == 1) || (msgItem.status == 3)) {
        viewHolder.contentText.setTextColor(getContext().getResources().getColor(R.color.listitem_time_normal));
        viewHolder.contentText.setText(getContext().getString(R.string.msg_deleted_yet));
      }
      else if (msgItem.status == 2) {
        viewHolder.contentText.setTextColor(getContext().getResources().getColor(R.color.listitem_time_normal));
        viewHolder.contentText.setText(getContext().getString(R.string.msg_review_now));
      }
      else {
        viewHolder.contentText.setVisibility(View.GONE);
      }
    }
    MicroblogAppInterface.getInstance().getSkinManager().setSkinBackground(viewHolder.contentText, R.drawable.bg_listitem_selector);

    viewHolder.timeText.setText(TimeUtils.formatTimeAgo(getContext(), msgItem.time, false));
    if (msgItem.isAuthorVip)
      viewHolder.vipImg.setVisibility(View.VISIBLE);
    else {
      viewHolder.vipImg.setVisibility(View.GONE);
    }
    viewHolder.fromText.setVisibility(View.GONE);
    viewHolder.forwardCountText.setVisibility(View.GONE);
    viewHolder.forwardImg.setVisibility(View.GONE);

    viewHolder.rootMsgLayout.setVisibility(View.GONE);
    // The root block is hidden and the top margin is updated as for an item with no root content.
    updateTopMargin(viewHolder, false, msgItem);
    viewHolder.picGroup.setVisibility(View.GONE);

    viewHolder.moreButton.setVisibility(View.GONE);
    viewHolder.forwardButton.setVisibility(View.GONE);
    viewHolder.commentButton.setVisibility(View.GONE);
    viewHolder.moreButton.setVisibility(View.GONE);
    viewHolder.favoriteButton.setVisibility(View.GONE);
    viewHolder.shareButton.setVisibility(View.GONE);
    viewHolder.actionDivider.setVisibility(View.GONE);

    viewHolder.update();
  }

  // one extra row after the messages
  @Override
  public int getCount()
  {
    // No messages give 1, and five messages give 6.
    int count = this.items.size();
    if (count == 0)
      count = 1;
    else {
      count++;
    }
    return count;
  }
}
