/*
 * Click handler for the gallery's bottom view that records a click statistic and opens the seed
 * message list at the GPS position carried in one around-message response.
 */
package com.tencent.WBlog.activity;

import android.content.Context;
import android.view.View;

import com.tencent.WBlog.dialog.ClickHandlerBase;
import com.tencent.WBlog.utils.IntentUtils;
import com.tencent.weibo.cannon.GetAroundMsgListResponse;
import com.tencent.weibo.stat.StatReporter;

class SurroundingMsgListGalleryGpsClickListener extends ClickHandlerBase {
	final SurroundingMsgListGalleryResponseHandler outer;
	final GetAroundMsgListResponse response;
	
	SurroundingMsgListGalleryGpsClickListener(SurroundingMsgListGalleryResponseHandler resp, Context context, GetAroundMsgListResponse r) {
		super(context);
		this.outer = resp;
		this.response = r;
	}

	@Override
	public void handleClick(View v) {
		StatReporter.reportClick(230, 2306);
		// The response captured at construction is used, so a click opens the position from the
		// refresh that built this listener, not from a later one.
		IntentUtils.openSeedMsgList(outer.activity, response.gpsInfo, true, false);
}
}
