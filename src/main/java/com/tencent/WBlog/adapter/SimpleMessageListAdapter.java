package com.tencent.WBlog.adapter;

import com.tencent.WBlog.MicroblogAppInterface;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.tencent.WBlog.R;
import com.tencent.WBlog.manager.DisplayManager;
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
  protected void bindView(MessageViewHolder viewHolder, MsgItem msgItem)
  {
    // super.bindView is not called. Every view this list uses is set or hidden here.
    viewHolder.avatar.setVisibility(8);
    viewHolder.fromLabel.setVisibility(8);
    viewHolder.fromName.setVisibility(8);
    viewHolder.fromSuffix.setVisibility(8);

    // Reply text shows only on comments that have some.
    if ((msgItem.feedType == MsgItem.FeedType.COMMENT.getValue()) && (!TextUtils.isEmpty(msgItem.replyText))) {
      viewHolder.replyTextView.setVisibility(0);
      viewHolder.replyTextView.setText(msgItem.replyText);
    } else {
      viewHolder.replyTextView.setVisibility(8);
    }
    viewHolder.nickText.setText(msgItem.nick);

    // The nickname is capped at 14 ems. A null ellipsize cuts it without an ellipsis.
    viewHolder.nickText.setMaxEms(14);
    viewHolder.nickText.setEllipsize(null);

    if ((msgItem.contentCells != null) && (msgItem.contentCells.size() != 0)) {
      viewHolder.contentView.setVisibility(0);
      viewHolder.contentView.applyTextSize(DisplayManager.textSize);

      viewHolder.contentView.setCells(msgItem.contentCells);
    }
    else {
      viewHolder.contentView.setVisibility(0);
      // Without cells, status 1 or 3 shows the deleted notice and status 2 the review notice. Any
      // other status hides the content.
      if ((msgItem.status == 1) || (msgItem.status == 3)) {
        viewHolder.contentView.applyTextColor(ResourceHelper.getColor(R.color.listitem_time_normal));
        viewHolder.contentView.setPlainText(getContext().getString(R.string.msg_deleted_yet));
      }
      else if (msgItem.status == 2) {
        viewHolder.contentView.applyTextColor(ResourceHelper.getColor(R.color.listitem_time_normal));
        viewHolder.contentView.setPlainText(getContext().getString(R.string.msg_review_now));
      }
      else {
        viewHolder.contentView.setVisibility(8);
      }
    }
    MicroblogAppInterface.getInstance().getDbManager().setSkinBackground(viewHolder.contentView, R.drawable.bg_listitem_selector);

    viewHolder.timeText.setText(TimeUtils.formatTimeAgo(getContext(), msgItem.timestamp, false));
    if (msgItem.isVerified)
      viewHolder.verifiedIcon.setVisibility(0);
    else {
      viewHolder.verifiedIcon.setVisibility(8);
    }
    viewHolder.summaryText.setVisibility(8);
    viewHolder.countText.setVisibility(8);
    viewHolder.countIcon.setVisibility(8);

    // The root area is always hidden, so reposts show only their own text.
    viewHolder.rootLayout.setVisibility(8);
    setRootShown(viewHolder, false, msgItem);
    viewHolder.picture.setVisibility(8);

    viewHolder.moreButton.setVisibility(8);
    viewHolder.forwardButton.setVisibility(8);
    viewHolder.commentButton.setVisibility(8);
    viewHolder.moreButton.setVisibility(8);
    viewHolder.favoriteButton.setVisibility(8);
    viewHolder.shareButton.setVisibility(8);
    viewHolder.actionDivider.setVisibility(8);

    viewHolder.refresh();
  }

  // one extra row after the messages
  @Override
  public int getCount()
  {
    // Always one row more than the messages, never fewer than 1. 0 messages gives 1 row, 5 give 6.
    int count = this.messages.size();
    if (count == 0)
      count = 1;
    else {
      count++;
    }
    return count;
  }
}
