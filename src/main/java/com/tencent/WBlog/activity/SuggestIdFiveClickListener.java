/*
 * Click handler that copies mSuggestIdView5's text into both mAccountId and the ID edit field,
 * leaving the two equal.
 */
package com.tencent.WBlog.activity;

import android.view.View;

class SuggestIdFiveClickListener implements View.OnClickListener {
	
	final MobileRegisterInputInfo info;
	SuggestIdFiveClickListener(MobileRegisterInputInfo info)
	{
		this.info = info;
	}

	@Override
	public void onClick(View view) {
		  info.mAccountId = info.mSuggestIdView5.getText().toString();
		  info.mInputIdEdit.setText(info.mAccountId);
	}
}
