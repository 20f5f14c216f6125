/*
 * Click handler that copies mSuggestIdView3's text into both mAccountId and the ID edit field,
 * leaving the two equal.
 */
package com.tencent.WBlog.activity;

import android.view.View;

class SuggestIdThreeClickListener implements View.OnClickListener {
	
	final MobileRegisterInputInfo info;
	SuggestIdThreeClickListener(MobileRegisterInputInfo info)
	{
		this.info = info;
	}
  @Override
  public void onClick(View view) {
	  info.mAccountId = info.mSuggestIdView3.getText().toString();
	  info.mInputIdEdit.setText(info.mAccountId);
  }
}
