/*
 * Click handler that sets the registration form's gender code to 2 and then redraws the gender
 * view to match.
 */
package com.tencent.WBlog.activity;

import android.view.View;

class FemaleClickListener implements View.OnClickListener
{
	final MobileRegisterInputInfo info;
	FemaleClickListener(MobileRegisterInputInfo info)
	{
		this.info = info;
	}
	  @Override
	  public void onClick(View v) {
		  info.mGender = 2;
		  info.refreshGenderView();
	  }
	}
