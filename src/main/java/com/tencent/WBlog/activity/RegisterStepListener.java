/*
 * Tip listener that maps the tip's refresh event to gotoNext and its show event to gotoPre on
 * QQRegisterActivity.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.component.TipListenerAdapter;

class RegisterStepListener extends TipListenerAdapter
{
	final QQRegisterActivity activity;

	RegisterStepListener(QQRegisterActivity qqRegisterActivity)
	{
		this.activity = qqRegisterActivity;
	}

	@Override
	public void onRefresh()
	{
		this.activity.gotoNext();
	}

	@Override
	public void onShow()
	{
		this.activity.gotoPre();
	}
}
