/*
 * Dialog button handler in AboutActivityV6 that shares the weibo.log file from the debug log
 * directory through WXHelper.
 */
package com.tencent.WBlog.activity;

import android.content.DialogInterface;
import android.widget.Toast;

import com.tencent.WBlog.utils.DebugLog;
import com.tencent.WBlog.wxapi.WXHelper;

class LogOpenClickListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {

		try {
			String logDir = DebugLog.getLogDirectory();
			// With no log directory it shows a short toast and returns without sharing anything.
			if (logDir == null) {
				Toast.makeText(activity.getApplicationContext(),
						"日志文件不存在!无法获取", Toast.LENGTH_SHORT).show();
				return;
			}
			String crashPaths = logDir + ("/weibo.log");
			WXHelper.shareFileToWx(crashPaths);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final AboutActivityV6 activity;
	LogOpenClickListener(AboutActivityV6 activity) {
		this.activity = activity;
	}
	
}
