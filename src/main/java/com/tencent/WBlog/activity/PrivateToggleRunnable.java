package com.tencent.WBlog.activity;

class PrivateToggleRunnable implements Runnable {

	final PrivateToggleClickListener listener;
	
	PrivateToggleRunnable(PrivateToggleClickListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void run() {
		// Reads checked when it runs, not at click time, so the latest state is saved.
		listener.settingActivity.mSettingManager.setPrivateMsgNotify(listener.settingActivity.itemPrivate.checked);
	}
}
