/*
 * Shows registration outcomes posted as messages, closing the registering dialog first whatever
 * the message is. Code 1 maps arg1 to an error toast, and code 2 with arg1 -999 and arg2 0 opens
 * the login dialog with a null argument.
 */
package com.tencent.WBlog.activity;

import android.os.Handler;
import android.os.Message;

import com.tencent.WBlog.R;
import com.tencent.WBlog.utils.WBlogUtils;

class RegisterMessageHandler extends Handler
{
	final MobileRegisterInputInfo info;
	RegisterMessageHandler(MobileRegisterInputInfo info)
	{
		this.info = info;
	}
	 @Override
	 public void handleMessage(Message msg)
	    {
	      if (info.mRegisteringDialog != null)
	    	  info.mRegisteringDialog.dismiss();
	      if (msg.what == 1)
	        switch (msg.arg1)
	        {
	        // Any arg1 other than 3, 2, 9 or -1 finishes the screen and shows the unknown-error
	        // toast; -1 shows the same toast but keeps the screen open.
	        default:
	        	info.finish();
	        	WBlogUtils.showResToast(info.mContext, R.string.login_error_unknown);
	          break;
	        case 3:
	        	WBlogUtils.showResToast(info.mContext, R.string.login_pwd_err);
	          break;
	        case 2:
	        	WBlogUtils.showResToast(info.mContext, R.string.login_verify_err);
	          break;
	        case 9:
	        	WBlogUtils.showResToast(info.mContext, R.string.login_timeout_err);
	          break;
	        case -1:
	        	WBlogUtils.showResToast(info.mContext, R.string.login_error_unknown);
	          break;
	        }
	      else if (msg.what == 2)
	      {
	        switch (msg.arg1)
	        {
	        case -999:
	          if (msg.arg2 == 0) {
	            info.showLoginDialog(null, true);
	          }
	          break;
	        default:
	          break;
	        }
	      }
	    }
}
