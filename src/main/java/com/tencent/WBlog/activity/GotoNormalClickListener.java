/*
 * Click handler for RegisterSelectionActivity that sends the user down the normal registration
 * path by calling gotoNormalRegister on every click.
 */
package com.tencent.WBlog.activity;

import android.view.View;

class GotoNormalClickListener
	implements View.OnClickListener
{
	final RegisterSelectionActivity activity;

	GotoNormalClickListener(RegisterSelectionActivity registerSelectionActivity)
	{
		this.activity = registerSelectionActivity;
	}

	@Override
	public void onClick(View view)
	{
		this.activity.gotoNormalRegister();
	}
}
