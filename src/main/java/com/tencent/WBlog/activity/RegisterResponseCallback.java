/*
 * Turns the registration request result into a success or failure call on the registration screen.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.manager.callback.InitCallbackAdapter;
import com.tencent.weibo.cannon.HMTRegisterResponse;

class RegisterResponseCallback extends InitCallbackAdapter
{
	final MobileRegisterInputInfo info;
	
	RegisterResponseCallback(MobileRegisterInputInfo info)
	{
		this.info = info;
	}
	 
	@Override
	public void onRegisterResult(int requestId, boolean success, int errCode, HMTRegisterResponse hmtRegisterResponse) 
	{
      if (success)
      {
        // The response is stored before ret is checked, so mRegisterInfo is set even when ret is
        // -7 or any other value that matches no branch and triggers no call.
        info.mRegisterInfo = hmtRegisterResponse;
        if (hmtRegisterResponse.ret == 0)
        {
        	info.registerSuccess(hmtRegisterResponse); 
        }
        else if (hmtRegisterResponse.ret == -7)
        {
        	info.registerFail(-7, "");
        }
      }
      else
      {
    	  info.handlePwdError(true);
    	  info.registerFail(errCode, "");
      }
	}

}
