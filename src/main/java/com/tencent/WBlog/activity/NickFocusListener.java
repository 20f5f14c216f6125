/*
 * Hides the nickname alert when the nickname field loses focus; INVISIBLE keeps its layout space,
 * and gaining focus changes nothing.
 */
package com.tencent.WBlog.activity;

import android.view.View;

class NickFocusListener implements View.OnFocusChangeListener {
	final MobileRegisterInputInfo info;
	
	NickFocusListener(MobileRegisterInputInfo info)	
	{
		this.info = info;
	}
	  @Override
	  public void onFocusChange(View v, boolean hasFocus) {
	    if ((!hasFocus) && (info.mNickAlert.getVisibility() == View.VISIBLE))
	    	info.mNickAlert.setVisibility(View.INVISIBLE);
	  }
	}
