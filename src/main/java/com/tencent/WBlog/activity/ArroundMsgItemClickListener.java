package com.tencent.WBlog.activity;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.utils.MessageOpener;

class ArroundMsgItemClickListener
  implements AdapterView.OnItemClickListener
{
  final ArroundTheWorldMsgListActivity activity;

  ArroundMsgItemClickListener(ArroundTheWorldMsgListActivity paramArroundTheWorldMsgListActivity)
  {
    this.activity = paramArroundTheWorldMsgListActivity;
  }

  /**
   * The click position is used as the adapter index unchanged, and the item there must be a
   * MsgItem.
   */
  @Override
  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    MessageOpener.openMessageDetailById(paramView.getContext(), this.activity.mAdapter.getItem(paramInt).msgId);
  }
}
