package com.tencent.WBlog.activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens the subscription list, which starts on the keyword tab.
 */
class SubscriptionClickListener implements View.OnClickListener
{
	final MicroblogHallActivity activity;

	SubscriptionClickListener(MicroblogHallActivity microblogHallActivity)
	{
		this.activity = microblogHallActivity;
	}

	@Override
	public void onClick(View view)
	{
		this.activity.startActivity(new Intent(this.activity, OrderListActivity.class));
	}
}
