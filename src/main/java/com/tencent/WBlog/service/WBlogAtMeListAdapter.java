/*
 * Adapter for the at-me message list: count and items come from the message manager queried with
 * ListType.ATME, and all other list behavior comes from WBlogBaseListAdapter.
 */
package com.tencent.WBlog.service;

import android.content.Context;

import com.tencent.WBlog.App.WBlogAvatarManager;
import com.tencent.WBlog.App.WBlogMyMsgManager;
import com.tencent.WBlog.model.ListType;

public class WBlogAtMeListAdapter extends WBlogBaseListAdapter{
    
    public WBlogAtMeListAdapter(Context context, 
            WBlogMyMsgManager msgMgr, WBlogAvatarManager avatarMgr) {
        super(context, msgMgr, avatarMgr);
    }
    
    @Override
    public int getCount() {
        return mWBlogMyMsgManager.getCount(ListType.ATME); 
    }

    @Override
    public Object getItem(int position) {            
        return mWBlogMyMsgManager.getItem(position, ListType.ATME);
    }

}
