/*
 * One step of a fading positive scroll. Delta is clamped to 120 and moved toward zero by 4, or by
 * 7 while it stays above 20. The view then scrolls and scrollDownTask is posted again. Example:
 * 120 becomes 113.
 */
package com.tencent.WBlog.activity.imageprocess;

class ZoomOutStepRunnable implements Runnable {
	final BigPicView view;

	ZoomOutStepRunnable(BigPicView view) {
		this.view = view;
	}

	public void run() {
		if (view.scrollDelta > 0) {
			if (view.scrollDelta > 120) {
				view.scrollDelta = 120;
			}
			view.scrollDelta -= 4;
			if (view.scrollDelta > 20)
				view.scrollDelta -= 3;
			view.scrollBy(view.scrollDelta);
			view.post(view.scrollDownTask);
		}
	}
}
