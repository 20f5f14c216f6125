package com.tencent.WBlog.activity;

import android.view.View;

/**
 * Forwards any click to the owning list activity's search action.
 */
class SearchClickListener implements View.OnClickListener
{
	final PublishMsgListActivity activity;

	SearchClickListener(PublishMsgListActivity paramPublishMsgListActivity)
	{
		this.activity = paramPublishMsgListActivity;
	}

	@Override
	public void onClick(View paramView)
	{
		this.activity.gotoSearch();
	}
}
