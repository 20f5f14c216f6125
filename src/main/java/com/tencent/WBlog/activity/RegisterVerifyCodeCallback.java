/*
 * Routes the two verification results to the verify screen: onBoolIntResult reports fetching a
 * code, onBoolIntError reports checking it.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.manager.callback.InitCallbackAdapter;

class RegisterVerifyCodeCallback extends InitCallbackAdapter {

	final MobileRegisterVerify verifyActivity;
	
	RegisterVerifyCodeCallback(MobileRegisterVerify verify) {
		verifyActivity = verify;
	}
	
	@Override
	public void onBoolIntResult(int opertype, boolean issuc, int errorCode) {
		if (issuc) {
			verifyActivity.getVerifyCodeSuccess();
		} else {
			verifyActivity.getVerifyCodeFail(errorCode, "");
		}
	}
	
	@Override
	public void onBoolIntError(int method, boolean issuc, int errorCode) {
		if (issuc) {
			verifyActivity.checkVerifyCodeSuccess();
		} else {
			verifyActivity.checkVerifyCodeFail(errorCode, "");
		}
	}
}
