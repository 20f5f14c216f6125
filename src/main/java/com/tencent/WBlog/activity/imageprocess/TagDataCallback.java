/*
 * Listens for message manager results for the album and hands each one to the UI thread. Image tag
 * list results go to TagListUpdateRunnable, and boolean results go to RemoveMsgFromPagesRunnable.
 */
package com.tencent.WBlog.activity.imageprocess;

import com.tencent.WBlog.manager.callback.MsgCallbackAdapter;
import com.tencent.weibo.cannon.Account;
import com.tencent.weibo.cannon.ImgTagInfo;

import java.util.ArrayList;

class TagDataCallback extends MsgCallbackAdapter {
	final AlbumSlipperActivity activity;

	TagDataCallback(AlbumSlipperActivity activity) {
		this.activity = activity;
	}

	public void onImageUploaded(int tag, int result, long tagId,
			ArrayList<ImgTagInfo> infos, boolean ok, byte digest[],
			Account acc) {
		activity.runOnUiThread(new TagListUpdateRunnable(this, tag, result, acc,
				infos));
	}

	public void onBoolLong(boolean ok, long tagId) {
		activity.runOnUiThread(new RemoveMsgFromPagesRunnable(this, ok, tagId));
	}
}
