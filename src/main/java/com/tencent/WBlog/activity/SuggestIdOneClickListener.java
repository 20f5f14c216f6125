/*
 * Click handler that copies mSuggestIdView1's text into both mAccountId and the ID edit field,
 * leaving the two equal.
 */
package com.tencent.WBlog.activity;

import android.view.View;

class SuggestIdOneClickListener implements View.OnClickListener {
	
	final MobileRegisterInputInfo info;
	SuggestIdOneClickListener(MobileRegisterInputInfo info)
	{
		this.info = info;
	}
  @Override
  public void onClick(View view) {
	  info.mAccountId = info.mSuggestIdView1.getText().toString();
	  info.mInputIdEdit.setText(info.mAccountId);
  }
}
