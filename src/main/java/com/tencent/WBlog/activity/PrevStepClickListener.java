/*
 * Click handler that moves QQRegisterActivity back one step by calling gotoPre on every click.
 */
package com.tencent.WBlog.activity;

import android.view.View;

class PrevStepClickListener
	implements View.OnClickListener
{
	final QQRegisterActivity activity;

	PrevStepClickListener(QQRegisterActivity qqRegisterActivity)
	{
		this.activity = qqRegisterActivity;
	}

	@Override
	public void onClick(View view)
	{
		this.activity.gotoPre();
	}
}
