/*
 * Runnable that scans the external storage directory for picture folders and reports to
 * RecentPictureHandler.
 */
package com.tencent.WBlog.activity;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.util.HashMap;

class ScanPicturesTask
	implements Runnable
{
	final RecentPictureListActivity activity;

	ScanPicturesTask(RecentPictureListActivity recentPictureListActivity)
	{
		this.activity = recentPictureListActivity;
	}

	@Override
	public void run()
	{
		File file = Environment.getExternalStorageDirectory();
		// If the storage directory is null, message what 1 is sent instead, and the handler closes
		// the activity.
		if (file != null)
		{
			HashMap<String, PictureInfo> hashMap = this.activity.scanPictureFolders(file);
			Handler localHandler2 = this.activity.handler;
			// what 0 carries a shallow HashMap clone, so the handler gets a map separate from the
			// one scanPictureFolders returned.
			Message localMessage2 = this.activity.handler.obtainMessage(0, hashMap.clone());
			localHandler2.sendMessage(localMessage2);
		}
		else
		{
			Handler localHandler1 = this.activity.handler;
			Message localMessage1 = this.activity.handler.obtainMessage(1);
			localHandler1.sendMessage(localMessage1);
		}
	}
}
