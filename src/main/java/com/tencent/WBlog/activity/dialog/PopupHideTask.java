/*
 * Hides a LatestPicPopup; it is posted to the main thread with a twenty-second delay.
 */
package com.tencent.WBlog.activity.dialog;

class PopupHideTask implements Runnable {
	
	final LatestPicPopup popup;
	
	PopupHideTask(LatestPicPopup popup) {
		this.popup = popup;
	}

	@Override
	public void run() {
		popup.hide();
	}
}
