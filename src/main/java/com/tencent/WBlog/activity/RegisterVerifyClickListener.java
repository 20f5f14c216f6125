/*
 * Verify button handler for phone registration: it checks the typed code, then verifies it or
 * moves on.
 */
package com.tencent.WBlog.activity;

import android.view.View;

import com.tencent.WBlog.R;
import com.tencent.WBlog.utils.WBlogUtils;

class RegisterVerifyClickListener implements View.OnClickListener {

	final MobileRegisterVerify verifyActivity;
	
	RegisterVerifyClickListener(MobileRegisterVerify verify) {
		verifyActivity = verify;
	}
	
	@Override
	public void onClick(View view) {
		// With a code fetched, empty input shows the input-code toast; otherwise isVerifyPass
		// picks gotoNextStep over another Verify call.
		if (verifyActivity.isGetVerifySuccess) {
			String verifyCode = verifyActivity.mVerifyCodeInput
					.getEditableText().toString();
			if (verifyCode.length() != 0) {
				if (verifyActivity.isVerifyPass) {
					verifyActivity.gotoNextStep();
				} else {
					verifyActivity.Verify(verifyActivity.mPhoneNumber, verifyCode);
				}
			} else {
				WBlogUtils.showResToast(verifyActivity.mContext, R.string.register_toast_inputverifycode);
			}
		} else {
			if (verifyActivity.mVerifyCodeInput.getEditableText().toString().length() == 0) {
				WBlogUtils.showResToast(verifyActivity.mContext, R.string.register_toast_regetcode);
			} else {
				String verifyCode = verifyActivity.mVerifyCodeInput
						.getEditableText().toString();
				verifyActivity.Verify(verifyActivity.mPhoneNumber, verifyCode);
			}
		}
	}

}
