/*
 * Handles recommendation load results for the activity, but only for sequence numbers the activity
 * is tracking. A matching result is removed from tracking and the loading view is hidden. On
 * success the followings list is replaced and reloaded, or the no-message tip is shown. On failure
 * a refresh notice is shown.
 */
package com.tencent.WBlog.activity;

import android.view.View;

import com.tencent.WBlog.manager.callback.AccountCallbackAdapter;
import com.tencent.WBlog.model.RecommendDescItem;
import com.tencent.weibo.cannon.SimpleAccount;

import java.util.ArrayList;
import java.util.List;

class FollowingsCallback
  extends AccountCallbackAdapter
{
  final MicroRecommendUserActivity activity;
  
  FollowingsCallback(MicroRecommendUserActivity microRecommendUserActivity)
  {
    super();
    this.activity = microRecommendUserActivity;
  }
  
  @Override
  public void onRecommendLoaded(int seq, boolean success, List<RecommendDescItem> paramList, ArrayList<SimpleAccount> arrayList)
  {
    // Results for untracked sequence numbers are dropped, including numbers that were already
    // handled and removed below.
    if (!this.activity.mSeqMap.contains(Integer.valueOf(seq))) {
      return;
    }
    this.activity.mSeqMap.remove(Integer.valueOf(seq));
    if (this.activity.loadingView.getVisibility() == View.VISIBLE) {
      this.activity.loadingView.setVisibility(View.GONE);
    }
    if (success)
    {
      // The list is cleared before it is filled, so a successful result with a null or empty list
      // ends with no followings and shows the tip.
      this.activity.mFollowings.clear();
      if ((arrayList != null) && (!arrayList.isEmpty()))
      {
        this.activity.mFollowings.addAll(arrayList);
        this.activity.loaddata();
      }
      if (this.activity.mFollowings.size() == 0) {
        this.activity.showNoMessageTips();
      }
    }
    else
    {
      this.activity.showRefreshInfo();
    }
    this.activity.mAdapter.notifyDataSetChanged();
  }
}
