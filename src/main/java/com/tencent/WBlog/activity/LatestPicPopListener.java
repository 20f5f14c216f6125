package com.tencent.WBlog.activity;

import android.content.Intent;

import com.tencent.WBlog.activity.dialog.ConfirmListener;
import com.tencent.WBlog.activity.dialog.PicItem;

import java.util.ArrayList;

/**
 * Confirming the latest-picture popup adds that picture to the message, then brings the panel
 * state in line with the keyboard.
 */
class LatestPicPopListener extends ConfirmListener
{
  final MicroblogNewInputV6 activity;

  LatestPicPopListener(MicroblogNewInputV6 paramMicroblogNewInputV6)
  {
    super();
    this.activity = paramMicroblogNewInputV6;
  }

  @Override
  public void onConfirm()
  {
    PicItem localPicItem = this.activity.mPopWin.getPicInfo();
    if (localPicItem != null)
    {
      ArrayList<String> localArrayList;
      // A non-empty picRootPaths is reused, and the new path is appended to it in place. Otherwise
      // a fresh list holds only this picture.
      if (this.activity.mCurrentMsg.picRootPaths.size() > 0)
        localArrayList = this.activity.mCurrentMsg.picRootPaths;
      else
        localArrayList = new ArrayList<String>();
      localArrayList.add(localPicItem.path);
      Intent localIntent = new Intent();
      localIntent.putExtra("ImagePathList", localArrayList);
      this.activity.afterGetMultiPhotosReturn(true, localIntent);
      this.activity.refreshHeaderTxtColor();
    }
    // This also runs when the popup held no picture, so the panel always matches the keyboard
    // afterwards.
    if (this.activity.mWholeView != null)
    {
      if (this.activity.mWholeView.isPortrait())
        this.activity.mEditBox.onPanelToggled(true);
      else
        this.activity.mEditBox.onPanelToggled(false);
    }
  }
}
