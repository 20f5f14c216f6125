package com.tencent.WBlog.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.tencent.WBlog.R;
import com.tencent.WBlog.model.MsgItem;

/**
 * Message list whose summary line shows where a message came from, its place, and optionally its
 * distance.
 */
public class AroundMsgAdapter extends MessageListAdapter
{
  private boolean showExtra;

  public AroundMsgAdapter(Context paramContext, View paramView, boolean paramBoolean)
  {
    super(paramContext, paramView);
    this.showExtra = paramBoolean;
  }

  @Override
  protected String getFromText(MsgItem paramMsgItem)
  {
    StringBuffer localStringBuffer = new StringBuffer();
    localStringBuffer.append(getContext().getText(R.string.msg_from));
    localStringBuffer.append(paramMsgItem.sourceType);
    localStringBuffer.append("  ");
    // A place name made only of spaces counts as empty, so the address is shown instead. gps,
    // its name and its address must be non-null here.
    if (TextUtils.isEmpty(paramMsgItem.gps.MchtName.trim()))
    {
      // Long addresses are cut to 15 characters plus "...  ". A 20-character address shows its
      // first 15 characters and the ellipsis.
      if (paramMsgItem.gps.Address.length() > 15)
      {
        localStringBuffer.append(paramMsgItem.gps.Address.substring(0, 15));
        localStringBuffer.append("...  ");
      }
      else
      {
        localStringBuffer.append(paramMsgItem.gps.Address);
        localStringBuffer.append("  ");
      }
      // Distance is added only when the constructor flag is set. It comes last, after the place.
      if (this.showExtra)
        localStringBuffer.append(paramMsgItem.distance);
    }
    else    {
      localStringBuffer.append(paramMsgItem.gps.MchtName);
      localStringBuffer.append("  ");
      if (this.showExtra)
        localStringBuffer.append(paramMsgItem.distance);
    }
    return localStringBuffer.toString();
  }

  @Override
  protected int getLbsVisibility()
  {
    return 8;
  }
}
