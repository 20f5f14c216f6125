/*
 * Opens the detail screen for a tapped row of the around-the-world message list: the tapped
 * position is looked up in the activity's adapter and that item's msgId is handed to
 * MessageOpener.
 */
package com.tencent.WBlog.activity;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.utils.MessageOpener;

class ArroundMsgItemClickListener
  implements AdapterView.OnItemClickListener
{
  final ArroundTheWorldMsgListActivity activity;

  ArroundMsgItemClickListener(ArroundTheWorldMsgListActivity arroundTheWorldMsgListActivity)
  {
    this.activity = arroundTheWorldMsgListActivity;
  }

  @Override
  public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
  {
    // The tapped view's own context starts the detail screen, and the position must be valid in
    // mAdapter.
    MessageOpener.openMessageDetailById(view.getContext(), this.activity.mAdapter.getItem(position).msgId);
  }
}
