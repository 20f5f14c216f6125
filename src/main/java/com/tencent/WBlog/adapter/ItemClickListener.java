/*
 * Click handler for a FeedNotifyListAdapter row that opens a protocol URL taken from a
 * PrivateMsgPageItem.
 */
package com.tencent.WBlog.adapter;

import android.view.View;

import com.tencent.WBlog.model.PrivateMsgPageItem;
import com.tencent.WBlog.utils.IntentUtils;

class ItemClickListener implements View.OnClickListener
{
	final FeedNotifyListAdapter adapter;
	final PrivateMsgPageItem item;
	
	ItemClickListener(FeedNotifyListAdapter adapter, PrivateMsgPageItem item)
	{
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) 
	{
		// Uses the adapter's context rather than the clicked view's context, and passes the item's
		// senderFace as the URL.
		IntentUtils.openProtocolUrl(adapter.context, item.senderFace);
	}
}
