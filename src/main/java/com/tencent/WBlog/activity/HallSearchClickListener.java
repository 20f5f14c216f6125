/*
 * Starts a view intent for the app's search URI from the hall activity, passing whatever
 * getSearchTab returns as the "tab" extra so search opens on that tab.
 */
package com.tencent.WBlog.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens search on the hall's tab, as the search key does.
 */
class HallSearchClickListener implements View.OnClickListener
{
	final MicroblogHallActivity activity;

	HallSearchClickListener(MicroblogHallActivity microblogHallActivity)
	{
		this.activity = microblogHallActivity;
	}

	@Override
	public void onClick(View view)
	{
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("weibo://t.qq.com/search"));
		intent.putExtra("tab", this.activity.getSearchTab());
		this.activity.startActivity(intent);
	}
}
