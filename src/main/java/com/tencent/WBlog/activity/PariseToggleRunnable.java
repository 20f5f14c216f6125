package com.tencent.WBlog.activity;

class PariseToggleRunnable implements Runnable {
	final PariseToggleClickListener listener;
	
	PariseToggleRunnable(PariseToggleClickListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void run() {
		// Reads the item state when it runs, not at click time, so the latest state is saved.
		listener.settingActivity.mSettingManager.setPariseFlagV6(listener.settingActivity.itemParise.visible);
	}
}
