/*
 * Opens the picture viewer on the user's avatar; CDialogListener posts it after a delay. It builds
 * a one-picture MsgItem whose URL is faceUrl plus "/180" and records the on-screen bounds of the
 * header icon. It then passes a bitmap from the type-1 cache of the remote resource manager.
 */
package com.tencent.WBlog.activity;

import android.graphics.Bitmap;

import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.utils.IntentUtils;
import com.tencent.WBlog.utils.ViewUtils;
import com.tencent.weibo.cannon.PicInf;

import java.util.ArrayList;

class ShowBigPicRunnable implements Runnable {

	final CDialogListener listener;

	ShowBigPicRunnable(CDialogListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		String url = listener.activity.mAccount.faceUrl + "/180";
		MsgItem item = new MsgItem();
		PicInf i = new PicInf();
		i.picUrl = url;
		item.picInfos = new ArrayList<PicInf>();
		item.picInfos.add(i);
		// bounds is a raw list with one entry: the content bounds of the header's user icon.
		ArrayList bounds = new ArrayList();
		bounds.add(ViewUtils.getContentBounds(listener.activity.mEditHeader.getUserIcon()));
		// prefer the cached 120px avatar, fall back to the original one
		Bitmap bm = listener.activity.mApp.getRemoteResourceManager().cacheForType(1).get(listener.activity.mAccount.faceUrl + "/" + 120);
		// If neither cache key is found, bm stays null and is passed on as null.
		if (bm == null) {
			bm = listener.activity.mApp.getRemoteResourceManager().cacheForType(1).get(listener.activity.mAccount.faceUrl);
		}
		IntentUtils.openNewPicture(listener.activity, item.picInfos, item.picInfos.get(0), bm, item.msgId, bounds, true);
	}
}
