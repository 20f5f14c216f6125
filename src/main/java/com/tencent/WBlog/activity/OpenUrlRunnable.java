/*
 * Closes managed dialog 12, then opens a browser view of a find-password URL built from the login
 * view's account and the app version name.
 */
package com.tencent.WBlog.activity;

import android.content.Intent;
import android.net.Uri;

import com.tencent.WBlog.utils.WBlogUtils;
import com.tencent.weibo.DeviceInfo;

class OpenUrlRunnable implements Runnable{

	final MobileLoginActivity activity;
	
	OpenUrlRunnable(MobileLoginActivity a)
	{
		activity = a;
	}
	@Override
	public void run() {
		// dismissDialog throws if dialog 12 was never shown through showDialog, so this runnable
		// must only run while that dialog is up.
		activity.dismissDialog(12);
		String account = activity.mMobileLoginView.getAccount();
		 Intent i = new Intent("android.intent.action.VIEW", Uri.parse(WBlogUtils.buildBrowserUri(WBlogUtils.buildFindPasswordUrl(account, DeviceInfo.getVersionName()))));
         activity.startActivity(i);
	}
}
