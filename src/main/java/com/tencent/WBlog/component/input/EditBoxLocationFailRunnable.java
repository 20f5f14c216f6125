/*
 * Stops the edit box's location lookup and shows the location-failure toast through the
 * application context.
 */
package com.tencent.WBlog.component.input;

import com.tencent.WBlog.R;
import com.tencent.WBlog.utils.WBlogUtils;

class EditBoxLocationFailRunnable implements Runnable {
	final MicroBlogInputEditBox owner;

	EditBoxLocationFailRunnable(MicroBlogInputEditBox box) {
		this.owner = box;
	}

	@Override
	public void run() {
		this.owner.stopLocation();
		WBlogUtils.showResToastIf(this.owner.appInterface.getApplicationContext(), R.string.location_fail, true);
	}
}
