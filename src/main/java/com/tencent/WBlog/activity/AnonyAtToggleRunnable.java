/*
 * Worker-side half of the anony-at toggle: marks isUpdateAnonyAt, then stores itemAnonyAt.visible
 * as read at run time, not at click time.
 */
package com.tencent.WBlog.activity;

class AnonyAtToggleRunnable implements Runnable {
	

	final AnonyAtToggleClickListener listener;
	
	AnonyAtToggleRunnable(AnonyAtToggleClickListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void run() {
		listener.settingActivity.isUpdateAnonyAt = true;
        listener.settingActivity.mSettingManager.setAnonyAtFlagV6(listener.settingActivity.itemAnonyAt.visible);
	}
}
