/*
 * Closes the gallery after a delete request. On success it removes every item with the given
 * message id from the activity's data and returns that id as the result. On failure, or with no
 * data, it returns a cancelled result.
 */
package com.tencent.WBlog.activity.imageprocess;

import android.app.Activity;
import android.content.Intent;

import com.tencent.WBlog.model.MsgItem;

import java.util.ArrayList;
import java.util.List;

class RemoveMsgRunnable implements Runnable {
	final PictureGalleryLikeCallback owner;
	final boolean success;
	final long msgId;

	RemoveMsgRunnable(PictureGalleryLikeCallback owner, boolean success,
			long msgId) {
		this.owner = owner;
		this.success = success;
		this.msgId = msgId;
	}

	public void run() {
		if (success && owner.activity.mdata != null) {
			List<MsgItem> removeList = new ArrayList<MsgItem>();
			List<Integer> removeItemIndex = new ArrayList<Integer>();
			List<String> removePicKeys = new ArrayList<String>();
			List<Long> removeMsgIds = new ArrayList<Long>();

			for (int i = 0; i < owner.activity.mdata.size(); i++) {
				if (msgId == owner.activity.mdata.get(i).msgId) {
					removeList.add(owner.activity.mdata.get(i));
					removeItemIndex.add(i);

					// The picture urls of each matched item are gathered as well.
					for (int j = 0; j < owner.activity.mdata.get(i).picInfos
							.size(); j++) {
						removePicKeys
								.add(owner.activity.mdata.get(i).picInfos.get(j).picUrl);
					}
				}
			}
			// Removal waits until the scan ends so the indices stay valid while looping; each
			// remove call drops one equal item.
			if (removeList.size() > 0) {
				for (MsgItem item : removeList) {
					owner.activity.mdata.remove(item);
				}
			}

			/* 返回被删除消息的ID */
			Intent intent = new Intent();
			// The caller reads the deleted message id from the key_public extra.
			intent.putExtra("key_public", msgId);
			owner.activity.setResult(Activity.RESULT_OK, intent);
			owner.activity.finish();

		} else {
			// The cancelled result carries no extras.
			owner.activity.setResult(Activity.RESULT_CANCELED);
			owner.activity.finish();
		}
	}
}
