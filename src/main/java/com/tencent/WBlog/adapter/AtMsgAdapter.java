package com.tencent.WBlog.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.tencent.WBlog.MicroblogApp;
import com.tencent.WBlog.R;
import com.tencent.WBlog.model.MsgItem;

import java.util.List;

public class AtMsgAdapter extends MessageListAdapter
{
  public AtMsgAdapter(Context context, List list, View view)
  {
    super(context, view);
  }

  @Override
  protected String getFromText(MsgItem msgItem)
  {
    // The nearby-distance text is used only when a distance exists, rootId is 0 and rootAuthor
    // equals the current account. rootAuthor must be non-null. Any other item gets the parent
    // summary.
    if ((!TextUtils.isEmpty(msgItem.distance)) && (msgItem.rootId == 0L) && (msgItem.rootAuthor.equals(MicroblogApp.getInstance().getWbid())))
      return getContext().getString(R.string.at_msg_distance_by_nearby, new Object[] { msgItem.distance });
    return super.getFromText(msgItem);
  }
}
