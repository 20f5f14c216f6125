package com.tencent.WBlog.activity;

import android.view.View;

import com.tencent.WBlog.utils.IntentUtils;

/**
 * The agreement link under the number opens the agreement page, as in the about screen.
 */
class ProtocolClickListener implements View.OnClickListener {
	final MobileRegisterInputNumber number;
	ProtocolClickListener(MobileRegisterInputNumber number)
	{
		this.number = number;
	}
  @Override
  public void onClick(View view) {
	  IntentUtils.openWebPageWithStatusBar(number, "http://agreement.example/wuxian/reg/agreement", false,
              false);
  }
}
