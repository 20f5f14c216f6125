package com.tencent.WBlog.activity;

import android.view.View;

class HeaderClickListener
  implements View.OnClickListener
{
  final ArroundTheWorldMsgGalleryActivity activity;

  HeaderClickListener(ArroundTheWorldMsgGalleryActivity paramArroundTheWorldMsgGalleryActivity)
  {
    this.activity = paramArroundTheWorldMsgGalleryActivity;
  }

  /**
   * A plain click on the header opens its context menu.
   */
  public void onClick(View paramView)
  {
    this.activity.openContextMenu(this.activity.mHeader);
  }
}
