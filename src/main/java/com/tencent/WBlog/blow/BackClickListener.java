/*
 * Forwards a back-button click to the control view's listener, doing nothing while no listener is
 * set.
 */
package com.tencent.WBlog.blow;

import android.view.View;

/**
 * Back按钮的监听事件
 *
 */
class BackClickListener implements View.OnClickListener{
	final DandelionControlView owner;
	
	BackClickListener(DandelionControlView view){
		this.owner = view;
	}
	@Override
	public void onClick(View v) {
		if(owner.listener != null){
			owner.listener.onBackClick();
		}
	}
}
