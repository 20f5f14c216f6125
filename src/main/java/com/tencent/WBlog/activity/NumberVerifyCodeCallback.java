/*
 * Forwards the verify-code request result to the number screen: success to getVerifyCodeSuccess,
 * failure to getVerifyCodeFail with the error code and an empty message.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.manager.callback.InitCallbackAdapter;

class NumberVerifyCodeCallback extends InitCallbackAdapter
{
	final MobileRegisterInputNumber number;
	NumberVerifyCodeCallback(MobileRegisterInputNumber number)
	{
		this.number = number;
	}
	
	 @Override
	 public void onBoolIntResult(int requestId, boolean succ, int errCode) 
	 {
		 if(succ)
		 {
			 number.getVerifyCodeSuccess();
		 }
		 else
		 {
			 number.getVerifyCodeFail(errCode, "");
		 }
	 }
}
