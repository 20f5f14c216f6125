/*
 * Adapter that forwards the login manager's two result callbacks to the login activity, the
 * id-and-text form as onLoginFail and the text result as onLoginSuccess, passing every request id
 * through unfiltered.
 */
package com.tencent.WBlog.activity;

class LoginCallback extends com.tencent.WBlog.manager.callback.BytesCallbackAdapter
{
	final MobileLoginActivity activity;
	
	LoginCallback(MobileLoginActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	 public void onBytesIdText(int requestId, int ret, String seq, String arg) {
		  activity.onLoginFail(requestId, ret, seq, arg);
	   }
     
     @Override
     public void onBytesTextResult(int requestId, String strSig,
             String account, String sdkAppId) {
		  activity.onLoginSuccess(requestId, strSig, account, sdkAppId);
    }
    
}
