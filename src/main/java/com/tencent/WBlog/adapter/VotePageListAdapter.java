/*
 * Lists vote-page messages, choosing a vote-style or normal item view by item type and reusing any
 * recycled view as is.
 */
package com.tencent.WBlog.adapter;

import android.content.Context;
import android.view.View;

import com.tencent.WBlog.msglist.MsgItemView;
import com.tencent.WBlog.msglist.MsgItemViewNormal;
import com.tencent.WBlog.msglist.MsgItemViewVote;
import com.tencent.WBlog.msglist.MsgListAdapter;

public class VotePageListAdapter
  extends MsgListAdapter
{
  public VotePageListAdapter(Context context, boolean flag)
  {
    super(context, true);
  }
  
  public int getCount()
  {
    if (this.items != null) {
      return this.items.size();
    }
    return 0;
  }
  
  public int getItemViewType(int position)
  {
    // The last row gets view type 0 and every other row type 1; an empty list has no rows.
    if (position == getCount() - 1) {
      return 0;
    }
    return 1;
  }
  
  public int getViewTypeCount()
  {
    return 2;
  }
  
  // Item types 1 and 6 use the vote layout, all others the normal one.
  @Override
  protected MsgItemView obtainItemView(View convertView, int position, Context context, int itemType)
  {
    if (convertView != null) {
      // A recycled view is cast and returned without checking its class against itemType.
      return (MsgItemView)convertView;
    }
    if ((itemType != 1) && (itemType != 6)) {
      return new MsgItemViewNormal(context);
    }
    return new MsgItemViewVote(context);
  }
}
