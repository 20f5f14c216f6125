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
			owner.clearText();
			return;
		case R.id.txt_location_position:
			// The tap is ignored only for a wall post with location disabled and no draft (draftId
			// -1). Otherwise message 1056 runs at once.
			if (!owner.postItem.writeInWall || owner.locationEnabled
					|| owner.postItem.draftId != -1) {
				Message msg = owner.handler.obtainMessage(1056);
				owner.handler.dispatchMessage(msg);
				return;
			}
			return;
		default:
			return;
		}
	}
}
