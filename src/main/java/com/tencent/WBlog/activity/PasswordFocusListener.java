/*
 * Hides the password alert once the password field loses focus, using INVISIBLE so the layout
 * keeps its space; gaining focus changes nothing.
 */
package com.tencent.WBlog.activity;

import android.view.View;

class PasswordFocusListener implements View.OnFocusChangeListener
{
	final MobileRegisterInputInfo info;
	
	PasswordFocusListener(MobileRegisterInputInfo info)
	{
		this.info = info;
	}
	
  @Override
  public void onFocusChange(View v, boolean hasFocus) {
    if ((!hasFocus) && (info.mPasswordAlert.getVisibility() == View.VISIBLE))
    	info.mPasswordAlert.setVisibility(View.INVISIBLE);
  }
}
