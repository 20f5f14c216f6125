/*
 * Click handler for RegisterSelectionActivity that sends the user down the mobile registration
 * path by calling gotoMobileRegister on every click.
 */
package com.tencent.WBlog.activity;

import android.view.View;

class GotoMobileClickListener
	implements View.OnClickListener
{
	final RegisterSelectionActivity activity;

	GotoMobileClickListener(RegisterSelectionActivity registerSelectionActivity)
	{
		this.activity = registerSelectionActivity;
	}

	@Override
	public void onClick(View view)
	{
		this.activity.gotoMobileRegister();
	}
}
