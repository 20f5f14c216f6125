/*
 * Handles the street view's message and record list responses and its delete results. Each list
 * response is matched against the pending request ids, replaces the activity's list on success,
 * and otherwise retries the same request a bounded number of times; delete results are posted to
 * the UI thread.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.manager.callback.MsgCallbackAdapter;
import com.tencent.WBlog.model.MsgItem;

import java.util.List;

class StreetViewMsgCallback extends MsgCallbackAdapter
{
  final StreetViewActivity activity;

  StreetViewMsgCallback(StreetViewActivity streetViewActivity)
  {
    this.activity = streetViewActivity;
  }

  @Override
  public void onBoolLong(boolean result, long msgId)
  {
    // The result flag is not checked, so deleteMsg runs after success and failure alike.
    this.activity.runOnUiThread(new StreetViewDeleteMsgRunnable(this, msgId));
  }

  @Override
  public void onMsgList(int seq, boolean success, List<MsgItem> list)
  {
    if (!this.activity.mMsgReqId.contains(seq))
      return;
    // Boxing makes remove take the value rather than an index if the id collection is a List.
    this.activity.mMsgReqId.remove(Integer.valueOf(seq));
    // A success with a null list counts as a failure and goes to the retry path.
    if ((success) && (list != null))
    {
      if (!this.activity.mMsgData.isEmpty())
        this.activity.mMsgData.clear();
      this.activity.mMsgData.addAll(list);
      if (this.activity.needUpdate)
        this.activity.updateData(2);
      this.activity.mMsgTrytimes = 0;
    }
    else if (this.activity.mMsgTrytimes < 2)
    {
      // Retry the request a limited number of times
      this.activity.requestMsg(this.activity.needUpdate);
      // Trace: the first failure, at a count of 0, retries and sets the count to 1; the second
      // sets it to 2; a third sees 2 and resets the count to 0 without retrying, so a run of
      // failures makes at most three requests.
      this.activity.mMsgTrytimes = (1 + this.activity.mMsgTrytimes);
    }
    else
    {
      this.activity.mMsgTrytimes = 0;
    }
    // Cleared on every path, even while a retry is outstanding.
    this.activity.mMsgLoanding = false;
  }

  @Override
  public void onMsgListWithBytes(int seq, boolean success, boolean hasMore, List<MsgItem> list, byte[] contextData)
  {
    if (!this.activity.mRecordReqId.contains(seq))
      return;
    this.activity.mRecordReqId.remove(Integer.valueOf(seq));
    if ((success) && (list != null))
    {
      if (!this.activity.mRecordData.isEmpty())
        this.activity.mRecordData.clear();
      this.activity.mRecordData.addAll(list);
      this.activity.updateData(3);
      // mContextData and mHasMore come from each successful record response, even when contextData
      // is null.
      this.activity.mContextData = contextData;
      this.activity.mHasMore = hasMore;
      this.activity.mRecordTrytimes = 0;
    }
    else if (this.activity.mRecordTrytimes < 2)
    {
      this.activity.requestRecord();
      this.activity.mRecordTrytimes = (1 + this.activity.mRecordTrytimes);
    }
    else
    {
      this.activity.mRecordTrytimes = 0;
    }
    this.activity.mRecordLoading = false;
  }
}
