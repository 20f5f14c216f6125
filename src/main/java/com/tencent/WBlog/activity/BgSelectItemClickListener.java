/*
 * Opens a preview dialog when a cover in the grid is tapped, wiring BgPreviewCallback to it with
 * the chosen cover.
 */
package com.tencent.WBlog.activity;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.activity.dialog.UserBgSelectDialog;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.weibo.cannon.OperatingCover;

class BgSelectItemClickListener
  implements AdapterView.OnItemClickListener
{
  final MicroblogBgSelectActivity activity;

  BgSelectItemClickListener(MicroblogBgSelectActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // getItem may return null for the position, and then nothing happens.
    OperatingCover cover = (OperatingCover)this.activity.mAdapter.getItem(position);
    if (cover != null)
    {
      DebugLog.logDebug(this.activity.TAG, "[onItemClick] pic_url:" + cover.imgUrl);
      // A new dialog is created for each click and stored on the activity, so that
      // BgPreviewCallback.onCancel can dismiss it.
      this.activity.userBgDialog = new UserBgSelectDialog(this.activity, R.style.MyDialog);
      this.activity.userBgDialog.setListener(new BgPreviewCallback(this, cover));
      this.activity.userBgDialog.show();
      // The preview loads the cover URL with "/0" appended, while onOk later stores the bare
      // imgUrl.
      this.activity.userBgDialog.loadBackground(cover.imgUrl + "/0");
    }
  }
}
