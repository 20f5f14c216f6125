/*
 * Click handler that opens search on PublishMsgListActivity by calling gotoSearch on every click.
 */
package com.tencent.WBlog.activity;

import android.view.View;

class SearchClickListener implements View.OnClickListener
{
	final PublishMsgListActivity activity;

	SearchClickListener(PublishMsgListActivity publishMsgListActivity)
	{
		this.activity = publishMsgListActivity;
	}

	@Override
	public void onClick(View view)
	{
		this.activity.gotoSearch();
	}
}
