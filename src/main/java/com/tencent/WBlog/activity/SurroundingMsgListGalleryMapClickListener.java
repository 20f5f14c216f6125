/*
 * Switches from the gallery to the plain surrounding message list: it reports a page statistic,
 * opens the list at the activity's current GPS position, then finishes the gallery with
 * finishLeft.
 */
package com.tencent.WBlog.activity;

import android.view.View;

import com.tencent.WBlog.utils.IntentUtils;
import com.tencent.weibo.stat.StatReporter;

class SurroundingMsgListGalleryMapClickListener implements View.OnClickListener {
	final SurroundingMsgListGalleryActivity activity;
	
	SurroundingMsgListGalleryMapClickListener(SurroundingMsgListGalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		StatReporter.reportPage(activity, 9054);
		IntentUtils.openSurroundingMsgListWithGps(activity, activity.mGps);
		activity.finishLeft();
	}
}
