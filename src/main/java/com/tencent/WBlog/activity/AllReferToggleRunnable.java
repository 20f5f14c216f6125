package com.tencent.WBlog.activity;

class AllReferToggleRunnable implements Runnable {

	final AllReferToggleClickListener listener;
	
	AllReferToggleRunnable(AllReferToggleClickListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void run() {
		// Reads visible when it runs, not at click time, so the latest state is saved.
		listener.settingActivity.mSettingManager.setAllReferFlagV6(listener.settingActivity.itemAllRefer.visible);
	}
}
