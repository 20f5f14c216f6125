/*
 * Opens a delete/copy/cancel menu on a long press of a message. MsgMenuClickListener, given this
 * listener and the item, handles the choice.
 */
package com.tencent.WBlog.activity;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.model.PrivateMsgPageItem;
import com.tencent.WBlog.utils.DialogUtils;

class MsgItemLongClickListener
  implements AdapterView.OnItemLongClickListener
{
  final ConversationActivityV6 activity;

  MsgItemLongClickListener(ConversationActivityV6 activity)
  {
    this.activity = activity;
  }

  @Override
  public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
  {
    boolean handled = false;
    PrivateMsgPageItem item = this.activity.mAdapter.getItemAt(position);
    if (item != null)
    {
      // Only messages in state OK, send-failed or shielded get the menu; any other state consumes
      // the long press without showing one.
      if ((item.state == PrivateMsgPageItem.MsgState.MSG_OK) || (item.state == PrivateMsgPageItem.MsgState.MSG_SEND_FAIL) || (item.state == PrivateMsgPageItem.MsgState.MSG_SHIELD))
        DialogUtils.showListDialog(this.activity.mContext, new String[] { this.activity.getString(R.string.context_menu_delete_msg), this.activity.getString(R.string.context_menu_copy_msg), this.activity.getString(R.string.context_menu_cancel) }, new MsgMenuClickListener(this, item));
      handled = true;
    }
    // A null item at the position returns false, so the long press is left for other handlers.
    return handled;
  }
}
