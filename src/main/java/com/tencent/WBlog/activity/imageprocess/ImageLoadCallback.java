/*
 * Abstract base for image load listeners; its three hooks do nothing by default, so a subclass
 * overrides only the ones it needs.
 */
package com.tencent.WBlog.activity.imageprocess;

import com.tencent.WBlog.component.ProgressInfo;

public abstract class ImageLoadCallback {
	public ImageLoadCallback() {
	}

	public void onPrepare() {
	}

	public void onFinish() {
	}

	public void onUpdate(int state, ProgressInfo info) {
	}
}
