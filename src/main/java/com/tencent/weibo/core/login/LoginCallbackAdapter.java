/*
 * Gives an empty body to every LoginCallback method, so a listener can extend it and override only
 * the results it needs. The parameter names differ from the interface, but their order matches.
 */
package com.tencent.weibo.core.login;

import com.tencent.weibo.cannon.local.AccountInfo;

import oicq.wlogin_sdk.request.WUserSigInfo;

public class LoginCallbackAdapter implements LoginCallback {

	@Override
	public void onBasicInfo(boolean success, int result,
			String loginAccount) {
	}

	@Override
	public void onLoginResult(boolean success, int result,
			String loginAccount, boolean isInit, AccountInfo accountInfo,
			byte[] pictureData, WUserSigInfo sigInfo, String errorMsg) {
	}

	@Override
	public void onPictureData(boolean success, int result,
			String loginAccount, byte[] picture) {
	}

}
