/*
 * Adapter for the home list: it reads messages from the message manager under ListType.HOME and
 * keeps every row and footer behaviour of its parent.
 */
package com.tencent.WBlog.activity.adapter;

import android.content.Context;

import com.tencent.WBlog.manager.WBlogAvatarManager;
import com.tencent.WBlog.manager.WBlogMyMsgManager;
import com.tencent.WBlog.model.ListType;

public class WBlogHomeListAdapter extends WBlogBaseListAdapter {
	public WBlogHomeListAdapter(Context context, WBlogMyMsgManager wBlogMyMsgManager,
			WBlogAvatarManager avatarManager) {
		super(context, wBlogMyMsgManager, avatarManager);
	}

	@Override
	public Object getItem(int pos) {
		// The position never includes the footer, because the parent asks only for message
		// positions.
		return mWBlogMyMsgManager.getItem(pos, ListType.HOME);
	}

	@Override
	public int getItemCount() {
		return mWBlogMyMsgManager.getCount(ListType.HOME);
	}
}
