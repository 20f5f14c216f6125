/*
 * Requests a verification code on click, passing the clicked view's left and top positions in its
 * parent to getVerifyCode.
 */
package com.tencent.WBlog.activity;

import android.view.View;

class GetVerifyCodeClickListener implements View.OnClickListener {

	final MobileRegisterVerify verifyActivity;
	
	GetVerifyCodeClickListener(MobileRegisterVerify verify) {
		verifyActivity = verify;
	}
	
	@Override
	public void onClick(View view) {
		verifyActivity.getVerifyCode(view.getLeft(), view.getTop());
	}

}
