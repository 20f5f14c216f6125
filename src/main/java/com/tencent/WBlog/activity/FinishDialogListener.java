/*
 * Dialog button handler that closes the registration-info screen by finishing its activity,
 * whichever button index is passed.
 */
package com.tencent.WBlog.activity;

import android.content.DialogInterface;

class FinishDialogListener implements DialogInterface.OnClickListener {
	final MobileRegisterInputInfo info;
	FinishDialogListener(MobileRegisterInputInfo info)
	{
		this.info = info;
	}
  @Override
  public void onClick(DialogInterface dialogInterface, int which) {
    info.finish();
  }
}
