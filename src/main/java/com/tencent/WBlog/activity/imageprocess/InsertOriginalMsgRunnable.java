/*
 * Inserts a newly posted message at the top of its tag page in the album. This happens only when
 * the message is an original post by the album host that carries pictures and whose share tag
 * number is not 8. Only the current page and its neighbours are redrawn at once.
 */
package com.tencent.WBlog.activity.imageprocess;

import android.text.TextUtils;

import com.tencent.WBlog.component.AlbumImgTagPage;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.model.PostMsgItemV2;
import com.tencent.weibo.cannon.ImgTagInfo;

import java.util.List;

class InsertOriginalMsgRunnable implements Runnable {
	final AlbumSlipperActivity activity;
	final MsgItem item;
	final PostMsgItemV2 postInfo;

	InsertOriginalMsgRunnable(AlbumSlipperActivity activity, MsgItem item,
			PostMsgItemV2 postInfo) {
		this.activity = activity;
		this.item = item;
		this.postInfo = postInfo;
	}

	public void run() {
		if (item.author.equals(activity.mHostId)
				&& item.type == MsgItem.FeedType.ORIGINAL.value()
				&& item.picInfos != null && item.picInfos.size() > 0
				&& item.shareTagNo != 8) {

			String tagname = item.shareTagName;
			// With no tags loaded there is no page to insert into, so the message is dropped.
			if (activity.mTagData == null || activity.mTagData.size() <= 0)
				return;

			// The tag name is taken from the message first, then from the post's share info, and
			// otherwise it defaults to the first sorted tag.
			if (TextUtils.isEmpty(tagname)) {

				if (postInfo != null && postInfo.shareInf != null
						&& !TextUtils.isEmpty(postInfo.shareInf.imageTagName))
					tagname = postInfo.shareInf.imageTagName;
				else {
					tagname = activity.mTagData.get(0).tagName;
				}
			}

			// Page lists share their index with mTagData, so index i of a matching name picks that
			// tag's page; every tag with an equal name gets the item.
			for (int i = 0; i < activity.mTagData.size(); i++) {

				if (tagname.equals(activity.mTagData.get(i).tagName)) {

					Object pages[] = activity.mAdapter.getPageLists();
					if (pages != null) {
						((List) pages[i]).add(0, item);
						// Example: with currPos 4, pages 3, 4 and 5 are refreshed now; getPageView
						// may still return null for one of them.
						if (i == activity.currPos - 1
								|| i == activity.currPos
								|| i == activity.currPos + 1) {

							AlbumImgTagPage view = activity.mAdapter.getPageView(i);
							if (view != null) {
								view.reflashData();
							}
						}
					}
				}
			}
		}
	}
}
