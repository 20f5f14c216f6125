/*
 * Handles pass-result responses for TravelGalleryActivity's refresh and load-more requests. Each
 * matching request is removed from mSeqMap, and its action picks the branch: 0 replaces the list,
 * 1 appends to it. On success the last message id, GPS fallback, paging state and total count are
 * stored before the list changes; blowCB, when set, is told of success or failure first.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.R;
import com.tencent.WBlog.manager.callback.MsgCallbackAdapter;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.weibo.cannon.GetPassResultResponse;

import java.util.List;

class TravelGalleryDataCallback extends MsgCallbackAdapter
{
  final TravelGalleryActivity activity;

  TravelGalleryDataCallback(TravelGalleryActivity travelGalleryActivity)
  {
    this.activity = travelGalleryActivity;
  }

  @Override
  public void onPassResult(int seqID, boolean isSucc, GetPassResultResponse getPassResultResponse, List<MsgItem> list, double starCount, int totalMsgCount)
  {
    if (!this.activity.mSeqMap.containsKey(seqID))
      return;
    TravelGalleryRequest travelGalleryRequest = this.activity.mSeqMap.remove(Integer.valueOf(seqID));
    if (isSucc)
    {
      if (this.activity.blowCB != null)
        this.activity.blowCB.onGetDataSuccess();
      int i = list.size();
      // An empty page stops here, so hasMoreData, contextData and the total count keep their
      // previous values.
      if (i == 0)
        return;
      // mLastMsgId becomes the id of the final item, for example the third item's id when three
      // messages arrive.
      this.activity.mLastMsgId = list.get(i - 1).msgId;
      // The response's gpsInfo is used only when the activity has no GPS yet.
      if (this.activity.isGpsNull())
        this.activity.gps = getPassResultResponse.gpsInfo;
      this.activity.hasMoreData = (getPassResultResponse.hasMore == 1);
      this.activity.contextData = getPassResultResponse.contextData;
      this.activity.totalMsg = totalMsgCount;
      this.activity.btnTotalLeaveMsg.setText(String.valueOf(totalMsgCount));
      switch (travelGalleryRequest.action)
      {
      case 0:
        // Refresh replaces the items; when mData is null, replaceItems receives null.
        if (this.activity.mData != null)
        {
          this.activity.mData.clear();
          this.activity.mData.addAll(list);
        }
        this.activity.mListView.replaceItems(this.activity.mData);
        this.activity.mListView.setFooterState(this.activity.hasMoreData ? 1 : 0);
        this.activity.totalMsg = totalMsgCount;
        this.activity.btnTotalLeaveMsg.setText(String.valueOf(totalMsgCount));
        return;
      case 1:
        if (this.activity.mData != null)
          this.activity.mData.addAll(list);
        if (this.activity.mData != null)
          this.activity.mListView.addNewItems(this.activity.mData);
        this.activity.mListView.setFooterState(this.activity.hasMoreData ? 1 : 0);
        return;
      default:
        return;
      }
    }
    if (this.activity.blowCB != null)
      this.activity.blowCB.onGetDataFailed();
    // Failed refresh and failed load-more both set footer state 5; they differ only in the toast
    // text.
    switch (travelGalleryRequest.action)
    {
    case 0:
      this.activity.mListView.setFooterState(5);
      this.activity.toast(R.string.toast_refresh_fail);
      return;
    case 1:
      this.activity.mListView.setFooterState(5);
      this.activity.toast(R.string.toast_load_more_fail);
      return;
    default:
      return;
    }
  }
}
