/*
 * Handles the pass-result response for TravelActivityController. A matching request is removed
 * from mSeqMap; a failure shows the fail-refresh button, while a non-empty list is appended to
 * mData and the group switches to a gallery or message-list activity. The response's aroundType
 * picks which one, and hasMore plus contextData are passed along for paging.
 */
package com.tencent.WBlog.activity;

import android.content.Intent;

import com.tencent.WBlog.manager.callback.MsgCallbackAdapter;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.weibo.cannon.GetPassResultResponse;

import java.util.List;

class TravelDataCallback extends MsgCallbackAdapter
{
  final TravelActivityController controller;

  TravelDataCallback(TravelActivityController travelActivityController)
  {
    this.controller = travelActivityController;
  }

  @Override
  public void onPassResult(int seqID, boolean isSucc, GetPassResultResponse getPassResultResponse, List<MsgItem> list, double starCount, int totalMsgCount)
  {
    // Unknown or already handled sequence numbers are ignored, and remove() means a result is
    // processed only once.
    if (!this.controller.mSeqMap.containsKey(seqID))
      return;
    TravelRequest travelRequest = this.controller.mSeqMap.remove(Integer.valueOf(seqID));
    if (isSucc)
    {
      this.controller.setLoadingViewVisable(false);
      boolean hasMore = false;
      if (getPassResultResponse.hasMore == 1)
        hasMore = true;
      byte[] contextData = getPassResultResponse.contextData;
      // A null or empty list shows the blank view; the loading view was already hidden above.
      if ((list == null) || (list.size() == 0))
      {
        this.controller.showBankView();
        return;
      }
      this.controller.mData.addAll(list);
      // aroundType 1 selects TravelGalleryActivity under the tag pic; any other value selects
      // TravelMsgListActivity under msglist.
      if (getPassResultResponse.aroundType == 1)
      {
        Intent galleryIntent = new Intent(this.controller, TravelGalleryActivity.class);
        galleryIntent.putExtra("gps", this.controller.gps);
        galleryIntent.putExtra("mode", this.controller.mapType);
        galleryIntent.putExtra("from_group", true);
        this.controller.setActivity(this.controller.getBackBtnStrResIntnet(galleryIntent), "pic", true, hasMore, contextData, totalMsgCount);
        return;
      }
      Intent msgListIntent = new Intent(this.controller, TravelMsgListActivity.class);
      msgListIntent.putExtra("gps", this.controller.gps);
      msgListIntent.putExtra("mode", this.controller.mapType);
      msgListIntent.putExtra("from_group", true);
      this.controller.setActivity(this.controller.getBackBtnStrResIntnet(msgListIntent), "msglist", true, hasMore, contextData, totalMsgCount);
      return;
    }
    this.controller.setLoadingViewVisable(false);
    this.controller.showFailRefreshBtn();
  }
}
