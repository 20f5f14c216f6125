package com.tencent.WBlog.activity;

class PrivateToggleRunnable implements Runnable {

	final PrivateToggleClickListener listener;
	
	PrivateToggleRunnable(PrivateToggleClickListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void run() {
		// Reads the item state when it runs, not at click time, so the latest state is saved.
		listener.settingActivity.mSettingManager.setPrivateFlagV6(listener.settingActivity.itemPrivate.visible);
	}
}
