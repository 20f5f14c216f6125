/*
 * Logs out on the worker: shows a progress dialog, clears three login caches, hides the dialog,
 * then opens login via MyInfoHandler.
 */
package com.tencent.WBlog.activity;

import android.os.Message;

import com.tencent.WBlog.R;
import com.tencent.WBlog.cache.LoginAccountCache;
import com.tencent.WBlog.cache.LoginTypeCache;
import com.tencent.WBlog.cache.SimpleAccountCache;

class LogoutRunnable implements Runnable {

	final LogoutCallback callback;
	
	LogoutRunnable(LogoutCallback callback) {
		this.callback = callback;
	}
	
	@Override
	public void run() {
		Message msg = Message.obtain();
		String tips = callback.activity.getResources()
				.getString(R.string.myinfo_logout_tips);
		msg.what = 258;
		msg.obj = tips;
		// 258 makes MyInfoHandler show a loading dialog with the tips text.
		callback.activity.uiHandler.sendMessage(msg);

		LoginTypeCache typeCache = new LoginTypeCache(callback.activity.mApp);
		typeCache.clearLoginTypes();
		LoginAccountCache accountCache = new LoginAccountCache(callback.activity.mApp);
		accountCache.clearAccounts();
		SimpleAccountCache simpleCache = new SimpleAccountCache(callback.activity.mApp);
		simpleCache.clearAccounts();

		// 259 hides that dialog once the caches are cleared.
		msg = Message.obtain();
		msg.what = 259;
		callback.activity.uiHandler.sendMessage(msg);
		// Drops any 260 still queued, so only this run's 260 stays pending.
		callback.activity.uiHandler.removeMessages(260);

		msg = Message.obtain();
		msg.what = 260;
		callback.activity.uiHandler.sendMessage(msg);
		
	}

}
