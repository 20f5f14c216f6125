package com.tencent.WBlog.activity;

import android.view.View;

/**
 * Retries loading the plaza layout after a failure, showing the loader meanwhile.
 */
class ErrorRetryClickListener implements View.OnClickListener
{
	final MicroblogHallActivity activity;

	ErrorRetryClickListener(MicroblogHallActivity paramMicroblogHallActivity)
	{
		this.activity = paramMicroblogHallActivity;
	}

	@Override
	public void onClick(View paramView)
	{
		this.activity.mApp.getPlazaManager().setLoadPlazaState(3);
		this.activity.updateLoadingPlazaLayoutState();
		this.activity.mMessageManager.requestPlazaConfig();
	}
}
