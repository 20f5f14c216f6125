/*
 * Click handler that copies mSuggestIdView4's text into both mAccountId and the ID edit field,
 * leaving the two equal.
 */
package com.tencent.WBlog.activity;

import android.view.View;

class SuggestIdFourClickListener implements View.OnClickListener {
	
	final MobileRegisterInputInfo info;
	SuggestIdFourClickListener(MobileRegisterInputInfo info)
	{
		this.info = info;
	}
  @Override
  public void onClick(View view) {
	  info.mAccountId = info.mSuggestIdView4.getText().toString();
	  info.mInputIdEdit.setText(info.mAccountId);
  }
}
