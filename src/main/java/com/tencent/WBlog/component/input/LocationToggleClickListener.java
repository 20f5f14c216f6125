/*
 * Toggles the V6 box's location. Without one, it shows the LBS dialog when LBS is off; otherwise
 * it reports a stat, calls requestTopicsIfNotFeedback(true) and sends 1056. With one, and only
 * while enabled, it reports, calls requestTopicsIfNotFeedback(false) and cancels the location.
 */
package com.tencent.WBlog.component.input;

import android.os.Message;
import android.view.View;

import com.tencent.weibo.stat.StatReporter;

class LocationToggleClickListener implements android.view.View.OnClickListener {
	final MicroBlogInputEditBoxV6 editBoxV6;

	LocationToggleClickListener(MicroBlogInputEditBoxV6 microblogInputbox_v6) {
		editBoxV6 = microblogInputbox_v6;
	}

	@Override
	public void onClick(View v) {
		if (!editBoxV6.locationSet) {
			// do not have location
			if (!editBoxV6.appInterface.getPreferenceStore().isLbsEnabled()) {
				editBoxV6.showLbsDialog();
			} else {
				StatReporter.reportPage(editBoxV6.getContext(), 2802);
				editBoxV6.requestTopicsIfNotFeedback(true);

				Message msg = Message.obtain();
				msg.what = 1056;
				// dispatchMessage runs the 1056 handling before onClick returns.
				editBoxV6.msgHandler.dispatchMessage(msg);
			}
		} else if (editBoxV6.enabled) {
			// have location
			StatReporter.reportPage(editBoxV6.getContext(), 2803);
			editBoxV6.requestTopicsIfNotFeedback(false);
			editBoxV6.cancelLocation();
		}
	}
}
