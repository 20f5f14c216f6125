/*
 * Dialog button handler that removes managed dialog 4, calls gotoLogin while the number screen is
 * still alive, then finishes that screen.
 */
package com.tencent.WBlog.activity;

import android.content.DialogInterface;

class NumberGotoLoginListener implements DialogInterface.OnClickListener
{
	final MobileRegisterInputNumber number;
	NumberGotoLoginListener(MobileRegisterInputNumber number)
	{
		this.number = number;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
	      number.removeDialog(4);
	      number.gotoLogin();
	      number.finish();
	}

}
