/*
 * Click handler that closes the verify screen by finishing its activity, ignoring the clicked
 * view.
 */
package com.tencent.WBlog.activity;

import android.view.View;

class VerifyCloseClickListener implements View.OnClickListener
{
	final MobileRegisterVerify verify;
	VerifyCloseClickListener(MobileRegisterVerify verify)
	{
		this.verify = verify;
	}
	
  @Override
  public void onClick(View v) {
    verify.finish();
  }
}
