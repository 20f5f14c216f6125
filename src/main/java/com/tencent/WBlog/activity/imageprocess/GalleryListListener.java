/*
 * Page-load controller for the gallery's comment list. Refresh and fail-list reset do nothing,
 * while load-more requests the next comment page, and both load calls report true.
 */
package com.tencent.WBlog.activity.imageprocess;

import com.tencent.WBlog.msglist.PageLoadController;

class GalleryListListener implements PageLoadController {
	final PictureGalleryActivityV5 activity;

	GalleryListListener(PictureGalleryActivityV5 activity) {
		this.activity = activity;
	}

	public void resetFailList() {
	}

	public boolean doRefresh() {
		return true;
	}

	public boolean doLoadMore() {
		activity.requestCommentList(false);
		return true;
	}
}
