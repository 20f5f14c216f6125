package com.tencent.WBlog.activity;

import android.content.Intent;

import com.tencent.WBlog.manager.callback.MsgCallbackAdapter;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.weibo.cannon.GetPassResultResponse;

import java.util.List;

/**
 * Handles the first pass-result page and opens the gallery or the list depending on the reply.
 */
class TravelDataCallback extends MsgCallbackAdapter
{
  final TravelActivityController controller;

  TravelDataCallback(TravelActivityController travelActivityController)
  {
    this.controller = travelActivityController;
  }

  @Override
  public void onPassResult(int seqID, boolean isSucc, GetPassResultResponse getPassResultResponse, List<MsgItem> paramList, double starCount, int totalMsgCount)
  {
    if (!this.controller.mSeqMap.containsKey(seqID))
      return;
    // Removing the entry means each sequence is handled at most once.
    TravelRequest travelRequest = this.controller.mSeqMap.remove(Integer.valueOf(seqID));
    if (isSucc)
    {
      // The loading view is hidden before the empty check, so it is gone in both outcomes.
      this.controller.setLoadingViewVisable(false);
      boolean bool = false;
      if (getPassResultResponse.hasMore == 1)
        bool = true;
      byte[] arrayOfByte = getPassResultResponse.contextData;
      // A null or empty list shows the blank view and opens nothing.
      if ((paramList == null) || (paramList.size() == 0))
      {
        this.controller.showBankView();
        return;
      }
      // Results are appended without clearing, so earlier items stay in mData.
      this.controller.mData.addAll(paramList);
      // An aroundType of 1 opens the picture gallery as "pic"; every other value opens the list as
      // "msglist".
      if (getPassResultResponse.aroundType == 1)
      {
        Intent localIntent2 = new Intent(this.controller, TravelGalleryActivity.class);
        localIntent2.putExtra("gps", this.controller.gps);
        localIntent2.putExtra("mode", this.controller.mapType);
        localIntent2.putExtra("from_group", true);
        this.controller.setActivity(this.controller.getBackBtnStrResIntnet(localIntent2), "pic", true, bool, arrayOfByte, totalMsgCount);
        return;
      }
      Intent localIntent1 = new Intent(this.controller, TravelMsgListActivity.class);
      localIntent1.putExtra("gps", this.controller.gps);
      localIntent1.putExtra("mode", this.controller.mapType);
      localIntent1.putExtra("from_group", true);
      this.controller.setActivity(this.controller.getBackBtnStrResIntnet(localIntent1), "msglist", true, bool, arrayOfByte, totalMsgCount);
      return;
    }
    this.controller.setLoadingViewVisable(false);
    this.controller.showFailRefreshBtn();
  }
}
