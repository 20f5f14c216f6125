/*
 * Confirm handler for the latest-picture popup. It adds the offered picture to the message's
 * images and then sets the edit box panel state by orientation.
 */
package com.tencent.WBlog.activity;

import android.content.Intent;

import com.tencent.WBlog.activity.dialog.ConfirmListener;
import com.tencent.WBlog.activity.dialog.PicItem;

import java.util.ArrayList;

class LatestPicPopListener extends ConfirmListener
{
  final MicroblogNewInputV6 activity;

  LatestPicPopListener(MicroblogNewInputV6 activity)
  {
    super();
    this.activity = activity;
  }

  @Override
  public void onConfirm()
  {
    PicItem picItem = this.activity.mPopWin.getPicInfo();
    if (picItem != null)
    {
      ArrayList<String> arrayList;
      // When the message already has root paths, that same list is appended to and passed on, so
      // picRootPaths itself gains the path. Otherwise a fresh one-item list is used.
      if (this.activity.mCurrentMsg.picRootPaths.size() > 0)
        arrayList = this.activity.mCurrentMsg.picRootPaths;
      else
        arrayList = new ArrayList<String>();
      arrayList.add(picItem.path);
      Intent intent = new Intent();
      intent.putExtra("ImagePathList", arrayList);
      // The list goes through afterGetMultiPhotosReturn under the ImagePathList key, the same way
      // a multi-photo result would.
      this.activity.afterGetMultiPhotosReturn(true, intent);
      this.activity.refreshHeaderTxtColor();
    }
    if (this.activity.mWholeView != null)
    {
      // Portrait toggles the edit box with true and landscape with false. A null mWholeView skips
      // this step.
      if (this.activity.mWholeView.isPortrait())
        this.activity.mEditBox.onPanelToggled(true);
      else
        this.activity.mEditBox.onPanelToggled(false);
    }
  }
}
