/*
 * After a successful delete, removes every copy of the given message id from all album tag pages.
 * It then redraws the pages near the current position whose lists changed. Nothing happens on
 * failure or when there is no adapter.
 */
package com.tencent.WBlog.activity.imageprocess;

import com.tencent.WBlog.component.AlbumImgTagPage;
import com.tencent.WBlog.model.MsgItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class RemoveMsgFromPagesRunnable implements Runnable {
	final TagDataCallback outer;
	final boolean success;
	final long msgId;

	RemoveMsgFromPagesRunnable(TagDataCallback outer, boolean success,
			long msgId) {
		this.outer = outer;
		this.success = success;
		this.msgId = msgId;
	}

	public void run() {
		if (success && outer.activity.mAdapter != null) {
			Object pages[] = outer.activity.mAdapter.getPageLists();
			if (pages != null) {
				for (int i = 0; i < pages.length; i++) {
					List page = (List) pages[i];
					// Matches are collected first and removed after the scan, because removing
					// from a list while iterating over it breaks the iterator.
					List<MsgItem> tmp = new ArrayList<MsgItem>();
					if (page != null) {
						Iterator<MsgItem> iterator = page.iterator();
						while (iterator.hasNext()) {
							MsgItem msg = iterator.next();
							if (msg.msgId == msgId) {
								tmp.add(msg);
							}
						}

						if (tmp.size() > 0) {
							iterator = tmp.iterator();
							MsgItem msg;
							while (iterator.hasNext()) {
								msg = iterator.next();
								page.remove(msg);
							}

							// Only the current page and the pages on either side of it are redrawn
							// at once, and only when they have a view.
							if (i == outer.activity.currPos - 1
									|| i == outer.activity.currPos || i == outer.activity.currPos + 1) {
								AlbumImgTagPage view = outer.activity.mAdapter
										.getPageView(i);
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
}
