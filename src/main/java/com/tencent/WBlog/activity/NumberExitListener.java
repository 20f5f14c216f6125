package com.tencent.WBlog.activity;

import android.content.DialogInterface;

/**
 * Dialog button handler that removes managed dialog 4, so a later showDialog(4) builds it anew,
 * then finishes the number screen.
 */
class NumberExitListener implements DialogInterface.OnClickListener {

	final MobileRegisterInputNumber number;
	NumberExitListener(MobileRegisterInputNumber number)
	{
		this.number = number;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
      number.removeDialog(4);
      number.finish();
	}



}
