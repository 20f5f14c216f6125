/*
 * Home timeline adapter. Its count and items come straight from the shared message manager for
 * ListType.HOME, while row building and refresh wiring come from WBlogBaseListAdapter.
 */
package com.tencent.WBlog.service;

import android.content.Context;

import com.tencent.WBlog.App.WBlogAvatarManager;
import com.tencent.WBlog.App.WBlogMyMsgManager;
import com.tencent.WBlog.model.ListType;

public class WBlogHomeListAdapter extends WBlogBaseListAdapter {
    public WBlogHomeListAdapter(Context context, WBlogMyMsgManager wblogMyMsgManager, WBlogAvatarManager avatarManager) {
        super(context, wblogMyMsgManager, avatarManager);
    }

    @Override
    public int getCount() {
    	return mWBlogMyMsgManager.getCount(ListType.HOME);
    }

    @Override
    public Object getItem(int position) {
    	return mWBlogMyMsgManager.getItem(position, ListType.HOME);
    }
    
}
