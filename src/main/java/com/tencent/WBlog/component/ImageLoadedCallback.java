package com.tencent.WBlog.component;

/**
 * Handed to a group's MultipleImageView: its album entry tells the group's listener, read at
 * click time.
 */
class ImageLoadedCallback implements ImageGroupListener {
	final MultipleImageGroupView view;

	ImageLoadedCallback(MultipleImageGroupView view) {
		this.view = view;
	}

	@Override
	public void onAlbumClick() {
		if (view.listener != null) {
			view.listener.onAlbumClick();
		}
	}
}
