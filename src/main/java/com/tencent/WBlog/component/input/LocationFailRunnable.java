/*
 * Cancels the V6 box's location, then shows the location-failure toast through showResToastIf with
 * a true flag and the application context.
 */
package com.tencent.WBlog.component.input;

import com.tencent.WBlog.R;
import com.tencent.WBlog.utils.WBlogUtils;

class LocationFailRunnable implements Runnable {
	final MicroBlogInputEditBoxV6 editBoxV6;

	LocationFailRunnable(MicroBlogInputEditBoxV6 microblogInputbox_v6) {
		editBoxV6 = microblogInputbox_v6;
	}

	@Override
	public void run() {
		editBoxV6.cancelLocation();
		boolean flag = true;
		WBlogUtils.showResToastIf(editBoxV6.appInterface.getApplicationContext(),
				R.string.location_fail, flag);
	}
}
