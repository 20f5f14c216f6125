/*
 * Maps V6 button bar taps to handler messages: media sends 1060, topic 1063, expression 1061 and
 * confirm 1051, while the mention button calls openAtContacts directly.
 */
package com.tencent.WBlog.component.input;

import android.os.Message;
import android.view.View;

import com.tencent.WBlog.R;

class MicroBlogInputButtonBarV6ClickListener implements View.OnClickListener {
	final MicroBlogInputButtonBarV6 owner;

	MicroBlogInputButtonBarV6ClickListener(MicroBlogInputButtonBarV6 v) {
		owner = v;
	}

	@Override
	public void onClick(View v) {
		Message msg;
		owner.inputEdit.requestFocus();
		switch (v.getId()) {
		case R.id.btnMedia:
			msg = owner.handler.obtainMessage(1060);
			// dispatchMessage runs the handler synchronously on the calling thread rather than
			// posting to its queue.
			owner.handler.dispatchMessage(msg);
			return;
		case R.id.btnTopic:
			msg = owner.handler.obtainMessage(1063);
			owner.handler.dispatchMessage(msg);
			return;
		case R.id.btnAt:
			owner.openAtContacts();
			return;
		case R.id.btnExpression:
			msg = owner.handler.obtainMessage(1061);
			owner.handler.dispatchMessage(msg);
			return;
		case R.id.btn_ok:
			// The expression panel is hidden before message 1051 is handled.
			if (owner.emoView.getVisibility() == View.VISIBLE) {
				owner.emoView.setVisibility(View.GONE);
			}
			msg = owner.handler.obtainMessage(1051);
			owner.handler.dispatchMessage(msg);
			return;
		default:
			return;
		}
	}
}
