/*
 * Click handler that puts an AnonyAtMsgFragment into selection mode: hides the edit button, shows
 * the option area, disables pull refresh and redraws the adapter.
 */
package com.tencent.WBlog.msglist.anonyat;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
	final AnonyAtMsgFragment fragment ;
	RefreshClickListener(AnonyAtMsgFragment o) {
		fragment = o;
	}
	@Override
	public void onClick(View v) {
		fragment.editButton.setVisibility(View.GONE);
		fragment.optArea.setVisibility(View.VISIBLE);
		fragment.editing = true;
		fragment.messagePage.setRefreshEnabled(false);
		fragment.msgAdapter.enterSelectMode();
		fragment.msgAdapter.notifyDataSetChanged();
	}
}
