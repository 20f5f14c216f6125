/*
 * Points the base list adapter at the at-me list: both the item lookup and the count ask the
 * my-message manager with ListType.ATME.
 */
package com.tencent.WBlog.activity.adapter;

import android.content.Context;

import com.tencent.WBlog.manager.WBlogAvatarManager;
import com.tencent.WBlog.manager.WBlogMyMsgManager;
import com.tencent.WBlog.model.ListType;

public class WBlogAtMeListAdapter extends WBlogBaseListAdapter{

 
  public WBlogAtMeListAdapter(Context context,WBlogMyMsgManager wBlogMyMsgManager ,WBlogAvatarManager wBlogAvatarManager) {
    super( context, wBlogMyMsgManager, wBlogAvatarManager);
  }
  
  public Object getItem(int position) {
    return mWBlogMyMsgManager.getItem(position, ListType.ATME);
  }

  public int getItemCount() {
    return mWBlogMyMsgManager.getCount(ListType.ATME);
  }
}
