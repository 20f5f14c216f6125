/*
 * Main-thread handler for the outcome of ScanPicturesTask. what 0 carries the scanned folder map;
 * any other what means no storage directory was found.
 */
package com.tencent.WBlog.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.HashMap;

class RecentPictureHandler extends Handler
{
	final RecentPictureListActivity activity;

	RecentPictureHandler(RecentPictureListActivity recentPictureListActivity)
	{
		this.activity = recentPictureListActivity;
	}

	@Override
	public void handleMessage(Message message)
	{
		if (message.what == 0)
		{
			// The dismiss sits in try/finally so that decodeDialog is set to null even when
			// dismiss throws.
			try
			{
				if (this.activity.decodeDialog != null && this.activity.decodeDialog.isShowing())
					this.activity.decodeDialog.dismiss();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			finally
			{
				this.activity.decodeDialog = null;
			}
			// clear followed by putAll replaces the whole map with the scan result instead of
			// merging into old entries.
			this.activity.data.clear();
			this.activity.data.putAll((HashMap)message.obj);
			// The account manager gets the same data map, so it refers to the contents the adapter
			// is about to show.
			this.activity.mApp.getAccountManager2().setUserInfos(this.activity.data);
			this.activity.mAdapter.notifyDataSetChanged();
		}
		else
		{
			try
			{
				if (this.activity.decodeDialog != null && this.activity.decodeDialog.isShowing())
					this.activity.decodeDialog.dismiss();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			finally
			{
				this.activity.decodeDialog = null;
			}
			// With no storage, the handler shows a short toast saying no storage path was found
			// and closes the activity.
			Toast.makeText(this.activity, "没有找到存储路径", Toast.LENGTH_SHORT).show();
			this.activity.finish();
		}
	}
}
