/*
 * Tip-bar listener: onShow finishes the verify screen, and onRefresh runs its mNextClickListener
 * with a null view, so that listener must not use its view argument.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.component.TipListenerAdapter;

class VerifyNavCallback extends TipListenerAdapter
{
	final MobileRegisterVerify verify;
	VerifyNavCallback(MobileRegisterVerify verify)
	{
		this.verify = verify;
	}

	@Override
	public void onShow() {
		verify.finish();
	}

	@Override
	public void onRefresh() {
		verify.mNextClickListener.onClick(null);
	}
}
