/*
 * Click handler that copies mSuggestIdView2's text into both mAccountId and the ID edit field,
 * leaving the two equal.
 */
package com.tencent.WBlog.activity;

import android.view.View;

class SuggestIdTwoClickListener implements View.OnClickListener {
	final MobileRegisterInputInfo info;
	SuggestIdTwoClickListener(MobileRegisterInputInfo info)
	{
		this.info = info;
	}
  @Override
  public void onClick(View view) {
	  info.mAccountId = info.mSuggestIdView2.getText().toString();
	  info.mInputIdEdit.setText(info.mAccountId);
  }
}
