package com.tencent.WBlog.activity;

import android.view.View;

/**
 * Retries loading the plaza layout after a failure, showing the loader meanwhile.
 */
class ErrorRetryClickListener implements View.OnClickListener
{
	final MicroblogHallActivity activity;

	ErrorRetryClickListener(MicroblogHallActivity microblogHallActivity)
	{
		this.activity = microblogHallActivity;
	}

	@Override
	public void onClick(View view)
	{
		this.activity.mApp.getPlazaManager().setLoadPlazaState(3);
		this.activity.updateLoadingPlazaLayoutState();
		this.activity.mMessageManager.requestPlazaConfig();
	}
}
