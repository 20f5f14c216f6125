package com.tencent.WBlog.component;

import com.tencent.WBlog.manager.callback.StringCallbackAdapter;

/**
 * Any skin change re-skins the group; the skin package name is not read.
 */
class GroupEventListener extends StringCallbackAdapter {
	final MultipleImageGroupView view;

	GroupEventListener(MultipleImageGroupView view) {
		this.view = view;
	}

	@Override
	public void onStringResult(String skin) {
		view.onSkinChanged();
	}
}
