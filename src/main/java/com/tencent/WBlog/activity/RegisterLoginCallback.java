/*
 * Routes login results for the registration screen, handling only request ids held in mLoginSeqs
 * or mPreLoginSeqs. Ids from mPreLoginSeqs go to onPreLoginSuccess and ids from mLoginSeqs to
 * onLoginSuccess; failures of either go to handleLoginFail. Each handled id is removed from its
 * collection, so a repeated callback for it is ignored.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.manager.callback.BytesCallbackAdapter;

class RegisterLoginCallback extends BytesCallbackAdapter
{
	final MobileRegisterInputInfo info;
	RegisterLoginCallback(MobileRegisterInputInfo info)
	{
		this.info = info;
	}
	
		  @Override
		  public void onBytesIdText(int requestId, int ret, String seq, String arg)
		  {
		    if ((info.mLoginSeqs.contains(requestId)) || (info.mPreLoginSeqs.contains(requestId)))
		    {
		      // Failure code 7 leaves the registering dialog open; every other failure code closes
		      // it.
		      if ((info.mRegisteringDialog != null) && (ret != 7)) {
		    	  info.mRegisteringDialog.dismiss();
		      }
		      if (info.mLoginSeqs.contains(requestId))
		    	  info.mLoginSeqs.remove(Integer.valueOf(requestId));
		      else if (info.mPreLoginSeqs.contains(requestId))
		        info.mPreLoginSeqs.remove(Integer.valueOf(requestId));
		      info.handleLoginFail(ret, seq);
		    }
		  }

		  @Override
		  public void onBytesTextResult(int requestId, String accessToken, String account, String sdkAppId)
		  {
		    if ((!info.mLoginSeqs.contains(requestId)) && (!info.mPreLoginSeqs.contains(requestId)))
		      return;
		    if (info.mRegisteringDialog != null)
		    	info.mRegisteringDialog.dismiss();
		    // Pre-login ids are checked first, so an id present in both collections is treated as
		    // a pre-login and removed only from mPreLoginSeqs.
		    if (info.mPreLoginSeqs.contains(requestId)) {
		      info.onPreLoginSuccess(accessToken, false);
		      info.mPreLoginSeqs.remove(Integer.valueOf(requestId));
		    } else if (info.mLoginSeqs.contains(requestId)) {
		    	info.onLoginSuccess(accessToken, false);
		      info.mLoginSeqs.remove(Integer.valueOf(requestId));
		    }
		  }
		  @Override
		  public void onBytesFlagged(int requestId, String accessToken, String account, String sdkAppId, boolean hasNewData,
	              boolean bSuccess)
		  {
		    if ((!info.mLoginSeqs.contains(requestId)) && (!info.mPreLoginSeqs.contains(requestId)))
		      return;
		    if (bSuccess)
		    {
		      if (info.mRegisteringDialog != null)
		    	  info.mRegisteringDialog.dismiss();
		      if (info.mPreLoginSeqs.contains(requestId)) {
		    	  info.onPreLoginSuccess(accessToken, true);
		        info.mPreLoginSeqs.remove(Integer.valueOf(requestId));
		      } else if (info.mLoginSeqs.contains(requestId)) {
		        info.onLoginSuccess(accessToken, true);
		        info.mLoginSeqs.remove(Integer.valueOf(requestId));
		      }
		    }
		    else
		    {
		      // An unsuccessful flagged result is handed to onBytesTextResult, which passes false
		      // instead of true as the second argument.
		      onBytesTextResult(requestId, accessToken, account, sdkAppId);
		    }
		  }
		}
