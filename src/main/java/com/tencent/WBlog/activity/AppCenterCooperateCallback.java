/*
 * Receives the cooperate-info response for AppCenterActivity and rebuilds two parallel lists on
 * the activity. mItems holds display entries flagged by whether each package can be launched on
 * the device, and mItemList holds the raw entries in the same order. On failure it hides the
 * loading view and shows an empty-state text instead. In both cases the adapter is notified last,
 * so the list shows whatever state the two lists were left in.
 */
package com.tencent.WBlog.activity;

import android.content.Intent;
import android.view.View;

import com.tencent.WBlog.R;
import com.tencent.WBlog.manager.callback.MsgCallbackAdapter;
import com.tencent.WBlog.model.OptionItem;
import com.tencent.weibo.cannon.CooperateCms;
import com.tencent.weibo.cannon.GetCooperateInfoResponse;

import java.util.List;

class AppCenterCooperateCallback extends MsgCallbackAdapter
{
  final AppCenterActivity activity;

  AppCenterCooperateCallback(AppCenterActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onCooperateInfo(GetCooperateInfoResponse response)
  {
    // A return code of 0 counts as success; a null response or any other code goes to the
    // empty-state branch.
    if ((response != null) && (response.ret == 0))
    {
      // Both lists are cleared together so that index i in mItems keeps pairing with index i in
      // mItemList.
      this.activity.mItems.clear();
      this.activity.mItemList.clear();
      if (this.activity.loadingView.getVisibility() == View.VISIBLE)
        this.activity.loadingView.setVisibility(View.GONE);
      List cooperateList = response.CooperateListInfo;
      for (int i = 0; i < cooperateList.size(); i++)
      {
        CooperateCms cms = (CooperateCms)cooperateList.get(i);
        // mark apps that are already installed on the device
        Intent launchIntent = this.activity.pm.getLaunchIntentForPackage(cms.androidPackage);
        // A non-null launch intent means the package manager found a launchable activity for that
        // package, so the item's last flag is true. A package that is absent or has no launcher
        // activity gets false.
        if (launchIntent != null)
        {
          OptionItem installedItem = new OptionItem(cms.elementid, cms.picUrl, cms.title, true);
          this.activity.mItems.add(installedItem);
        }
        else
        {
          OptionItem item = new OptionItem(cms.elementid, cms.picUrl, cms.title, false);
          this.activity.mItems.add(item);
        }
        // Exactly one raw entry is added per iteration, matching the one display item added above
        // and keeping the pairing.
        this.activity.mItemList.add(cms);
      }
    }
    else
    {
      if (this.activity.loadingView.getVisibility() == View.VISIBLE)
        this.activity.loadingView.setVisibility(View.GONE);
      // On failure the lists from an earlier response are left as they were, not cleared.
      this.activity.mBlankText.setText(this.activity.getString(R.string.wblog_recommend_empty));
      this.activity.showNoMessageTips();
    }
    this.activity.mAppAdapter.notifyDataSetChanged();
  }
}
