/*
 * Tip listener for RegisterSelectionActivity: when the tip's show event fires, the activity is
 * finished.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.component.TipListenerAdapter;

class RegisterSelectionStepListener extends TipListenerAdapter
{
	final RegisterSelectionActivity activity;

	RegisterSelectionStepListener(RegisterSelectionActivity registerSelectionActivity)
	{
		this.activity = registerSelectionActivity;
	}

	@Override
	public void onShow()
	{
		this.activity.finish();
	}
}
