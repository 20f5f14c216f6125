/*
 * Tapping the pagination footer row sets the footer to state 1 and requests the next comment page;
 * taps on other rows are ignored.
 */
package com.tencent.WBlog.activity.imageprocess;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.WBlog.component.PaginationListItem;

class PaginationItemClickListener implements AdapterView.OnItemClickListener {
	final PictureGalleryActivityV5 activity;

	PaginationItemClickListener(PictureGalleryActivityV5 activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (view instanceof PaginationListItem) {
			activity.mAdapter.setFooterState(1);
			activity.requestCommentList(false);
		}
	}
}
