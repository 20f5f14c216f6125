package com.tencent.WBlog.activity;

import android.content.DialogInterface;

import com.tencent.WBlog.model.PrivateMsgPageItem;
import com.tencent.WBlog.utils.WBlogUtils;

class MsgMenuClickListener
  implements DialogInterface.OnClickListener
{
  final MsgItemLongClickListener listener;
  final PrivateMsgPageItem item;

  MsgMenuClickListener(MsgItemLongClickListener listener, PrivateMsgPageItem item)
  {
    this.listener = listener;
    this.item = item;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    // Indices follow the menu built in MsgItemLongClickListener. Any other index, such as cancel,
    // does nothing.
    switch (which)
    {
    case 0:
      this.listener.activity.deleteMsg(this.item);
      break;
    case 1:
      // Copies the item's thumbUrl to the clipboard.
      WBlogUtils.copyToClipboard(this.item.thumbUrl, true);
      break;
    default:
      break;
    }
  }
}
