/*
 * Routes button bar taps to the media, mention, topic, expression and confirm actions, and reports
 * a stat page for each except confirm. Every tap first moves focus to the input field. The media
 * and expression panels are kept apart: opening one closes the other, hides the soft keyboard and
 * makes the panel visible 200 ms later through the owner's handler.
 */
package com.tencent.WBlog.component.input;

import android.os.Message;
import android.view.View;

import com.tencent.WBlog.R;
import com.tencent.weibo.stat.StatReporter;
import com.tencent.WBlog.utils.InputMethodUtils;

class MicroBlogInputButtonBarClickListener implements View.OnClickListener {
	final MicroBlogInputButtonBar owner;

	MicroBlogInputButtonBarClickListener(MicroBlogInputButtonBar bar) {
		owner = bar;
	}

	@Override
	public void onClick(View v) {
		owner.inputEdit.requestFocus();
		switch (v.getId()) {
		case R.id.btnMedia:
			StatReporter.reportPage(owner.getContext(), 2801);
			// The expression panel is closed before the media panel toggles, so
			// only one panel shows at a time.
			if (owner.emoView.getVisibility() == View.VISIBLE) {
				owner.emoView.setVisibility(View.GONE);
			}
			if (owner.inputListener != null) {
				owner.inputListener.hide();
			}
			// When pickerVisible is set, the tap opens the video source dialog instead of toggling
			// the media panel.
			if (owner.pickerVisible) {
				owner.showVideoSourceDialog();
				return;
			} else if (owner.mediaBox.getVisibility() == View.VISIBLE) {
				owner.mediaBox.setVisibility(View.GONE);
				InputMethodUtils.showSoftInput(owner.getContext(),
						owner.inputEdit);
				return;
			} else {
				owner.checkPermissionHint();
				InputMethodUtils.hideSoftInput(owner.getContext(),
						owner.inputEdit);
				// ShowMediaPanelRunnable makes mediaBox visible once the 200 ms delay has passed.
				owner.handler.postDelayed(new ShowMediaPanelRunnable(this),
						200);
				return;
			}
		case R.id.btnAt:
			StatReporter.reportPage(owner.getContext(), 2804);
			owner.openAtContacts();
			return;
		case R.id.btnTopic:
			StatReporter.reportPage(owner.getContext(), 2806);
			owner.openTopicSuggestion();
			return;
		case R.id.btnExpression:
			StatReporter.reportPage(owner.getContext(), 2805);
			// mediaBox is null-checked on this path before it is closed.
			if (owner.mediaBox != null
					&& owner.mediaBox.getVisibility() == View.VISIBLE) {
				owner.mediaBox.setVisibility(View.GONE);
			}
			if (owner.inputListener != null) {
				owner.inputListener.hide();
			}
			// A second tap on an open expression panel closes it and shows the keyboard again,
			// without scheduling the panel.
			if (owner.emoView.getVisibility() == View.VISIBLE) {
				owner.emoView.setVisibility(View.GONE);
				InputMethodUtils.showSoftInput(owner.getContext(),
						owner.inputEdit);
				return;
			}
			InputMethodUtils
					.hideSoftInput(owner.getContext(), owner.inputEdit);
			owner.handler.postDelayed(new ShowExpressionPanelRunnable(this), 200);
			return;
		case R.id.btn_ok:
			if (owner.emoView.getVisibility() == View.VISIBLE) {
				owner.emoView.setVisibility(View.GONE);
			}
			// dispatchMessage handles message 1051 at once on the calling thread instead of
			// queuing it, so it has run before onClick returns.
			Message msg = owner.messageHandler.obtainMessage(1051);
			owner.messageHandler.dispatchMessage(msg);
			return;
		}
	}
}
