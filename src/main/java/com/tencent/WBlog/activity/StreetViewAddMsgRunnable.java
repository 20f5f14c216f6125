/*
 * Adds a newly posted message to the street view's record list when it passes the checks in run,
 * then refreshes the record section with updateData(3).
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.model.MsgItem;

class StreetViewAddMsgRunnable
  implements Runnable
{
  final StreetViewActivity activity;
  final MsgItem item;

  StreetViewAddMsgRunnable(StreetViewActivity streetViewActivity, MsgItem msgItem)
  {
    this.activity = streetViewActivity;
    this.item = msgItem;
  }

  // Only the current user's own original street messages with pictures are added
  @Override
  public void run()
  {
    // All five conditions must hold; shareTagNo is compared with the fixed value 8.
    if ((this.item.author.equals(MicroblogAppInterface.getInstance().getWbid())) && (this.item.type == MsgItem.FeedType.ORIGINAL.value()) && (this.item.picInfos != null) && (this.item.picInfos.size() > 0) && (this.item.shareTagNo == 8))
    {
      // Index 0 puts the new message at the head of mRecordData, ahead of the records loaded
      // earlier.
      this.activity.mRecordData.add(0, this.item);
      this.activity.updateData(3);
    }
  }
}
