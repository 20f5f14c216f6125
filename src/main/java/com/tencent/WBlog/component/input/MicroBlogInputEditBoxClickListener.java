/*
 * Handles taps on the edit box's delete and location views: delete opens a confirmation dialog,
 * and location dispatches message 1056 to the message handler.
 */
package com.tencent.WBlog.component.input;

import android.os.Message;
import android.view.View;

import com.tencent.WBlog.R;

class MicroBlogInputEditBoxClickListener implements View.OnClickListener {
	final MicroBlogInputEditBox owner;

	MicroBlogInputEditBoxClickListener(MicroBlogInputEditBox box) {
		owner = box;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.deleteText:
			owner.showDeleteDialog();
			return;
		case R.id.txt_location_position:
			// The location tap is ignored only when the item is a wall post, the box is not
			// enabled and draftId is -1.
			if (!owner.attachItem.writeInWall || owner.enabled
					|| owner.attachItem.draftId != -1) {
				Message msg = owner.messageHandler.obtainMessage(1056);
				owner.messageHandler.dispatchMessage(msg);
				return;
			}
			return;
		default:
			return;
		}
	}
}
