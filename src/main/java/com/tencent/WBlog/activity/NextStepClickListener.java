/*
 * Click handler that moves QQRegisterActivity forward one step by calling gotoNext on every click.
 */
package com.tencent.WBlog.activity;

import android.view.View;

class NextStepClickListener
	implements View.OnClickListener
{
	final QQRegisterActivity activity;

	NextStepClickListener(QQRegisterActivity qqRegisterActivity)
	{
		this.activity = qqRegisterActivity;
	}

	@Override
	public void onClick(View view)
	{
		this.activity.gotoNext();
	}
}
