/*
 * Hooks pull-to-refresh on a RefreshableView into ArroundTheWorldMsgGalleryActivity. Each
 * onRefresh call reaches the activity's mListView through isFloatAtBottom, and no other state is
 * touched.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.component.RefreshListener;
import com.tencent.WBlog.component.RefreshableView;

class ArroundTheWorldRefreshListener
	implements RefreshListener
{
	final ArroundTheWorldMsgGalleryActivity activity;

	ArroundTheWorldRefreshListener(ArroundTheWorldMsgGalleryActivity arroundTheWorldMsgGalleryActivity)
	{
		this.activity = arroundTheWorldMsgGalleryActivity;
	}

	@Override
	public void onRefresh(RefreshableView refreshableView)
	{
		this.activity.mListView.isFloatAtBottom();
	}
}
