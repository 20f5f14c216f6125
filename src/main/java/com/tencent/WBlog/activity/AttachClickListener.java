/*
 * Click handler that reports a click statistic and then opens the disclose screen from the owning
 * DisclosePlatformActivity, passing a null attachment item.
 */
package com.tencent.WBlog.activity;

import android.content.Context;
import android.view.View;

import com.tencent.WBlog.model.PostMsgAttachItemV2;
import com.tencent.WBlog.utils.IntentUtils;
import com.tencent.weibo.stat.StatReporter;

class AttachClickListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		StatReporter.reportClick(390, 5080);
		IntentUtils.openDisclose((Context) activity, (PostMsgAttachItemV2) null);
	}
	
	/**
	 * Owning activity, cast to Context when the disclose screen is launched.
	 */
	final DisclosePlatformActivity activity;
	
	AttachClickListener(DisclosePlatformActivity activity) {
		this.activity = activity;
	}
}
