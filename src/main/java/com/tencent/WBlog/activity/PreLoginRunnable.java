/*
 * Logs in right after registration with the returned uin and the encrypted entered password, first
 * closing the registering dialog if one exists.
 */
package com.tencent.WBlog.activity;

import com.tencent.weibo.cannon.HMTRegisterResponse;

class PreLoginRunnable implements Runnable
{
	final MobileRegisterInputInfo info;
	final HMTRegisterResponse response;
	
	PreLoginRunnable(MobileRegisterInputInfo info, HMTRegisterResponse response)
	{
		this.info = info;
		this.response = response;
	}
	
	@Override
	public void run()
	{
		if (info.mRegisteringDialog != null)
			info.mRegisteringDialog.dismiss();
		int seq = info.mApp.getLoginManager().loginWithPassword(String.valueOf(response.uin), info.mApp.getLoginManager().encryptPassword(new String(info.mPassword)));
		// The seq is recorded in mPreLoginSeqs so RegisterLoginCallback can match this login's
		// result and route it to onPreLoginSuccess.
		info.mPreLoginSeqs.add(Integer.valueOf(seq));
	}
}
