/*
 * Click handler that closes the number-entry screen by finishing its activity, with no checks or
 * saved state.
 */
package com.tencent.WBlog.activity;

import android.view.View;

class NumberCancelClickListener implements View.OnClickListener {
	final MobileRegisterInputNumber number;
	NumberCancelClickListener(MobileRegisterInputNumber number)
	{
		this.number = number;
	}
  @Override
  public void onClick(View view) {
	  number.finish();
  }
}
