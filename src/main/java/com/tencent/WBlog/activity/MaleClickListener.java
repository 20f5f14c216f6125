/*
 * Click handler that sets the registration form's gender code to 1, against 2 in
 * FemaleClickListener, and redraws the gender view.
 */
package com.tencent.WBlog.activity;

import android.view.View;

class MaleClickListener implements View.OnClickListener {
	final MobileRegisterInputInfo info;
	MaleClickListener(MobileRegisterInputInfo info)
	{
		this.info = info;
	}
  @Override
  public void onClick(View view) {
	  info.mGender = 1;
	  info.refreshGenderView();
  }
}
