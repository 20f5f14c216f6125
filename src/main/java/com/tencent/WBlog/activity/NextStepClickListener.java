package com.tencent.WBlog.activity;

import android.view.View;

/**
 * Next button of the registration flow; same as the tip's refresh action.
 */
class NextStepClickListener
	implements View.OnClickListener
{
	final QQRegisterActivity activity;

	NextStepClickListener(QQRegisterActivity paramQQRegisterActivity)
	{
		this.activity = paramQQRegisterActivity;
	}

	@Override
	public void onClick(View paramView)
	{
		this.activity.gotoNext();
	}
}
