/*
 * Builds the "from" text for a message in a nearby list and hides the location row. The text is
 * the source label and type, then either the place name or the address cut to 15 characters, and
 * then the distance if showExtra is set.
 */
package com.tencent.WBlog.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.tencent.WBlog.R;
import com.tencent.WBlog.model.MsgItem;

public class AroundMsgAdapter extends MessageListAdapter
{
  /**
   * Fixed at construction. When true, the distance is appended after the place name or the
   * address.
   */
  private boolean showExtra;

  public AroundMsgAdapter(Context context, View view, boolean showExtra)
  {
    super(context, view);
    this.showExtra = showExtra;
  }

  @Override
  protected String getFromText(MsgItem msgItem)
  {
    StringBuffer stringBuffer = new StringBuffer();
    stringBuffer.append(getContext().getText(R.string.msg_from));
    stringBuffer.append(msgItem.sourceType);
    stringBuffer.append("  ");
    // A place name made only of spaces counts as empty, so the address is shown instead. gps,
    // its name and its address must be non-null here.
    if (TextUtils.isEmpty(msgItem.gps.MchtName.trim()))
    {
      // An address longer than 15 characters keeps its first 15 and gets "..." added. A
      // 20-character address shows 15 characters, then "...", then two spaces.
      if (msgItem.gps.Address.length() > 15)
      {
        stringBuffer.append(msgItem.gps.Address.substring(0, 15));
        stringBuffer.append("...  ");
      }
      else
      {
        stringBuffer.append(msgItem.gps.Address);
        stringBuffer.append("  ");
      }
      if (this.showExtra)
        stringBuffer.append(msgItem.distance);
    }
    else    {
      stringBuffer.append(msgItem.gps.MchtName);
      stringBuffer.append("  ");
      if (this.showExtra)
        stringBuffer.append(msgItem.distance);
    }
    return stringBuffer.toString();
  }

  @Override
  protected int getLbsVisibility()
  {
    return View.GONE;
  }
}
