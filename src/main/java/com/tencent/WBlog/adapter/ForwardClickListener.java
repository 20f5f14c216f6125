/*
 * Click handler for a FeedNotifyListAdapter row that opens a user-info screen built from a
 * PrivateMsgPageItem and caller-supplied text.
 */
package com.tencent.WBlog.adapter;

import android.view.View;

import com.tencent.WBlog.model.PrivateMsgPageItem;
import com.tencent.WBlog.utils.IntentUtils;

class ForwardClickListener implements View.OnClickListener
{
	final FeedNotifyListAdapter adapter;
	final PrivateMsgPageItem item;
	final String text;
	
	ForwardClickListener(FeedNotifyListAdapter adapter, PrivateMsgPageItem item, String text)
	{
		this.adapter = adapter;
		this.item = item;
		this.text = text;
	}

	@Override
	public void onClick(View v) 
	{
		// The clicked view supplies the context, the item's imageUrl and fromName go along with
		// the stored text, and the last argument is fixed at 0.
		IntentUtils.openUserInfo(v.getContext(), item.imageUrl, text, item.fromName, 0);
	}
}
