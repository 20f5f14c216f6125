/*
 * Click handler for the plain list's bottom view that records a click statistic and opens the seed
 * message list at the GPS position from the response it was built with.
 */
package com.tencent.WBlog.activity;

import android.content.Context;
import android.view.View;

import com.tencent.WBlog.dialog.ClickHandlerBase;
import com.tencent.WBlog.utils.IntentUtils;
import com.tencent.weibo.cannon.GetAroundMsgListResponse;
import com.tencent.weibo.stat.StatReporter;

class SurroundingMsgListGpsClickListener extends ClickHandlerBase {
	final SurroundingMsgListResponseHandler outer;
	final GetAroundMsgListResponse response;
	
	SurroundingMsgListGpsClickListener(SurroundingMsgListResponseHandler outer, Context context, GetAroundMsgListResponse resp) {
		super(context);
		this.outer = outer;
		this.response = resp;
	}

	@Override
	public void handleClick(View v) {
		StatReporter.reportClick(230, 2303);
		// The outer handler is used only to reach its activity, which serves as the launch
		// context.
		IntentUtils.openSeedMsgList(outer.activity, response.gpsInfo, true, false);
	}
}
