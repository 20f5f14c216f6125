package com.tencent.WBlog.activity;

class PariseToggleRunnable implements Runnable {
	final PariseToggleClickListener listener;
	
	PariseToggleRunnable(PariseToggleClickListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void run() {
		// Reads checked when it runs, not at click time, so the latest state is saved.
		listener.settingActivity.mSettingManager.setPraiseNotify(listener.settingActivity.itemParise.checked);
	}
}
