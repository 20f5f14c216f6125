package com.tencent.WBlog.activity;

import android.view.View;

import com.tencent.WBlog.component.AlbumImageItemView;
import com.tencent.WBlog.utils.MessageOpener;

/**
 * A tap on a picture of the wall opens the nearby message it belongs to.
 */
class SurroundingMsgListGalleryItemClickListener
  implements View.OnClickListener
{
  final SurroundingMsgListGalleryActivity activity;

  SurroundingMsgListGalleryItemClickListener(SurroundingMsgListGalleryActivity surroundingMsgListGalleryActivity)
  {
    this.activity = surroundingMsgListGalleryActivity;
  }

  @Override
  public void onClick(View view)
  {
    MessageOpener.openMessageDetail(this.activity, ((AlbumImageItemView)view).getMsgItem());
  }
}
