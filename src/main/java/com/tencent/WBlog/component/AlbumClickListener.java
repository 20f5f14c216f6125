package com.tencent.WBlog.component;

import android.view.View;

/**
 * The album entry under a group's single picture: tells the group's listener, if one is set.
 */
class AlbumClickListener implements View.OnClickListener {
	final MultipleImageGroupView view;

	AlbumClickListener(MultipleImageGroupView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		if (view.listener != null) {
			view.listener.onAlbumClick();
		}
	}
}
