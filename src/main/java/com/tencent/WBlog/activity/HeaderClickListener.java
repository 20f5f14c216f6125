/*
 * Opens the context menu registered for the gallery header whenever the header is clicked.
 */
package com.tencent.WBlog.activity;

import android.view.View;

class HeaderClickListener
  implements View.OnClickListener
{
  final ArroundTheWorldMsgGalleryActivity activity;

  HeaderClickListener(ArroundTheWorldMsgGalleryActivity arroundTheWorldMsgGalleryActivity)
  {
    this.activity = arroundTheWorldMsgGalleryActivity;
  }

  public void onClick(View view)
  {
    this.activity.openContextMenu(this.activity.mHeader);
  }
}
