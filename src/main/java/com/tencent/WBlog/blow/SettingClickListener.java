/*
 * Forwards a settings-button click to the control view's listener; clicks are ignored while that
 * listener is null.
 */
package com.tencent.WBlog.blow;

import android.view.View;

/**
 * Setting的监听事件
 *
 */
class SettingClickListener implements View.OnClickListener{
	final DandelionControlView  owner;
	
	SettingClickListener(DandelionControlView view){
		this.owner = view;
	}
	
	@Override
	public void onClick(View v) {
		if(owner.listener != null){
			owner.listener.onSettingsClick();
		}
	}
}
