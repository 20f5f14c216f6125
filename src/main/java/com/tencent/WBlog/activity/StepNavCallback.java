/*
 * Tip-bar listener that maps onShow to the registration screen's gotoPre and onRefresh to its
 * gotoNext.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.component.TipListenerAdapter;

class StepNavCallback extends TipListenerAdapter
{
	final MobileRegisterInputInfo info;
	StepNavCallback(MobileRegisterInputInfo info)
	{
		this.info = info;
	}

	@Override
	public void onShow() {
		info.gotoPre();
		
	}

	@Override
	public void onRefresh() {
		info.gotoNext();
	}
}
