/*
 * Checks the stored new-fans count and posts the result to uiHandler.
 */
package com.tencent.WBlog.activity;

import android.os.Message;

import com.tencent.WBlog.cache.userconfig.UserConfig;

class CacheCheckRunnable implements Runnable {

	final MyInfoActivityV6 activity;
	
	CacheCheckRunnable(MyInfoActivityV6 v) {
		activity = v;
	}
	
	@Override
	public void run() {
		int fansCnt = new UserConfig().getNewFuns();
        // Above zero sends 261, which MyInfoHandler turns into a red point; zero or negative sends
        // 262, which hides it.
        if (fansCnt > 0) {
            Message msg = Message.obtain();
            msg.what = 261;
            activity.uiHandler.sendMessage(msg);
        } else {
            Message msg = Message.obtain();
            msg.what = 262;
            activity.uiHandler.sendMessage(msg);
        }
	}

}
