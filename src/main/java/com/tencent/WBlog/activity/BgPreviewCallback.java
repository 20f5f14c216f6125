/*
 * Listener for the cover preview dialog. On confirm it asks the account manager to update the user
 * background with the cover URL, then posts ApplyBgRunnable to the worker to persist it and
 * finish. On cancel it only dismisses the dialog.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.activity.dialog.UserBgSelectListener;
import com.tencent.weibo.cannon.OperatingCover;

class BgPreviewCallback
  implements UserBgSelectListener
{
  final BgSelectItemClickListener clickListener;
  final OperatingCover cover;

  BgPreviewCallback(BgSelectItemClickListener clickListener, OperatingCover cover)
  {
    this.clickListener = clickListener;
    this.cover = cover;
  }

  @Override
  public void onOk()
  {
    this.clickListener.activity.mApp.getAccountManager().updateUserBackground(this.cover.imgUrl);
    // Persisting and finishing happen on the worker, after the update request has been issued
    // here.
    this.clickListener.activity.mApp.postToWorker(new ApplyBgRunnable(this));
  }

  @Override
  public void onCancel()
  {
    this.clickListener.activity.userBgDialog.dismiss();
  }
}
