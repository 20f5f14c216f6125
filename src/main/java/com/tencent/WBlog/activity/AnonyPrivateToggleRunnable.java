/*
 * Runs on the worker after an anony-private toggle: sets isUpdateAnonyPrivate, then saves
 * itemAnonyPrivateMsg.visible as it stands when run, so the latest tap wins.
 */
package com.tencent.WBlog.activity;

class AnonyPrivateToggleRunnable implements Runnable {
	

	final AnonyPrivateToggleClickListener listener;
	
	AnonyPrivateToggleRunnable(AnonyPrivateToggleClickListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void run() {
		listener.settingActivity.isUpdateAnonyPrivate = true;
        listener.settingActivity.mSettingManager.setAnonyPrivateMsgFlag(listener.settingActivity.itemAnonyPrivateMsg.visible);
	}
}
