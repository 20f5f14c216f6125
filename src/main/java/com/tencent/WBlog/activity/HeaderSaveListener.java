/*
 * Links the header's two actions: onShow leaves the screen, first asking through the back dialog
 * when isInfoChange reports edits, and onRefresh saves.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.component.TipListenerAdapter;

class HeaderSaveListener extends TipListenerAdapter {

	final MyInfoEditActivity activity;

	HeaderSaveListener(MyInfoEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onShow() {
		if (activity.isInfoChange())
			activity.showBackDialog();
		else
			activity.finish();
	}

	@Override
	public void onRefresh() {
		// The edit box is reset and the keyboard hidden before saveMyInfo runs.
		activity.mEditContents.resetState();
		activity.mEditHeader.hideKeyboard();
		activity.saveMyInfo();
	}
}
